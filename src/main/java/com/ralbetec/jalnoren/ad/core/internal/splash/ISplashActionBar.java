package com.ralbetec.jalnoren.ad.core.internal.splash;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;

import java.util.List;

/**
 * 开屏的互动条(如摇一摇)
 */
public interface ISplashActionBar {
    void init(Context context, IBaseNativeViewListener listener);

    View getRootView();

    List<View> getClickViewList();

    void pause();

    void resume();

    void destroy();

    /**
     * @param canTriggerJump 是否播放触发动画
     * @param postTask       动画结束后执行
     */
    void onClick(boolean canTriggerJump, Runnable postTask);
}
