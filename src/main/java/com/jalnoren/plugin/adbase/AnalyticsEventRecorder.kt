package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 广告 SDK 的统计事件交给 Aiolos 统计
 */
class AnalyticsEventRecorder : IAnalyticsEventRecorder {

    override fun startTrack(event: String, property: Map<String, String>) {
        AiolosAnalysisManager.getInstance().startTrack(event, property)
    }

    override fun recordEvent(eventName: String) {
        AiolosAnalysisManager.getInstance().recordEvent(eventName)
    }

    override fun recordEvent(eventName: String, attributeId: String) {
        AiolosAnalysisManager.getInstance().recordEvent(eventName, attributeId)
    }

    override fun recordEvent(eventName: String, eventLabel: String, eventValue: String) {
        AiolosAnalysisManager.getInstance().recordEvent(eventName, eventLabel, eventValue)
    }

    override fun calculateEvent(eventName: String) {
        AiolosAnalysisManager.getInstance().calculateEvent(eventName)
    }

    override fun calculateEvent(eventName: String, attrName: String) {
        AiolosAnalysisManager.getInstance().calculateEvent(eventName, attrName)
    }

    override fun calculateEvent(eventName: String, attrName: String, value: String) {
        AiolosAnalysisManager.getInstance().calculateEvent(eventName, attrName, value)
    }
}

/**
 * 第三方统计的事件记录：接口没有成员
 */
class ThirdAnalyticsEventRecorder : IThirdAnalyticsEventRecorder
