package com.jalnoren.plugin.parentcenter.login

import com.jalnoren.app.AppConfig
import java.io.File

/**
 * 视频广告是否已缓存：按其更新时间存于视频目录
 */
object AccessTokenManager {

    @JvmStatic
    fun isCached(updateTime: String?): Boolean {
        return !updateTime.isNullOrEmpty() && File(AppConfig.FilePath.videoDir, updateTime).exists()
    }
}
