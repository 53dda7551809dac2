/*
 * Base for interstitial helpers: load records the parameters and listener, and show attaches an
 * event listener to that listener before calling the subclass's show with the activity and native
 * bean.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public abstract class BaseInterstitialHelper extends BaseHelper {
    protected IAdListener.InterstitialListener mListener;
    protected AdParam.Interstitial mParam;
    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * Does nothing at this level for either value of fromDestroy.
     */
    public void close(Context context, boolean fromDestroy) {

    }

    public IAdListener.InterstitialListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.Interstitial interstitial, IAdListener.InterstitialListener interstitialListener) {
        super.load(interstitial);
        // mParam is assigned before logging because the log call reads its placement id.
        this.mParam = interstitial;
        BaseInterstitialHelper ref = this;
        LogUtil.iP_debug(mParam.getPlacementId(),
                () -> ref.getLoadLogMessage());
        this.mListener = interstitialListener;
    }


    private String getLoadLogMessage() {
        return "BaseInterstitialHelper load mListener " + System.identityHashCode(mListener);
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    public boolean show(Activity activity,BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // mParam must already be set by load, since its placement id is read for the log whenever
        // both listeners are non-null.
        if (mListener != null && baseAdEventListener != null) {
            BaseInterstitialHelper ref = this;
            LogUtil.iP_debug(mParam.getPlacementId(),
                    () -> ref.getShowLogMessage(baseAdEventListener));
            mListener.setAdEventListener(baseAdEventListener);
        }

        return show(activity, adNativeBean);
    }

    /**
     * System.identityHashCode tells the listener objects apart in the log even if they override
     * hashCode.
     */
    private String getShowLogMessage(BaseAdEventListener baseAdEventListener) {
        return "BaseInterstitialHelper show mListener " + System.identityHashCode(mListener) + ",baseAdEventListener:" + System.identityHashCode(baseAdEventListener);
    }
}
