package com.jalnoren.plugin.notification;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.notification.show.NotifyManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * Notification 模块：启动时（主进程）请求推送内容，应用退到后台时显示通知
 */
public class PluginNotification extends BaseAppModule<Object> {

    public PluginNotification(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Notification;
    }

    @Override
    public String desc() {
        return "推送通知";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        if (App.get().isMainProcess()) {
            NotifyManager.getInstance().checkAndNotify();
        }
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        NotifyManager.getInstance().showNotification();
    }
}
