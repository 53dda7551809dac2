package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;

/**
 * 友盟统计辅助类：转给 "analysis_umeng" 模块，模块未注册时不做任何事
 */
public class UmengAssistHelper {

    public static void eventPot(String eventId) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (analysis instanceof IBBUmengAnalysis) {
            analysis.eventPot(eventId);
        }
    }

    public static void eventPot(String eventId, String detail) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (analysis instanceof IBBUmengAnalysis) {
            analysis.eventPot(eventId, detail);
        }
    }
}
