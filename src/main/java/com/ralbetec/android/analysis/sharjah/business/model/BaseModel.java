/*
 * Base for the network models. It fixes the server root in BASE_HTTP_URL at construction: the base
 * URL configured in BBSharjahAnalysis is used when it is non-empty and starts with http; otherwise
 * a built-in default root is used.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;

/**
 * BaseModel 网络请求 基础
 */
public class BaseModel {
    protected String BASE_HTTP_URL = "https://api.stats.example/";

    public BaseModel() {
        // This runs during each subclass's construction, so config changes made after a model is
        // built do not reach that model.
        BASE_HTTP_URL = checkBaseHttpUrl(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean());
    }


    /**
     * 校验 http的网络地址配置
     *
     * @param config 网络地址配置
     * @return 返回http的网络地址
     */
    private String checkBaseHttpUrl(SharjahAnalysisModuleConfigBuildBean config) {
        if (config != null) {
            String baseUrl = config.getBaseHttpUrl();
            // startsWith is case-sensitive and also accepts https. A value in uppercase letters
            // falls back to the default.
            if (!TextUtils.isEmpty(baseUrl) && baseUrl.startsWith("http")) {
                return baseUrl;
            }
        }
        return "https://api.stats.example/";
    }
}
