package com.jalnoren.plugin.parentcenter.callback;

/**
 * Description : 回调接口
 */
public interface ConfirmCallback {

    /**
     * @return void
     * @desc 点击了-确定
     */
    void confirm();

    /**
     * @return void
     * @desc 点击了-取消
     */
    void cancel();


}
