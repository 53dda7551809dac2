package com.jalnoren.plugin.parentcenter.callback;

/**
 * Description : 要处理的任务
 */
public interface TaskCallback {

    /**
     * @return void
     * @desc 要处理的任务
     */
    void run();

}
