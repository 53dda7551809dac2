/*
 * Callback that receives the task each time its state changes.
 */
package com.ralbetec.jalnoren.gameassets.base.template;

/**
 * 下载监听
 */
public interface OnStateUpdateListener {
    void onStateUpdate(IGameAssetsTask task);
}
