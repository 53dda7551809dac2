package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void aClickDownloadsTheApkWhichInstallsWhenTheDownloadCompletesAndItsInstallCallsBackState7() throws Exception {
        WmrTesting.waitForInit();
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> states = new CopyOnWriteArrayList<>();
        String packageData = "[{\\\"OSType\\\":2,\\\"downloadUrl\\\":\\\"http://127.0.0.1:9/app.apk\\\"}]";
        JalnoRenAdStrategy.weMediaClick("{\"ident\":\"i3\",\"appID\":3,\"packageNameKey\":\"com.example.newgame\",\"packageData\":\""
                + packageData + "\"}", new AdNativeContentBean.IWeMediaClickCallback() {
            @Override
            public void actionState(int clickType, Map<String, String> params, Runnable dontRedirect, Runnable redirectComplete) {
                states.add(clickType);
            }

            @Override
            public boolean filterCallback() {
                return true;
            }
        });

        Uri downloads = Uri.parse("content://" + app.getPackageName() + ".WMRContentProvider/download_data");
        long downloadId;
        String path;
        try (Cursor cursor = app.getContentResolver().query(downloads, null, null, null, null)) {
            cursor.moveToFirst();
            downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
            path = cursor.getString(cursor.getColumnIndex("path"));
        }
        Files.write(new File(path).toPath(), new byte[]{1});
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        Intent[] install = new Intent[1];
        AdTestSupport.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(Uri.fromFile(new File(path)), install[0].getData());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newgame")));
        AdTestSupport.waitUntil(() -> states.contains(7));
        assertEquals(List.of(6, 7), states);
    }
}
