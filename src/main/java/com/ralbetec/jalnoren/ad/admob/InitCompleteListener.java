package com.ralbetec.jalnoren.ad.admob;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

/**
 * AdMob 初始化完成：取消超时，标记初始化成功
 */
class InitCompleteListener implements OnInitializationCompleteListener {
    private final InitTask mTask;

    InitCompleteListener(InitTask task) {
        mTask = task;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        if (mTask.timeoutTask != null) {
            ThreadHelper.removeWorkHandleThread(mTask.timeoutTask);
        }
        mTask.provider.setInited(mTask.appId);
        if (mTask.callback != null) {
            mTask.callback.onSuccess();
        }
    }
}
