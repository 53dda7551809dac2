/*
 * Holds the string keys passed to the remote config lookup, such as PARENT_CENTER_CONTACT, which
 * the about-us module reads through ConfigManager.getAllConfig. Every key value starts with the
 * "matrix_" prefix.
 */
package com.jalnoren.config;

/**
 * Fields marked final are compile-time constants. The rest are plain public statics, so any code
 * can reassign them at runtime, and every later reader then sees the new key.
 */
public class ConfigConstants {

    /*配置开关*/
    public final static String        MATRIX_BUS_BOX_URL         = "matrix_Bus_Box_Url";

    /*IAP*/
    /** 家长中心礼物盒子（内购金额不同展示、链接不同） */
    public final static String        MATRIX_INAPPSHOP_VIPLINK   = "matrix_InAppShop_VipLink";
    /** 家长中心礼物盒子（标题文案、金额、货币样式配置） */
    public final static String        MATRIX_INAPPSHOP_COMMON    = "matrix_InAppShop_Common";

    /** 家长中心 首页页面配置 */
    public final static String        PARENT_CENTER_ACTIVITY         = "matrix_GP_PC_activity";

    /*家长中心*/
    public static final String        PARENT_CENTER_CONTACT          = "matrix_GP_PC_contact";

    /**
     * 购买返回类型
     */
    public final static String        PURCHASE_REWARD_TYPE       = "matrix_Overseas_Reward_Config";


    /** 欢迎场景推送角标 */
    public static String              WelcomeScene_Push_Icon     = "matrix_WelcomeScene_Push_Icon";

    /*特殊配置*/
    /**
     * 华为应用市场下载的线上配置
     */
    public static String              HW_MARKET_DOWNLOAD         = "matrix_Hw_Market_Download";
    /**主页音频专辑的开关*/
    public static String              HOME_AUDIO_ALBUM           = "matrix_HomeAudioAlbum";
    /**棋棋介绍音频配置*/
    public static String              QIQI_INTRODUCTION_AUDIO    = "matrix_QIQI_Introduction_audio";
    /**家长中心二维码配置*/
    public static String              PC_QRCode                 = "matrix_PC_QRCode";

    /* 首页墙 */
    /** 首页墙背景图 */
    public static String      WALL_VIEW_BG                = "matrix_GP_9Logo_bg";

}
