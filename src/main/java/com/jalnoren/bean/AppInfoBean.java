package com.jalnoren.bean;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.jalnoren.app.App;

/**
 * 已安装的一款应用：包名、名称，图标取自系统
 */
public class AppInfoBean {
    public String packageName;
    public String name;

    public Drawable getIcon() {
        try {
            return App.get().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return App.get().getPackageManager().getDefaultActivityIcon();
        }
    }
}
