package com.jalnoren.plugin.ninelogo.bean

/**
 * 推荐墙背景图（配置 matrix_GP_9Logo_bg）：手机与平板各一张
 */
class WallBgBean {
    var bg: String? = null
    var tbBg: String? = null
}
