package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 描述：存储全局的参数
 *
 */
public class GlobalParam {

    // 插屏的重试次数 默认10次
    public static int interstitialRetryNumber = 10;

    // 海盗世界标记是否可以使用，默认是false，不可以使用，只有配置是true，同时 bannerInvalidMinute>0 才表示可以使用
    public static boolean bannerInvalidEnable = false;
    // 海盗世界标记失效的分钟数
    public static int bannerInvalidMinute = 0;
    // 海盗世界失败重试的延迟的动画时间
    public static int bannerRetryCooldown;
    // 海盗世界广告不重试
    public static boolean bannerDisableRetry = false;

    // 广告接口域名
    public static String pdd_url;

    // 穿山甲是否能运行于多进程中
    public static boolean csj_disable_supportMultiProcess;
}
