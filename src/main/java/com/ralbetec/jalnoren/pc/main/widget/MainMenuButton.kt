package com.ralbetec.jalnoren.pc.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.pc.core.MenuUnit
import com.ralbetec.jalnoren.pc.core.helper.UIHelper
import com.ralbetec.jalnoren.pc.main.R

/**
 ** 左侧菜单按钮：一级菜单（MenuUnit）的图标和标题，选中时高亮
 **/
@SuppressLint("ViewConstructor")
class MainMenuButton(context: Context, val menuUnit: MenuUnit) : LinearLayout(context) {

    private val padding = UIHelper.dp2Px(context, 12)

    init {
        id = View.generateViewId()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, padding, padding, padding)
        val icon = ImageView(context)
        icon.setImageResource(menuUnit.getIconResID())
        val size = UIHelper.dp2Px(context, 24)
        addView(icon, LayoutParams(size, size))
        val title = TextView(context)
        title.setText(menuUnit.getTitleResID())
        title.setTextColor(ContextCompat.getColor(context, R.color.pc_menu_text))
        title.setPadding(padding / 2, 0, 0, 0)
        addView(title)
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setBackgroundColor(if (selected) ContextCompat.getColor(context, R.color.pc_menu_checked_bg) else 0)
    }

    /**
     * 刘海屏：按钮内容右移刘海的宽度
     */
    fun fitNotchScreen(leftWidth: Int) {
        setPadding(padding + leftWidth, padding, padding, padding)
    }
}
