package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * 家长中心页面：加载中与请求失败
 */
public interface BaseView {
    void showLoding();

    void showResultFail(String msg);
}
