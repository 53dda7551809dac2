/*
 * Provides static helpers on the companion object that map ad position codes to short log tags and
 * cut long titles with an ellipsis.
 */
package com.jalnoren.plugin.adbase.utils

/**
 * Desc: 工具
 */
class AdBaseUtil {
    companion object {
        /**
         * 获取广告位置，拓展以下位置前缀，方便查询日志
         */
        fun getADPositionLogTag(position: Int?): String {
            // A null or unlisted position gives an empty tag.
            return when (position) {
                10 -> "Rest"

                17 -> "Banner"
                30 -> "BannerB1"
                31 -> "BannerB2"
                32 -> "BannerB3"

                21 -> "INTERSTITIAL"
                23 -> "REWARD_VIDEO"
                else -> ""
            }
        }

        /**
         * 文本超出最大字符之后，显示为省略号
         */
        fun getEndWithEllipsisString(title: String?): String {
            return getEndWithEllipsisString(title, 10);
        }

        /**
         * 文本超出最大字符之后，显示为省略号
         */
        fun getEndWithEllipsisString(title: String?, maxLength: Int): String {
            if (title == null || title.isEmpty()) {
                return ""
            }
            // For example, a 12-character title with the default of 10 keeps its first 10
            // characters plus "...". A title of exactly maxLength is returned unchanged.
            if (title.length > maxLength) {
                val prex = title.substring(0, maxLength)
                return "${prex}..."
            } else {
                return title
            }
        }
    }
}
