/*
 * Fetches a push message from the server and shows it as a system notification. checkAndNotify
 * sends a request only when more than seven days have passed since the "notify_time" saved by
 * showNotification and the network is up. requestPush then works asynchronously and keeps the
 * first offered entry whose app is not installed in notifyInfo. showNotification is a separate
 * call that reads that field, so it shows nothing until a response has arrived, and it uses the
 * NotificationManager that requestPush sets up. Tapping the notification runs the PendingIntent
 * chosen by the entry's type.
 */
package com.jalnoren.plugin.notification.show;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.download.ResponseCallback;
import com.jalnoren.plugin.notification.api.NotifyApiHolder;
import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.BirthdayUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.ResUtil;
import com.jalnoren.util.UrlConfig;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 推送管理，包括是否显示，请求推送内容和判断是否安装了应用
 *
 */
public class NotifyManager {

    private static class NotifyManagerHolder{
        private static final NotifyManager INSTANCE = new NotifyManager();
    }
    private NotifyManager() {}
    public static NotifyManager getInstance() {
        return NotifyManagerHolder.INSTANCE;
    }

    /**
     * The id is fixed, so each notify call replaces the notification shown before instead of
     * adding another one.
     */
    private int notifyId = 100;
    /**
     * All three PendingIntent builders share this request code.
     */
    private int requestCode = 1;
    /**
     * FLAG_UPDATE_CURRENT with a fixed requestCode makes each new PendingIntent overwrite the
     * extras of the earlier one; Android 12 and later also require FLAG_IMMUTABLE or FLAG_MUTABLE.
     */
    private int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    private NotifyInfo notifyInfo;
    public NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    /**
     * Type codes as they arrive in NotifyInfo; buildContentIntent compares the entry's type
     * against these strings.
     */
    public static class NotifyType {
        public static String TYPE_HOME = "0";
        public static String TYPE_URL = "2";
        public static String TYPE_APP = "1";
    }

    public void checkAndNotify() {
        if (shouldNotify()) {
            if (NetworkUtil.isNetworkAvailable()) {
                requestPush();
            }
        }
    }

    /**
     * 判断是否需要显示推送，或者推送可用
     */
    private boolean shouldNotify() {
        String notifyTime = KeyChain.getInstance().get("notify_time");
        // A missing or empty stored time counts as 0, so the first check ever made always passes.
        long nTime = Long.parseLong(notifyTime == null || "".equals(notifyTime) ? "0" : notifyTime);
        // 604800000 ms is seven days: a time saved eight days ago passes, one saved yesterday does
        // not.
        if (System.currentTimeMillis() - nTime > 604800000) {
            return true;
        } else {
            return false;
        }
    }

    // 推送相关
    private String getPushUrl() {
        return UrlConfig.getBaseUrl() + "api.php/v2/get_push_welcome";
    }

    public void requestPush () {
        initNotificationManager();
        String ageIndex = BirthdayUtil.getAgeDisplay();
        String url = getPushUrl();
        String channel = App.getInstance().channel;
        String lang = "" + DeviceUtil.getLangCode();
        // Sends platform "2" with the channel, language code and age label as form fields. The
        // call is queued by Retrofit, and its result arrives later in onSuccess.
        NotifyApiHolder.getService().requestPush(url, "2", channel, lang, ageIndex).enqueue(new ResponseCallback<NotifyBean>() {
            @Override
            public void onSuccess(Call<NotifyBean> call, Response<NotifyBean> response) {
                NotifyBean notifyBean = response.body();
                // Only status "1" replaces notifyInfo; any other status leaves the earlier pick in
                // place.
                if ("1".equals(notifyBean.getStatus())) {
                    // 判断里面应用是否安装
                    notifyInfo = pickValidInfo(notifyBean.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Returns the first entry whose app key is not installed. It returns null for a null list, an
     * empty list, or a list in which every app is already installed.
     */
    private NotifyInfo pickValidInfo (List<NotifyInfo> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!AppInstallUtil.isAppInstalled(list.get(i).getAppKey())) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    // 创建通知栏管理工具
    public void initNotificationManager()
    {
        notificationManager = (NotificationManager) App.getInstance()
                .context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Maps "0" to opening this app, "2" to a URL click and "1" to an app click. Any other type
     * yields null, which leaves the notification with no tap action. notifyInfo must already be
     * set.
     */
    public PendingIntent buildContentIntent () {
        String type = notifyInfo.getType();
        if (NotifyType.TYPE_HOME.equals(type)) {
            return buildActivityIntent();
        } else if (NotifyType.TYPE_URL.equals(type)) {
            return buildUrlServiceIntent();
        } else if (NotifyType.TYPE_APP.equals(type)) {
            return buildAppServiceIntent();
        }
        return null;
    }
    // 创建跳转intent
    public PendingIntent buildActivityIntent() {
        // Opens this app from its launcher entry.
        Intent intent = App.getInstance().context.getPackageManager()
                .getLaunchIntentForPackage(App.getInstance().context.getPackageName());
        return PendingIntent.getActivity(App.getInstance().context, requestCode,
                intent, pendingFlags);
    }

    /**
     * ClickService gets the type and link as extras, so it can tell this case from the app variant
     * below.
     */
    public PendingIntent buildUrlServiceIntent() {
        Intent intent = new Intent(App.getInstance().context, ClickService.class);
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        return PendingIntent.getService(App.getInstance().context,
                requestCode, intent, pendingFlags);
    }

    /**
     * Same as the URL variant, plus appKey and appName for the app that is offered.
     */
    public PendingIntent buildAppServiceIntent() {
        Intent intent = new Intent(App.getInstance().context, ClickService.class);
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        intent.putExtra("appKey", notifyInfo.getAppKey());
        intent.putExtra("appName", notifyInfo.getAppName());
        return PendingIntent.getService(App.getInstance().context,
                requestCode, intent, pendingFlags);
    }

    /**
     * Does nothing unless AdHelper reports enabled and a push entry has already been picked.
     */
    public void showNotification () {
        if (AdHelper.isEnabled()) {
            if (notifyInfo != null){
                // 通知显示事件
                StatisticsManager.getInstance().logEvent("E6589AE37E0ADC0B51932974271FEBD1", notifyInfo.getAppKey());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8.0 every notification must belong to a channel. Creating
                    // "notify" again with the same id does not add a second channel, and the
                    // builder below posts to that id.
                    notificationManager.createNotificationChannel(new NotificationChannel("notify", "推送", NotificationManager.IMPORTANCE_DEFAULT));
                }
                builder = new NotificationCompat.Builder(App.getInstance().context, "notify");
                builder.setContentTitle(notifyInfo.getTitle())//设置通知栏标题
                        .setContentText(notifyInfo.getIntro()) //设置通知栏显示内容
                        .setContentIntent(buildContentIntent()) //设置通知栏点击意图
                        .setAutoCancel(true)//设置点击之后通知自动消失
                        .setTicker(notifyInfo.getTitle())//通知首次出现在通知栏，带上升动画效果的
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis());//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间

                // Looks up the small icon drawable by name at runtime, "app_icon" or "icon",
                // depending on App's useAppIcon flag.
                if (App.getInstance().useAppIcon) {
                    builder.setSmallIcon(DeviceUtil.getResId("drawable", "app_icon"));
                } else {
                    builder.setSmallIcon(DeviceUtil.getResId("drawable", "icon"));
                }
                // The show time is saved after this call, which makes shouldNotify refuse further
                // requests for the next seven days.
                notificationManager.notify(notifyId,builder.build()); //创建通知

                // 保存推送显示时间
                KeyChain.getInstance().put("notify_time",String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    // 测试专用
    public void showTestNotification () {
        // Builds without a channel id and reads notifyInfo through buildContentIntent. It needs an
        // earlier requestPush that picked an entry and set up notificationManager.
        builder = new NotificationCompat.Builder(App.getInstance().context);
        builder.setContentTitle("测试")//设置通知栏标题
                .setContentText("测试内容") //设置通知栏显示内容
                .setTicker("有测试通知") //通知首次出现在通知栏，带上升动画效果的
                .setContentIntent(buildContentIntent()) //设置通知栏点击意图
                .setAutoCancel(true)//设置点击之后通知自动消失
                .setSmallIcon(ResUtil.getResId(App.getInstance().context,"icon","drawable"))//设置通知小ICON
                .setWhen(System.currentTimeMillis());//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
        notificationManager.notify(notifyId,builder.build()); //创建通知
    }
}
