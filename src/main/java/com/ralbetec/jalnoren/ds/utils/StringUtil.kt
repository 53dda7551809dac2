package com.ralbetec.jalnoren.ds.utils

import java.io.File

object StringUtil {
    /**
     * 把文本写入 dir 下的 name（目录不存在时创建，已有文件被覆盖）
     */
    fun writeTxtToFile(content: String, dir: String, name: String): File {
        val file = File(dir, name)
        file.parentFile?.mkdirs()
        file.writeText(content)
        return file
    }
}
