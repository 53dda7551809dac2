package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.base.BBHelper
import java.io.File

/**
 * 协议页面的本地副本：缓存文件在 cacheRoot() 下，assets 页面以 file:///android_asset/ 开头
 */
object AgreementFileCache {
    private const val ASSET = "file:///android_asset/"

    fun cacheRoot() = BBHelper.getAppContext().filesDir.absolutePath + "/agreement/"

    /** 本地副本的内容：缓存文件或 assets 页面，没有时为 null */
    fun readCached(path: String): String? {
        if (path.startsWith(ASSET)) return readAsset(path.removePrefix(ASSET))
        val file = File(path)
        return if (file.isFile) file.readText() else null
    }

    fun readAsset(name: String): String? = try {
        BBHelper.getAppContext().assets.open(name).use { String(it.readBytes()) }
    } catch (e: Exception) {
        null
    }

    fun isCached(path: String) = readCached(path) != null

    fun saveCache(path: String, data: ByteArray) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeBytes(data)
    }

    /** 把 html 片段包成页面，标题为页面标题 */
    fun wrapHtml(html: String, bean: AgreementInfoBean): String {
        if (html.contains("<html", true)) return html
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>" + (bean.pageTitle ?: "") + "</title></head><body>" + html + "</body></html>"
    }

    /**
     * 在线页面 url 记入 bean，返回打开时的路径：按链接打开时为 url，否则为已缓存的副本，没有缓存时为 bean 的 assets 页面
     */
    fun cachedPath(url: String, bean: AgreementInfoBean): String? {
        bean.webUrl = url
        if (bean.openByUrl()) return url
        val path = bean.localPath ?: return null
        val cache = if (path.startsWith(ASSET)) cacheRoot() + "web/" + path.removePrefix(ASSET).removePrefix("web/") else path
        return if (isCached(cache)) cache else path
    }
}
