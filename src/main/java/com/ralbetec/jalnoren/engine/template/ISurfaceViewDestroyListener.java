package com.ralbetec.jalnoren.engine.template;

/**
 * 引擎 Surface 销毁前后回调
 */
public interface ISurfaceViewDestroyListener {
    void beforeSurfaceDestroyed();

    void afterSurfaceDestroyed();
}
