/*
 * Handle for one check or download job: callers register state, completion and failure listeners
 * through chainable adders, then call execute; the getters expose the download info, pack name,
 * error and message.
 */
package com.ralbetec.jalnoren.gameassets.base.template;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

/**
 * 检查任务
 */
public interface IGameAssetsTask {

    DynamicDownloadInfo getDownloadInfo();

    String getPackName();

    Throwable getException();

    String getMessage();

    /**
     * Adders return the task for chaining.
     */
    IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener onStateUpdateListener);

    IGameAssetsTask addOnCompleteListener(OnCompleteListener onCompleteListener);

    IGameAssetsTask addOnFailureListener(OnFailureListener onFailureListener);

    boolean contain(String key);

    void execute();
}
