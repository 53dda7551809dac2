package com.jalnoren.plugin.notification.receiver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.jalnoren.plugin.notification.show.NotifyManager;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.MarketLauncher;

/**
 * 点击推送通知：链接类型打开链接；应用类型已安装则启动，否则打开它在应用市场的页面
 */
public class ClickService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (NotifyManager.NotifyType.TYPE_URL.equals(type)) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url")));
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(view);
            } else if (NotifyManager.NotifyType.TYPE_APP.equals(type)) {
                String packageName = intent.getStringExtra("appKey");
                if (AppInstallUtil.isAppInstalled(packageName)) {
                    AppInstallUtil.launchApp(packageName, false);
                } else {
                    MarketLauncher.openMarketByChannel(packageName);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
