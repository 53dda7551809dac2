/*
 * Base for floating banner helpers: load keeps the parameters and listener, show attaches an event
 * listener before calling the subclass's show, and destroyAd drops the listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public abstract class BaseFloatingBannerHelper extends BaseHelper {
    protected IAdListener.FloatingBannerListener mListener;
    protected AdParam.FloatingBanner mParam;
    public BaseFloatingBannerHelper(Context context) {
        super(context);
    }

    public void close(Context context, boolean isVideoComplete) {

    }

    public IAdListener.FloatingBannerListener getListener() {
        return mListener;
    }

    /**
     * Always false at this level, whatever load has done.
     */
    @Override
    public boolean isLoaded() {
        return false;
    }

    public void load(Context context, AdParam.FloatingBanner adParam, IAdListener.FloatingBannerListener bannerListener) {
        super.load(adParam);
        this.mParam = adParam;
        this.mListener = bannerListener;
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /**
     * When both listeners are non-null, mParam must already be set by load, because its placement
     * id is read for the log before the event listener is attached.
     */
    public boolean show(Activity activity,BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            BaseFloatingBannerHelper ref = this;
            LogUtil.iP_debug(mParam.getPlacementId(),
                    () -> ref.getShowLogMessage(baseAdEventListener));
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity, adNativeBean);
    }

    private String getShowLogMessage(BaseAdEventListener baseAdEventListener) {
        return "BaseInterstitialHelper show mListener " + System.identityHashCode(mListener) + ",baseAdEventListener:" + System.identityHashCode(baseAdEventListener);
    }

    @Override
    protected void destroyAd() {
        // After destroy, getListener returns null and show no longer attaches event listeners.
        mListener = null;
    }
}
