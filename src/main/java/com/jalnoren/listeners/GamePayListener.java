package com.jalnoren.listeners;

/**
 * 游戏内购买回调
 */
public interface GamePayListener {
}
