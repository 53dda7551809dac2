package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * 手机号注册：成功（应答 status）、失败（应答 msg）、注册中
 */
public interface RegisterView {
    void registerSuccess(String code);

    void registerFail(String msg);

    void showLoading(String msg);
}
