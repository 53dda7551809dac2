package com.jalnoren.listeners;

/**
 * 分享回调
 */
public interface ShareListener {
}
