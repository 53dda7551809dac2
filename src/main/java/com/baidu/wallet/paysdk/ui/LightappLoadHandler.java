/*
 * Receives page load results on the looper it was built with and logs each one as a
 * #Light_App_Load statistics event. The activity builds the event value from the url and the
 * status code.
 */
package com.baidu.wallet.paysdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class LightappLoadHandler extends Handler {
    
    final LightappBrowseActivity activity;
    
    LightappLoadHandler(LightappBrowseActivity lightappBrowseActivity, Looper looper) {
        super(looper);
        this.activity = lightappBrowseActivity;
    }
    
    @Override
    public void handleMessage(Message message) {
        // arg1 carries the HTTP status code, obj the loaded url
        int statusCode = message.arg1;
        // The message's what is not checked, so any message sent to this handler is logged the
        // same way.
        String url = (String) message.obj;
        PayStatisticsUtil.onEvent(activity.getActivity(), "#Light_App_Load", "",
                activity.buildLoadEventValue(url, statusCode));
    }
}
