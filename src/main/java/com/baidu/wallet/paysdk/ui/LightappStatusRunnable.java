/*
 * Looks up the status code for one url through the activity and posts it to loadHandler as a
 * message with what 1, arg1 set to the code and obj set to the url, the layout that
 * LightappLoadHandler reads.
 */
package com.baidu.wallet.paysdk.ui;

import android.os.Message;

class LightappStatusRunnable implements Runnable {

    final LightappBrowseActivity activity;
    final String url;

    LightappStatusRunnable(LightappBrowseActivity lightappBrowseActivity, String url) {
        this.activity = lightappBrowseActivity;
        this.url = url;
    }

    @Override
    public void run() {
        int statusCode = this.activity.getStatusCode(this.url);
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = statusCode;
        message.obj = this.url;
        this.activity.loadHandler.sendMessage(message);
    }
}
