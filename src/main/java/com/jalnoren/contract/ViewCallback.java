/*
 * One-method, argument-free callback for the view layer.
 */
package com.jalnoren.contract;

/**
 * View层回调接口
 *
 */
public interface ViewCallback {
    void onCallback();
}
