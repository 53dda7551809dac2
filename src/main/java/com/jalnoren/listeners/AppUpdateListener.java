package com.jalnoren.listeners;

/**
 * 应用更新回调
 */
public interface AppUpdateListener {
}
