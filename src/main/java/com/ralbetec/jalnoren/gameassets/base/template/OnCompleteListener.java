/*
 * Callback that receives the task when it completes.
 */
package com.ralbetec.jalnoren.gameassets.base.template;

/**
 * 下载监听
 */
public interface OnCompleteListener {

    void onComplete(IGameAssetsTask task);
}
