/*
 * Adds a debug-system page with two buttons, each sending a fixed JSON payload through
 * ExtendReflectUtil.openProtocol: one to the analytics record-event route and one to the
 * member-center route.
 */
package com.jalnoren.plugin.sharjah;

import com.jalnoren.utils.ExtendReflectUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

/**
 * 描述：调试中心页面
 */

public class SharjahDebugPage {

    /**
     * 创建调试系统页面
     */
    public static void createDebugSystemPage() {

        PageWidgetGroup page = new PageWidgetGroup("沙加", "调试功能") {
            @Override
            public void init() {
                addWidget(new WidgetButton("测试数据上报", "点击上报数据") {
                    @Override
                    public void onClick() {
                        long testTime = 1647488144458L;
                        // The JSON is appended directly after '?' as the query part and sets all
                        // three path codes, a customMap and a positive playTime of 1000.
                        String json = "{\"areaCode\":\"areaCode\",\"createTime\":" + testTime +
                                ",\"customMap\":{\"key1\":\"value1\",\"key2\":\"value2\",\"key3\":\"value3\"}," +
                                "\"eventName\":\"testid\",\"pageCode\":\"pageCode\",\"playTime\":1000,\"sectionCode\":\"sectionCode\"}";
                        ExtendReflectUtil.openProtocol("jalnoren://analysis/sharjahRecordEvent?" + json, "4");
                    }
                });
                addWidget(new WidgetButton("会员中心-沙加", "点击测试数据") {
                    @Override
                    public void onClick() {
                        String json = "{\"source\":\"测试来源\",\"from\":[\"测试来源1\",\"测试来源2\"],\"extra\":{\"key1\":\"value1\",\"key2\":\"value2\",\"key3\":\"value3\"}}";
                        // Uses the same '?'-joined form to open the member-center route with a
                        // source, a from list and an extra map.
                        ExtendReflectUtil.openProtocol("jalnoren://account/toMemberCenter?" + json, "4");
                    }
                });
            }
        };

        DebugSystemManager.getInstance().addPage(page);
    }
}
