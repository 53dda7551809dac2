package com.ralbetec.jalnoren.pc.core.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 ** Bitmap 辅助类
 **/
object BitmapHelper {

    /**
     * 读取本地图片，路径为空、文件不存在或无法解码时为 null
     */
    fun getBitmapFromPath(path: String?): Bitmap? {
        if (path.isNullOrEmpty() || !File(path).isFile) return null
        return BitmapFactory.decodeFile(path)
    }
}
