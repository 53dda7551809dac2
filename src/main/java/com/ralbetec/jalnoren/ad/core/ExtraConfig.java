/*
 * Holds process-wide feature switches as mutable public static fields, grouped into nested classes
 * by ad platform or ad feature. Nothing instantiates these holders. Code reads and writes the
 * fields directly, so an assignment made anywhere is seen by every later reader, and no
 * synchronization guards concurrent writes.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * 描述：多平台特殊配置
 */
public class ExtraConfig {
    /**
     * 广点通广告
     */
    public static class Gdt {
        /**
         * Same name as the Huawei flag but a separate field, so setting one leaves the other
         * unchanged.
         */
        public static boolean enableResizeOrginBanner = false;
        /**
         * 设置自渲染模板广告是否开启为自动高宽，仅对自渲染模板广告有效
         */
        public static boolean enableNativeExpressAutoWidthAndHeight = false;
        /**
         * 是否使用自定义的应用下载确认弹框，默认值为false
         *
         * @deprecated
         */
        @Deprecated
        public static boolean enableCustomDownloadConfirm = false;
    }

    /**
     * 穿山甲广告
     */
    public static class Csj {
        /**
         * 设置是否开启多进程，true：支持多进程，false：不支持多进程，不设置的时候默认为false
         */
        public static boolean enableMultiProcess = false;
        /**
         * 禁止穿山甲通知栏下载通知,true禁止
         *
         * @deprecated
         */
        @Deprecated
        public static boolean disableCsjDownloadNotification = false;
    }

    /**
     * 华为广告
     */
    public static class Huawei {
        /**
         * Has no initializer, so it stays 0 until a caller assigns a resource id.
         */
        public static int sloganResId;
        /**
         * 是否开启横幅比较小的情况下再次拉横幅是否小图标
         */
        public static boolean enableResizeOrginBanner = false;
    }

    /**
     * 自渲染
     */
    public static class Native {
        public static boolean enableFormatText = false; //自渲染，是否格式化文本
    }

    /**
     * 自有广告
     */
    public static class Own {
        /**
         * 是否禁用自有广告背景图片的高斯模糊效果，默认不禁用
         */
        public static boolean disableBlurImageBackgroud = false;
    }

    /**
     * 插屏
     */
    public static class Interstitial {
        /**
         * 是否禁用插屏边距，true禁用，默认false
         */
        public static boolean disableInterstitialMargin = false;
    }

}
