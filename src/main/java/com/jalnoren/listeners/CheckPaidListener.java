package com.jalnoren.listeners;

/**
 * 查询是否已购买的回调
 */
public interface CheckPaidListener {
}
