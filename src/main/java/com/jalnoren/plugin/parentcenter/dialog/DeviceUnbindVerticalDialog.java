package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnoren.bean.DeviceInfoBean;

/**
 * 竖屏游戏的设备下线弹窗：占满屏宽
 */
public class DeviceUnbindVerticalDialog extends DeviceUnbindDialog {

    public DeviceUnbindVerticalDialog(Context context, String phone, DeviceInfoBean device) {
        super(context, phone, device);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
