package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

/**
 * 应用内广播：登录 cookie 变化（com.android.cookie.changed）时按账号状态变化上报
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.cookie.changed".equals(intent.getAction())) {
            SharjahAssistHelper.accountLoginStatusChange();
        }
    }
}
