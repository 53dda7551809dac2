package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * 用户协议组件接口：协议内容的更新与路径、协议页面的展示
 */
public interface IAgreement {
    void enableUserInfo(boolean enable);

    boolean enableUserInfo();

    /**
     * 从服务器拉取各类协议，内容有变化的协议标记为已更新
     */
    void updateAgreement();

    boolean isAgreementUpdate(int type);

    /**
     * @return 该类协议的本地副本路径，没有时为 ""
     */
    String getAgreementPath(int type);

    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    AgreementManager.Builder showAgreement(int type);

    AgreementManager.Builder showAgreementByUrl(String url);

    AgreementManager.Builder showAgreementByPath(String path);

    AgreementManager.Builder showAgreementByPostH5(String h5);
}
