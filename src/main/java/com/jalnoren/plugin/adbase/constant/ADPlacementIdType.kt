package com.jalnoren.plugin.adbase.constant

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * @describe 广告ID 类型
 */
@IntDef(
    ADPlacementIdType.SPLASH, ADPlacementIdType.WELCOME_INSERT, ADPlacementIdType.WELCOME_RE, ADPlacementIdType.SHUT_DOWN,
    ADPlacementIdType.VIDEO_PATCH, ADPlacementIdType.VIDEO_PAUSE, ADPlacementIdType.WEMEDIA_REST,
    ADPlacementIdType.BANNER_B1, ADPlacementIdType.BANNER_B2, ADPlacementIdType.BANNER_B3,
    ADPlacementIdType.WELCOME_INSERT, ADPlacementIdType.INTERSTITIAL, ADPlacementIdType.REWARD_VIDEO, ADPlacementIdType.PC_ACTIVITY, ADPlacementIdType.PC_INSERT, ADPlacementIdType.BANNER_A, ADPlacementIdType.BANNER_VIDEO
)
/**
 * SOURCE retention means the IntDef check only runs in lint at compile time; nothing is kept at
 * runtime, so any Int still passes there.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ADPlacementIdType {
    /**
     * Values are not contiguous and one sits far outside the others, so never iterate or index by
     * them; each must stay unique.
     */
    companion object {
        /** 开屏 id */
        const val SPLASH = 1

        /** 关屏 id */
        const val SHUT_DOWN = 2

        /** 首页欢迎插屏 id */
        const val WELCOME_INSERT = 4

        /** 首页欢迎插屏 id,关屏处 */
        const val WELCOME_RE = 10001

        /** 自媒体广告 Id */
        const val WEMEDIA_REST = 10

        /** 贴片视频(播放前) id */
        const val VIDEO_PATCH = 27

        /** 贴片视频(暂停) id */
        const val VIDEO_PAUSE = 28

        /** 关屏 bannerB1 id*/
        const val BANNER_B1 = 30

        /** 关屏 bannerB2 id*/
        const val BANNER_B2 = 31

        /** 关屏 bannerB3 id*/
        const val BANNER_B3 = 32

        /**
         * B视频 信息流
         */
        const val BANNER_VIDEO = 41

        /** 游戏内插屏 */
        const val INTERSTITIAL = 21

        /** 游戏内激励视频 */
        const val REWARD_VIDEO = 23

        /** PC展示的插屏 */
        const val PC_ACTIVITY = 24

        /** PC弹出的插屏 */
        const val PC_INSERT = 16

        /**
         * BANNER_A has no describing comment, but it is still part of the allowed IntDef set.
         */
        const val BANNER_A = 17
    }
}
