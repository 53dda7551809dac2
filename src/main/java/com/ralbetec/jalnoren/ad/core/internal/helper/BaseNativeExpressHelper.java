/*
 * Base for native express helpers: load records the parameters and listener, subclasses supply the
 * loaded state and the show, and the event-listener overload of show attaches that listener before
 * calling the subclass's show.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public abstract class BaseNativeExpressHelper extends BaseHelper {
    protected IAdListener.NativeExpressListener mListener;
    protected AdParam.NativeExpress mParam;
    public BaseNativeExpressHelper(Context context) {
        super(context);
    }

    public IAdListener.NativeExpressListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.NativeExpress nativeExpress, IAdListener.NativeExpressListener nativeExpressListener) {
        super.load(nativeExpress);
        this.mParam = nativeExpress;
        this.mListener = nativeExpressListener;
    }

    public abstract void setLoaded(boolean bLoaded);

    /**
     * Does nothing at this level, so a container passed in is ignored unless a subclass overrides
     * this.
     */
    public void setContainer(ViewGroup viewGroup) {
    }

    public abstract boolean show();

    public boolean show(BaseAdEventListener baseAdEventListener) {
        // Nothing is attached when either listener is null, but show still runs.
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }

        return show();
    }
}
