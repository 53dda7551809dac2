package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemDownloadReceiver;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemInstallOrRemoveReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import a.a.a.a.a.h.ReceiverRegistry;

@RunWith(RobolectricTestRunner.class)
public class WMRStartTest {

    @Test
    public void theAdModuleStartsTheRecommenderWhichRegistersBothReceiversAndItsProviderAnswers() {
        WmrTesting.waitForInit();
        Application app = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver> download = shadowOf(app).getReceiversForIntent(new Intent("android.intent.action.DOWNLOAD_COMPLETE"));
        List<BroadcastReceiver> install = shadowOf(app).getReceiversForIntent(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.any")));
        assertTrue(download.stream().anyMatch(r -> r instanceof SystemDownloadReceiver));
        assertTrue(install.stream().anyMatch(r -> r instanceof SystemInstallOrRemoveReceiver));
        assertEquals(2, ReceiverRegistry.Holder.INSTANCE.receiverMap.get(app.getClass().getName() + "-" + app.hashCode()).size());

        Uri reports = Uri.parse("content://" + app.getPackageName() + ".WMRContentProvider/report_data");
        try (Cursor cursor = app.getContentResolver().query(reports, null, null, null, null)) {
            assertNotNull(cursor);
            assertEquals(0, cursor.getCount());
        }
    }
}
