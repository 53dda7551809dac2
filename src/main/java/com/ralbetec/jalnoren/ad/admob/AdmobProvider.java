/*
 * Supplies the AdMob side of an ad provider. It maps each kind of ad request parameter to the
 * helper class that serves it, and it starts SDK initialisation. Initialisation arms a 30-second
 * timeout on the work-handle thread. It then hands the real setup to an InitTask on a worker
 * thread, passing the timeout runnable along so the task can cancel it.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.admob.helper.BannerAdHelper;
import com.ralbetec.jalnoren.ad.admob.helper.InterstitialAdHelper;
import com.ralbetec.jalnoren.ad.admob.helper.NativeAdHelper;
import com.ralbetec.jalnoren.ad.admob.helper.RewardVideoAdHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.HybridInterstitialAdHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

public class AdmobProvider extends BaseAdProvider {

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        Class clazz = null;
        // hybrid type 0: normal, 1: hybrid
        if (adParam instanceof AdParam.Banner) {
            switch (adParam.getHybridType()) {
                case 0:
                    clazz = BannerAdHelper.class;
                    break;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            clazz = RewardVideoAdHelper.class;
        } else if (adParam instanceof AdParam.Native) {
            clazz = NativeAdHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            switch (adParam.getHybridType()) {
                case 0:
                    clazz = InterstitialAdHelper.class;
                    break;
                case 1:
                    clazz = HybridInterstitialAdHelper.class;
                    break;
            }
        }
        return clazz;
    }

    @Override
    public String getVersion() {
        return "21.4.0";
    }

    @Override
    public void updatePersonalData(boolean allowPersonal) {
    }

    @Override
    public void init(final Context context, AdConfig adConfig) {
        if (isInited(adConfig.getAdmobAppId())) {
            return;
        }

        // A null or empty app id skips setup. Otherwise the three-argument init runs with an empty
        // channel.
        if (!TextUtils.isEmpty(adConfig.getAdmobAppId())) {

            init(context, adConfig.getAdmobAppId(), "");

        }
    }

    @Override
    public void init(final Context context, Activity activity, final String appId, final String channel, final IInitCallback callback) {
        // Marks the provider as initialising right away, because both tasks below only run later
        // on other threads.
        setIniting();

        //延时30秒
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                setInited(appId);
                if (callback != null) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    callback.onFail();
                }
            }
        };
        ThreadHelper.postWorkHandleThread(timeoutTask, 30 * 1000L);

        // The timeout runnable is passed in so the task can remove it if setup throws.
        ThreadHelper.postWorkThread(new InitTask(this, context, timeoutTask, appId, callback));
    }
}
