/*
 * Runs AdMob SDK setup off the calling thread. It builds a request configuration with test device
 * ids and child-directed treatment, applies it, and then starts MobileAds initialisation with a
 * completion listener that is given this task. If an exception occurs, it cancels the pending
 * timeout and reports the failure itself, writing status and message into the owning provider's
 * fields.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are package-visible and final, so the completion listener, which receives this
 * instance, can read the provider, timeout and callback.
 */
class InitTask implements Runnable {
    final Context context;
    final Runnable timeoutTask;
    final String appId;
    final BaseAdProvider.IInitCallback callback;
    final AdmobProvider provider;

    InitTask(AdmobProvider provider, Context context, Runnable timeoutTask, String appId, BaseAdProvider.IInitCallback callback) {
        this.provider = provider;
        this.context = context;
        this.timeoutTask = timeoutTask;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {

            RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();

            List<String> admobDeviceIdList = JalnoRenAd.getInstance().getAdConfig().getAdmobDeviceIdList();

            // The debug test id is used only when it is longer than three characters, so a
            // two-character id is ignored. It is appended to the configured list without
            // duplicates, and a new list is created when the config has none.
            if (!TextUtils.isEmpty(DebugUtil.admobTestId) && DebugUtil.admobTestId.length() > 3) {
                if (admobDeviceIdList == null) {
                    admobDeviceIdList = new ArrayList<>();
                }

                if (!admobDeviceIdList.contains(DebugUtil.admobTestId)) {
                    admobDeviceIdList.add(DebugUtil.admobTestId);
                }
            }

            // An empty or null list leaves test devices unset.
            if (admobDeviceIdList != null && !admobDeviceIdList.isEmpty()) {
                requestConfiguration.setTestDeviceIds(admobDeviceIdList);
            }

            // Every request is tagged as child-directed, whatever the config says.
            requestConfiguration.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);

            // The configuration is applied before initialize, so it is already in effect when the
            // SDK starts.
            MobileAds.setRequestConfiguration(requestConfiguration.build());

            MobileAds.initialize(context, new InitCompleteListener(this));
        } catch (Exception e) {
            LogUtil.e(InitTask::getLogTag, e);

            // Removing the timeout stops it from later marking this attempt as failed a second
            // time.
            if (timeoutTask != null) {
                ThreadHelper.removeWorkHandleThread(timeoutTask);
            }
            // Status 4 is the same failure code the timeout uses. Here the message carries the
            // stack trace.
            provider.mInitStatus = 4;
            provider.mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    private static String getLogTag() {
        return "AdmobProvider init";
    }
}
