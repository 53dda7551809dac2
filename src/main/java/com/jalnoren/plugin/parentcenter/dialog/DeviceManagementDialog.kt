/*
 * Shows up to two of the account's devices in a dialog and lets the user pick one to unbind.
 * initViews first applies fixed design sizes through LayoutUtils, then fills each row's name and
 * button from the constructor's list. A row whose ident equals the id built for the running app is
 * labelled as this device and its button is disabled; every other row gets an enabled offline
 * button. Tapping a row's button closes this dialog and opens DeviceUnbindDialog with the phone
 * and that row's device, while confirm only closes.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.device.DeviceInfo

/**
 * 描述：设备管理类
 */
class DeviceManagementDialog(context: Context, private val phone: String, private val devicelist: List<DeviceInfoBean>) : BaseDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {

    override fun setContentViewResID(): Int {
        return R.layout.dialog_devicemanagement
    }

    override fun getScope(): Int {
        return contentViewResId
    }

    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    /**
     * No presenter is created, so everything shown comes from the list passed to the constructor.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initViews() {
        // The sizes, paddings, margins and text sizes below are fixed design values; both rows get
        // the same text and button sizes so they line up.
        LayoutUtils.setRelativeSizeOnly(findViewById<LinearLayout>(R.id.lay_device_management), 964f, 0f)
        LayoutUtils.setPaddingDp(findViewById<LinearLayout>(R.id.lay_device_management), 60f, 60f, 60f, 60f)
        LayoutUtils.setTextSizeAndLineSpacing(findViewById<TextView>(R.id.tv_tipInfo), 40, 34)
        LayoutUtils.setLinearMargins(findViewById<RelativeLayout>(R.id.rel_device1), 64f, 70f, 64f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_device1), 40)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_device1down1), 36)
        LayoutUtils.setRelativeSizeOnly(findViewById<TextView>(R.id.tv_device1down1), 154f, 58f)
        LayoutUtils.setLinearMargins(findViewById<RelativeLayout>(R.id.rel_device2), 64f, 50f, 64f, 70f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_device2), 40)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_device1down2), 36)
        LayoutUtils.setRelativeSizeOnly(findViewById<TextView>(R.id.tv_device1down2), 154f, 58f)
        LayoutUtils.setLinearSizeOnly(findViewById<TextView>(R.id.tv_confirm), 310f, 106f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_confirm), 50)

        // With two or more devices only indexes 0 and 1 are shown and later entries are ignored.
        // With an empty list neither branch runs, the rows keep their layout defaults, and the
        // listeners below are still attached.
        if (devicelist.size >= 2) {
            // TextUtils.isEmpty is true for both null and an empty name, so either case falls back
            // to the unknown-device label.
            if (!TextUtils.isEmpty(devicelist[0].device_name)) {
                findViewById<TextView>(R.id.tv_device1).text = devicelist[0]?.device_name
            } else {
                findViewById<TextView>(R.id.tv_device1).text = "未知设备"
            }

            if (!TextUtils.isEmpty(devicelist[1].device_name)) {
                findViewById<TextView>(R.id.tv_device2).text = devicelist[1]?.device_name
            } else {
                findViewById<TextView>(R.id.tv_device2).text = "未知设备"
            }

            // buildDeviceId is called again for each comparison. A match disables the button, so
            // the device running this app cannot be sent to the unbind dialog from its own row.
            if (devicelist[0].ident == DeviceInfo.buildDeviceId(App.getInstance())) {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "本机"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "下线"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = true
            }

            if (devicelist[1].ident == DeviceInfo.buildDeviceId(App.getInstance())) {
                findViewById<TextView>(R.id.tv_device1down2)?.text = "本机"
                findViewById<TextView>(R.id.tv_device1down2)?.isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_device1down2)?.text = "下线"
                findViewById<TextView>(R.id.tv_device1down2)?.isEnabled = true
            }

        } else if (devicelist.size == 1) {
            if (!TextUtils.isEmpty(devicelist[0].device_name)) {
                findViewById<TextView>(R.id.tv_device1).text = devicelist[0]?.device_name
            } else {
                findViewById<TextView>(R.id.tv_device1).text = "未知设备"
            }
            findViewById<TextView>(R.id.tv_device2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_device1down2).visibility = View.GONE
            if (devicelist[0].ident == DeviceInfo.buildDeviceId(App.getInstance())) {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "本机"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "下线"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = true
            }
        }

        // The dialog is dismissed before the unbind dialog opens. firstOrNull covers an empty
        // list, where the tap only closes the dialog.
        findViewById<TextView>(R.id.tv_device1down1).setOnClickListener {
            dismiss()
            devicelist.firstOrNull()?.let { DeviceUnbindDialog(context, phone, it).show() }
        }
        findViewById<TextView>(R.id.tv_device1down2).setOnClickListener {
            dismiss()
            // getOrNull(1) yields null when the list has fewer than two devices, so no unbind
            // dialog is opened then.
            devicelist.getOrNull(1)?.let { DeviceUnbindDialog(context, phone, it).show() }
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            dismiss()
        }
    }
}
