package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * Activity 生命周期回调
 */
public interface IBBActivityLifecycle {
}
