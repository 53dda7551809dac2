package com.jalnoren.base;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 应用模块：由 App 按 manifest 中 plugin_* 的名称创建，构造时自动注册
 */
public abstract class AppModule<T> extends BaseAppModule<T> {
    public AppModule(Context context) {
        super(context);
    }
}
