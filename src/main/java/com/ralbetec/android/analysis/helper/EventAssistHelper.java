package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * 自定义事件辅助类：转给 "analysis_sharjah" 模块，模块未注册时不做任何事
 */
public class EventAssistHelper {

    private static IBBSharjahAnalysis sharjah() {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        return analysis instanceof IBBSharjahAnalysis ? (IBBSharjahAnalysis) analysis : null;
    }

    public static void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.setAiolosParamFetcher(fetcher);
        }
    }

    public static void customEventsReport(String eventCode, boolean recordTime, Map<String, String> ext) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsReport(eventCode, recordTime, ext);
        }
    }

    public static void customEventsReport(String eventCode, PagePathDataEntry source, PagePathDataEntry target, Map<String, String> ext) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsReport(eventCode, source, target, ext);
        }
    }

    public static void customEventsReportWithTime(String eventCode, boolean recordTime, boolean recordRepetition, long diffTime, int diffCount, Map<String, String> ext) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventCode, recordTime, recordRepetition, diffTime, diffCount, ext);
        }
    }

    public static void customEventsReportWithTime(String eventCode, PagePathDataEntry source, PagePathDataEntry target, boolean recordRepetition, long diffTime, int diffCount, Map<String, String> ext) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventCode, source, target, recordRepetition, diffTime, diffCount, ext);
        }
    }
}
