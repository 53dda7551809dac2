/*
 * Shows a permission consent screen built from an AgreementInfoBean passed as JSON in the "data"
 * extra. launch serializes the bean and opens either this class or
 * AgreementPermissionConfirmationPortraitActivity, depending on layoutType. onCreate presets a
 * cancelled result, decodes the bean, picks a layout, fills up to six permission rows and wires
 * two buttons. Agreeing sets RESULT_OK, removes the spKey entry and finishes once the button
 * animation ends. Refusing finishes with RESULT_CANCELED, and the back key does nothing, so only
 * these two buttons close the screen.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementCommon
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity

/**
 * 用户协议权限Activity
 */
open class AgreementPermissionConfirmationActivity : BaseActivity() {

    /**
     * Assigned in onCreate only after the extra proves non-empty; showPermissionItems and
     * setupButtons read it, so they must run after that assignment.
     */
    private lateinit var mInfoBean: AgreementInfoBean
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置结果为不同意
        setResult(Activity.RESULT_CANCELED)

        // Written by launch as the Gson form of the bean.
        val json = intent.getStringExtra("data")
        // 参数不正确，无法启动当前界面
        if (TextUtils.isEmpty(json)) {
            // Closes with the cancelled result already set above.
            finish()
            return
        }

        //根据 layoutType 区分layout
        mInfoBean = Gson().fromJson(json, AgreementInfoBean::class.java)
        // A layoutType of 2 picks the dialog layout; any other value, for example 0, picks the _v
        // layout.
        setContentView(
            if (mInfoBean.layoutType == 2) {
                R.layout.agreement_activity_permission_dialog
            } else {
                R.layout.agreement_activity_permission_dialog_v
            }
        )

        showPermissionItems()
        setupButtons()
    }

    private fun showPermissionItems() {
        val permissions = mInfoBean.permissions
        // With a null or empty list no row is touched, so the layout's own visibility stays.
        if (permissions == null || permissions.isEmpty()) {
            return
        }

        // The index advances only for non-null entries, so nulls leave no gaps: ["A", null, "B"]
        // fills item_0 with A and item_1 with B. Entries after the sixth match no branch and are
        // dropped.
        var index = 0
        for (text in permissions) {
            if (text == null) continue

            when (index) {
                0 -> showPermissionItem(R.id.permission_item_0, text)

                1 -> showPermissionItem(R.id.permission_item_1, text)

                2 -> showPermissionItem(R.id.permission_item_2, text)

                3 -> showPermissionItem(R.id.permission_item_3, text)

                4 -> showPermissionItem(R.id.permission_item_4, text)

                5 -> showPermissionItem(R.id.permission_item_5, text)
            }
            index++
        }
    }

    private fun showPermissionItem(resId: Int, permissionName: String) {
        val item: AgreementPermissionItemView = findViewById(resId)
        item.setVisibility(View.VISIBLE)
        item.setPermissionText(permissionName)
    }

    private fun setupButtons() {
        val btnRead = findViewById<TextView>(R.id.tv_have_read)
        // An empty or null readButtonText falls back to the default agree string.
        if (!TextUtils.isEmpty(mInfoBean.readButtonText)) {
            btnRead.text = mInfoBean.readButtonText
        } else {
            btnRead.setText(R.string.agreement_dialog_permission_agree_and_use)
        }
        btnRead.setOnTouchListener(ScaleAgreeTouchListener())
        btnRead.setOnClickListener { v ->
            // 点击确认
            setResult(Activity.RESULT_OK)
            // The emptiness check makes the !! below unable to fail.
            if (!TextUtils.isEmpty(mInfoBean.spKey)) {
                AgreementCommon.spUtil.remove(mInfoBean.spKey!!)
            }
            // 设置动画
            val shakeAnimation = AnimationUtils.loadAnimation(
                this@AgreementPermissionConfirmationActivity,
                R.anim.agreement_dialog_btn_scale_anim
            )

            // 监听该动画
            shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
                // 该动画开始时触发
                override fun onAnimationStart(animation: Animation) {

                }

                // 该动画重复时触发
                override fun onAnimationRepeat(animation: Animation) {

                }

                // 该动画结束时触发
                override fun onAnimationEnd(animation: Animation) {
                    // Finishing waits for the animation so the press effect stays visible; the OK
                    // result is already set.
                    finish()
                }
            })
            // 启动该动画
            v.startAnimation(shakeAnimation)
        }

        val denyButton = findViewById<TextView>(R.id.tv_have_un_read)
        denyButton.setText(R.string.agreement_dialog_permission_refuse)
        denyButton.setOnTouchListener(ScaleRefuseTouchListener())
        // Sets the cancelled result again, in case it was changed.
        denyButton.setOnClickListener { v ->
            // 点击返回
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Lookups are memoized per id. An id with no view stores null, but the null read makes the
     * next call query findViewById again.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }

        return view
    }

    /**
     * Does nothing if the cache was never created; afterwards findCachedView queries the view tree
     * again.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun finish() {
        // Passing 0, 0 after super.finish turns off the exit transition, matching launch.
        super.finish()

        // 关闭动画
        this.overridePendingTransition(0, 0)
    }

    // 拦截返回键
    override fun onBackPressed() {

    }

    companion object {
        /**
         * A requestCode of 0 starts without a result; any other value uses startActivityForResult,
         * so the caller receives RESULT_OK or RESULT_CANCELED.
         */
        fun launch(activity: Activity, bean: AgreementInfoBean) {
            val data = Gson().toJson(bean)
            val intent = if (bean.layoutType == 1) {
                Intent(activity, AgreementPermissionConfirmationPortraitActivity::class.java)
            } else Intent(activity, AgreementPermissionConfirmationActivity::class.java)
            intent.putExtra("data", data)
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else activity.startActivity(intent)

            // 开启动画
            activity.overridePendingTransition(0, 0)
        }
    }
}
