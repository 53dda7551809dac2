/*
 * Callback that receives the task when it fails.
 */
package com.ralbetec.jalnoren.gameassets.base.template;

/**
 * 下载监听
 */
public interface OnFailureListener {

    void onFailure(IGameAssetsTask task);
}
