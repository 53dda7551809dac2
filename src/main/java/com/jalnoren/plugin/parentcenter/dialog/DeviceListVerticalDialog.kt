/*
 * Portrait counterpart of DeviceListDialog that shows the same two-device chooser, using the
 * vertical layout and BaseVerticalDialog and leaving view sizing to the layout file. The offline
 * buttons open DeviceUnbindVerticalDialog for the chosen device. Confirm here records an event and
 * opens a CancelDialog instead of a ConfirmDialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * Description:多设备时，设备列表选择，竖屏
 */
internal class DeviceListVerticalDialog(context: Context, private val phone: String, private val devicelist: List<DeviceInfoBean>) :
    BaseVerticalDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {
    override fun setContentViewResID(): Int {
        return R.layout.dialog_devicelist_vertical
    }

    override fun initViews() {
        // As in the landscape dialog, the list must hold at least two devices, and a null or empty
        // name falls back to the unknown-device label.
        if (!TextUtils.isEmpty(devicelist[0].device_name)) {
            findViewById<TextView>(R.id.tv_device1).text = devicelist[0].device_name
        } else {
            findViewById<TextView>(R.id.tv_device1).text = "未知设备"
        }
        if (!TextUtils.isEmpty(devicelist[1].device_name)) {
            findViewById<TextView>(R.id.tv_device2).text = devicelist[1].device_name
        } else {
            findViewById<TextView>(R.id.tv_device2).text = "未知设备"
        }
        // The same event id and label are sent for both rows, so only the index passed to
        // DeviceUnbindVerticalDialog tells the devices apart.
        findViewById<TextView>(R.id.tv_device1down1).setOnClickListener {
            StatisticsManager.getInstance().trackEvent("D38E185247694FB844CD416C4903B586", "下线")
            dismiss()
            DeviceUnbindVerticalDialog(context, phone, devicelist[0]).show()
        }
        findViewById<TextView>(R.id.tv_device1down2).setOnClickListener {
            StatisticsManager.getInstance().trackEvent("D38E185247694FB844CD416C4903B586", "下线")
            dismiss()
            DeviceUnbindVerticalDialog(context, phone, devicelist[1]).show()
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            StatisticsManager.getInstance().trackEvent("D38E185247694FB844CD416C4903B586", "取消")
            dismiss()
        }
        // Confirm sends the shared event id with its own label before dismissing, then opens a
        // CancelDialog with a fixed title and false as its third argument.
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            StatisticsManager.getInstance().trackEvent("D38E185247694FB844CD416C4903B586", "注册新账号")
            dismiss()
            CancelDialog(context, "下线提醒", false).show()
        }
    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {

    }


    /**
     * No presenter is created, which leaves the empty BaseView callbacks above unused by any
     * presenter here.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

}
