package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

/**
 * 各广告格式的共同接口
 */
public interface IBaseAd {
    boolean isLoaded();

    boolean isShowing();

    boolean isLoading();

    void destroy(Context context);

    void resume(Activity activity);

    void pause(Activity activity);
}
