package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 ** 左侧菜单组：子View点击即选中（单选），选中变化时回调
 **/
class MainMenuRadioGroup : AutoLinearLayout {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(radioGroupMain: MainMenuRadioGroup, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null

    private var checkedId = View.NO_ID

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        child.setOnClickListener { check(it.id) }
    }

    /**
     * 选中并回调；已选中的再次点击不回调
     */
    fun check(id: Int) {
        if (id == checkedId) return
        checkNoListener(id)
        listener?.onCheckedChanged(this, id)
    }

    /**
     * 选中但不回调
     */
    fun checkNoListener(id: Int) {
        checkedId = id
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            child.isSelected = child.id == id
        }
    }

    fun getCheckView(): View? {
        if (checkedId == View.NO_ID) return null
        return findViewById(checkedId)
    }
}
