package com.jalnoren.plugin.parentcenter.callback;

/**
 * Description : 返回结果
 */
public interface ResultCallback {

    /**
     * @return void
     * @desc 使用成功
     */
    void success();

    /**
     * @return void
     * @desc 使用失败
     */
    void fail();

}
