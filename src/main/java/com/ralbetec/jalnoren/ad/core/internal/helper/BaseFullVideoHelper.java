package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public abstract class BaseFullVideoHelper extends BaseHelper {
    protected IAdListener.FullVideoListener mListener;
    protected AdParam.FullVideo mParam;

    public BaseFullVideoHelper(Context context) {
        super(context);
    }

    public IAdListener.FullVideoListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.FullVideo fullVideo, IAdListener.FullVideoListener fullVideoListener) {
        super.load(fullVideo);
        this.mParam = fullVideo;
        this.mListener = fullVideoListener;
    }

    public abstract boolean show(Activity activity);

    /**
     * Attaches the event listener before delegating to the subclass show; when either listener is
     * null nothing is attached.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity);
    }
}
