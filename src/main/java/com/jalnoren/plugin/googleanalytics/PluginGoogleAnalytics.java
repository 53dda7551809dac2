/*
 * Reports screen views and events to Google Analytics through one tracker, which is built on first
 * use from config entry "A8" and reused after that. Screen views are skipped when the name is
 * empty. Events with an empty action get a fixed placeholder action before sending.
 */
package com.jalnoren.plugin.googleanalytics;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IAnalytics;
import com.jalnoren.utils.ConfigUtils;
import com.jalnoren.util.Logger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Describe:谷歌统计插件类
 */
public class PluginGoogleAnalytics extends BasePlugin implements IAnalytics {

    /**
     * Stays null until getTracker first runs, because onCreate does nothing.
     */
    private Tracker tracker;

    @Override
    public void onCreate() {

    }

    private Tracker getTracker() {
        if (tracker == null) {
            // The tracker id is read from config entry "A8" only once, when the tracker is first
            // created.
            tracker = GoogleAnalytics.getInstance(App.get()).newTracker(ConfigUtils.getConfigValue("A8"));
        }
        return tracker;
    }

    //使用屏幕名称来记录谷歌统计
    @Override
    public void setScreenName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Logger.debug("setScreenName:" + name);
        getTracker().setScreenName(name);
        // The hit is sent after the name is set on the tracker, so it is reported under that
        // screen name.
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    //对谷歌进行打点统计
    @Override
    public void sendEvent(String category, String action) {
        // Sends the event with a null label.
        sendEvent(category, action, null);
    }

    @Override
    public void sendEvent(String category, String action, String lab) {
        if (TextUtils.isEmpty(action)) {
            // Replaces a null or empty action, so every event still carries an action.
            action = "11111";
        }
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category) //分类
                .setAction(action) //统计的分项
                .setLabel(lab)  //统计额外的信息
                .build());
    }
}
