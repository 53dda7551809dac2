package com.jalnoren.plugin.sharjah;

import static org.junit.Assert.assertEquals;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypedReportTest {

    @Test
    public void usageReportsAddUpInTheDaysRow() {
        SharjahAssistHelper.saveUserUsageEntry(60, 1);
        SharjahAssistHelper.saveUserUsageEntry(30, 2);

        List<UserUsageEntry> rows = DatabaseManager.where("").find(UserUsageEntry.class);
        assertEquals(1, rows.size());
        assertEquals(90, rows.get(0).getUsageTime());
        assertEquals(3, rows.get(0).getStartupCount());
    }
}
