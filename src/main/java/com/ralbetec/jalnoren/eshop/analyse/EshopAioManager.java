/*
 * Records e-shop analytics events through AnalysisManager.recordEvent, one static method per
 * event, each passing its own fixed event key followed by event-specific values. The keys are
 * public static and not final, so other code can reassign them and every later call uses the new
 * value. Several methods turn inputs into readable labels before sending: the image load result
 * and the video drag flag become Chinese text, and the video duration becomes a decimal string.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import jonathanfinerty.once.Once;

/**
 * 易数统计后台配置
 */
public class EshopAioManager {

    ///1、请求数据
    public static String KEY_REQUEST_DATA = "NB8A693AE_398E_9E21_82C4_72FCD47125C1";
    ///2、页面曝光
    public static String KEY_EXPO_HOME = "VD4C24ED1_589E_99FC_4795_C439115D4FBF";
    ///3、页面点击
    public static String KEY_ITEM_CLICK = "Q68199198_8ABA_E724_48CF_31295F79491D";
    ///首页按钮点击反馈
    public static String KEY_ITEM_CLICK_FEED_BACK = "F7F0EDE7A_61FE_CC40_0CBF_63188C5CA9E7";
    ///4、支付成功
    public static String KEY_PAY_SUCCESS = "GB6E37DD0_7034_B65B_ADF3_9D9FBEF93CE0";
    ///5、支付失败
    public static String KEY_PAY_FAIL = "ICF37EEBE_2222_9397_1150_3662E52D6F94";
    ///6、购物车曝光
    public static String KEY_DETAIL_SHOW = "D474CBB91_88EC_F0DA_CEAF_3EA5E1FEC071";
    ///7、购物车点击
    public static String KEY_DETAIL_CLICK = "J523852AF_304F_13DF_5EB5_7E742E7E86CB";
    ///8、图片请求
    public static String KEY_IMAGE_REQUEST = "D97F99F36_E4F4_E550_12D2_0FC5FD0BDF3B";
    ///9、图片成功
    public static String KEY_IMAGE_LOAD = "OB7A17D22_4600_9786_E3FF_194209D2A411";
    ///10、底部banner曝光
    public static String KEY_BOTTOM_BANNER_SHOW = "V0A4B5F43_9D11_5E55_8064_57A4E51CF9D3";
    ///11、底部banner点击
    public static String KEY_BOTTOM_BANNER_CLICK = "XCECFC69F_EB5E_BF32_11E9_8327ACFECB13";
    ///12、内购视频开始播放
    public static String VIDEO_START = "E7C7194B4_7EF7_D959_536B_3B89E36B9A66";
    ///13、内购视频播放结束
    public static String VIDEO_END = "XFEDA2E15_A220_2713_1D27_E66600BF8785";
    ///14 内购视频播放时长
    public static String VIDEO_DURATION = "M3476D50F_A24F_EF44_7801_9EDC076988F0";

    /**
     * 请求数据
     */
    public static void recordRequest(String key, String requestId) {
        // The key argument is sent as event data next to requestId, separate from the fixed
        // KEY_REQUEST_DATA event key.
        AnalysisManager.recordEvent(KEY_REQUEST_DATA, key, requestId);
    }

    /**
     * 页面曝光
     */
    public static void recordHomePageExpo(String pageName) {
        AnalysisManager.recordEvent(KEY_EXPO_HOME, pageName);
    }

    /**
     * 首页按钮点击
     */
    public static void recordHomeItemClick(String eventKey, String eventValue) {
        AnalysisManager.recordEvent(KEY_ITEM_CLICK, eventKey, eventValue);
    }

    /**
     * 首页按钮反馈
     */
    public static void recordHomeItemClickFeedback(String eventKey, String eventValue) {
        // When eventKey is null the value is sent in both positions, e.g. (null, "buy") records
        // "buy", "buy".
        AnalysisManager.recordEvent(KEY_ITEM_CLICK_FEED_BACK, eventKey == null ? eventValue : eventKey, eventValue);
    }

    /**
     * 支付成功
     */
    public static void recordPaySuccess(String iapId) {
        AnalysisManager.recordEvent(KEY_PAY_SUCCESS, iapId);
    }

    /**
     * 支付失败
     */
    public static void recordPayFail(String iapId) {
        AnalysisManager.recordEvent(KEY_PAY_FAIL, iapId);
    }

    /**
     * 购物车曝光
     */
    public static void recordDetailShow(String pageName) {
        AnalysisManager.recordEvent(KEY_DETAIL_SHOW, pageName);
    }

    /**
     * 购物车点击
     */
    public static void recordBtnClick(String pageName, String btnName) {
        AnalysisManager.recordEvent(KEY_DETAIL_CLICK, pageName, btnName);
    }

    /**
     * 图片请求
     */
    public static void recordHomeImageRequest() {
        // Sends only the event key, with no extra values.
        AnalysisManager.recordEvent(KEY_IMAGE_REQUEST);
    }

    /**
     * 图片成功
     */
    public static void recordImageLoad(boolean success, String url) {
        // The boolean becomes the label 成功 (success) or 失败 (failure), sent before the image url.
        AnalysisManager.recordEvent(KEY_IMAGE_LOAD, success ? "成功" : "失败", url);
    }

    /**
     * banner曝光
     */
    public static void recordBottomBannerShow(String pageName, String eventValue) {
        AnalysisManager.recordEvent(KEY_BOTTOM_BANNER_SHOW, pageName, eventValue);
    }

    /**
     * banner点击
     */
    public static void recordBottomBannerClick(String pageName, String eventValue) {
        AnalysisManager.recordEvent(KEY_BOTTOM_BANNER_CLICK, pageName, eventValue);
    }

    /**
     * 视频播放开始
     *
     * @param videoName
     */
    public static void recordVideoBegin(String videoName) {
        AnalysisManager.recordEvent(VIDEO_START, videoName);
    }

    /**
     * 视频播放结束
     * @param videoName
     * @param drag 是否有拖动行为
     */
    public static void recordVideoEnd(String videoName, boolean drag) {
        // drag is recorded as one of two fixed text phrases, for dragged or not dragged, rather
        // than as true/false.
        AnalysisManager.recordEvent(VIDEO_END, videoName, drag ? "有拖动行为" : "无拖动行为");
    }

    /**
     * 视频播放时长
     *
     * @param videoName
     * @param duration
     */
    public static void recordVideoDuration(String videoName, long duration) {
        // Once.beenDone with a time span checks whether this tag was marked done within the last
        // 50 milliseconds; if so the duration event is dropped, which collapses a burst of
        // repeated calls into one record.
        if (Once.beenDone(50L, VIDEO_DURATION)) {
            return;
        }
        // Marking before recording starts the 50 ms window at this call, so a second call inside
        // it returns early.
        Once.markDone(VIDEO_DURATION);
        // Duration is sent as its decimal string, e.g. 15000 becomes "15000"; the unit is whatever
        // the caller passes.
        AnalysisManager.recordEvent(VIDEO_DURATION, videoName, String.valueOf(duration));
    }
}
