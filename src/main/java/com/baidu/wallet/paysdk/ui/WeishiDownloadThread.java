/*
 * Worker thread for SecurityCenterActivity that calls the host's doDownload through
 * PluginInvoker.invokeHost. It passes the given parameter types and arguments plus the activity's
 * package name, and it logs any Throwable instead of letting the thread end with an uncaught
 * exception.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.searchbox.plugin.api.PluginInvoker;
import com.baidu.wallet.core.utils.LogUtil;

class WeishiDownloadThread extends Thread {
    final SecurityCenterActivity activity;
    final Class[] paramTypes;
    final Object[] args;

    WeishiDownloadThread(SecurityCenterActivity activity, Class[] clsArr, Object[] objArr) {
        this.activity = activity;
        this.paramTypes = clsArr;
        this.args = objArr;
    }

    @Override
    public void run() {
        try {
            PluginInvoker.invokeHost(1, "doDownload", this.paramTypes, this.args, this.activity.getPackageName(), null);
        } catch (Throwable th) {
            // Catching Throwable means errors are logged as well as exceptions; nothing is
            // reported back to the activity.
            LogUtil.e("SecurityCenterActivity", "fail to download weishi!", th);
        }
    }
}
