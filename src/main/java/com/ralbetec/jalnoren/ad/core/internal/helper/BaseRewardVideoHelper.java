package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public abstract class BaseRewardVideoHelper extends BaseHelper {
    protected IAdListener.RewardVideoListener mListener;
    protected AdParam.RewardVideo mParam;

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    /**
     * Does nothing here; subclasses that need to close must override it.
     */
    public void close(Context context, boolean fromDestroy) {

    }

    public IAdListener.RewardVideoListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.RewardVideo rewardVideo, IAdListener.RewardVideoListener rewardVideoListener) {
        super.load(rewardVideo);
        this.mParam = rewardVideo;
        this.mListener = rewardVideoListener;
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /**
     * Attaches the event listener before delegating to the subclass show; when either listener is
     * null nothing is attached.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity, adNativeBean);
    }
}
