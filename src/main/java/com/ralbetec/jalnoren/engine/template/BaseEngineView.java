/*
 * Provides a RelativeLayout base for engine views: the three constructors chain down to the full
 * super constructor, a portrait/landscape flag is stored for subclasses to read through isPort(),
 * and the lifecycle, memory and release callbacks get empty default bodies so subclasses override
 * only what they need.
 */
package com.ralbetec.jalnoren.engine.template;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 通用接口
 *
 */

public abstract class BaseEngineView extends RelativeLayout implements IEngineView {

    private boolean isPort;

    public BaseEngineView(Context context) {
        this(context, null);
    }

    public BaseEngineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScreenOrientation(boolean isPort) {
        this.isPort = isPort;
    }

    protected boolean isPort() {
        return isPort;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * Accepts the listener but keeps no reference to it, so a subclass must override this for the
     * listener ever to be called.
     */
    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {

    }

    @Override
    public void release() {

    }
}
