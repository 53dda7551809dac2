package com.jalnoren.plugin.sharjah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.utils.ExtendReflectUtil;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugRouteTest {

    @Test
    public void theDebugPagesRouteRecordsTheTestEventAndNothingWithoutAQueryOrWithBrokenJson() {
        ExtendReflectUtil.openProtocol("jalnoren://analysis/sharjahRecordEvent", "4");
        ExtendReflectUtil.openProtocol("jalnoren://analysis/sharjahRecordEvent?{\"eventName\":", "4");
        // the protocol of the debug page's "测试数据上报" button
        ExtendReflectUtil.openProtocol("jalnoren://analysis/sharjahRecordEvent?{\"areaCode\":\"areaCode\",\"createTime\":1647488144458,"
                + "\"customMap\":{\"key1\":\"value1\"},\"eventName\":\"testid\",\"pageCode\":\"pageCode\",\"playTime\":1000,\"sectionCode\":\"sectionCode\"}", "4");
        SharjahAssistHelper.forceAnalyticsTerminate();

        List<UserBehaviorEntry> rows = DatabaseManager.where("eventcode = ?", "testid").find(UserBehaviorEntry.class);
        assertEquals(1, rows.size());
        assertEquals(1, SharjahTesting.behaviorRows());
        assertTrue(rows.get(0).getJsonData().contains("\"key1\":\"value1\""));
    }
}
