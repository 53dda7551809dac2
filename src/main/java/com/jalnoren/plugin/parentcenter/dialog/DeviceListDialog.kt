/*
 * Presents the first two entries of a device list as rows, sizing every view through LayoutUtils
 * and labelling each row with its device name or a fallback text. Each row's offline button
 * records an analytics event, closes this dialog and opens a DeviceUnbindDialog for that device
 * with the same phone. Cancel records its own event and closes, confirm closes and opens a
 * ConfirmDialog, and tapping the outer layout only closes. No presenter is created, so the click
 * handlers wired in initViews hold all the behaviour.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.LayoutUtils

/**
 * Description:多设备时，设备列表选择
 */
internal class DeviceListDialog(context: Context, private val phone: String, private val devicelist: List<DeviceInfoBean>) :
    BaseDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {
    override fun setContentViewResID(): Int {
        return R.layout.dialog_devicelist
    }

    override fun getScope(): Int {
        return dialogScope
    }

    override fun initViews() {
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.lay_device), 964.0f, 0.0f)
        LayoutUtils.setPaddingDp(findViewById(R.id.lay_device), 60.0f, 60.0f, 60.0f, 60.0f)
        LayoutUtils.setTextSizeAndLineSpacing(findViewById(R.id.tv_tipInfo), 40, 34)
        LayoutUtils.setLinearMargins(findViewById(R.id.rel_device1), 64.0f, 70.0f, 64.0f, 0.0f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_device1), 40)
        LayoutUtils.setTextSize(findViewById(R.id.tv_device1down1), 36)
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.tv_device1down1), 154.0f, 58.0f)

        LayoutUtils.setLinearMargins(findViewById(R.id.rel_device2), 64.0f, 50.0f, 64.0f, 70.0f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_device2), 40)
        LayoutUtils.setTextSize(findViewById(R.id.tv_device1down2), 36)
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.tv_device1down2), 154.0f, 58.0f)

        LayoutUtils.setLinearSizeOnly(findViewById(R.id.tv_cancel), 310.0f, 106.0f)
        LayoutUtils.setLinearLayoutDp(findViewById(R.id.tv_confirm), 310.0f, 106.0f, 50.0f, 0.0f, 0.0f, 0.0f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_cancel), 50)
        LayoutUtils.setTextSize(findViewById(R.id.tv_confirm), 50)

        // Only indexes 0 and 1 are read, so the list must hold at least two devices or this
        // throws; TextUtils.isEmpty is true for null as well as "", and either case shows the
        // fixed unknown-device label.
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
        // Tapping the outer layout closes the dialog without sending any analytics event.
        findViewById<RelativeLayout>(R.id.lay_dialog).setOnClickListener {
            dismiss()
        }
        // Both offline buttons send the same event id and label, so the analytics cannot tell
        // which row was tapped; the list index alone picks the device passed on.
        findViewById<TextView>(R.id.tv_device1down1).setOnClickListener {
            StatisticsManager.getInstance().trackEvent("D38E185247694FB844CD416C4903B586", "下线")
            // Dismissing before show closes this dialog first, so the unbind dialog replaces it
            // instead of opening over it.
            dismiss()
            DeviceUnbindDialog(context, phone, devicelist[0]).show()
        }
        findViewById<TextView>(R.id.tv_device1down2).setOnClickListener {
            StatisticsManager.getInstance().trackEvent("D38E185247694FB844CD416C4903B586", "下线")
            dismiss()
            DeviceUnbindDialog(context, phone, devicelist[1]).show()
        }
        // The safe call skips the listener if the layout lacks this view, while the row buttons
        // above are dereferenced directly.
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            StatisticsManager.getInstance().trackEvent("D38E185247694FB844CD416C4903B586", "取消")
            dismiss()
        }
        // Unlike cancel, confirm sends no analytics event before switching to the ConfirmDialog.
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            dismiss()
            ConfirmDialog(context).show()
        }
    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {

    }


    /**
     * Returning null means no presenter exists, so the empty showLoding and showResultFail
     * callbacks above are left with nothing to do.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

}
