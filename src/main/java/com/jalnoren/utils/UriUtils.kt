/*
 * Two URL string helpers: one tests whether a URL's parsed path ends in ".gif", the other appends
 * one key=value query parameter, using "?" or "&" depending on whether the URL already holds a
 * "?".
 */
package com.jalnoren.utils

import android.net.Uri
import android.text.TextUtils

class UriUtils {
    companion object {

        //判断网址路径是否以 .gif 结尾
        fun isPathEndWithGif(url: String?): Boolean {
            if (url == null || TextUtils.isEmpty(url)) {
                return false
            }
            val uri = Uri.parse(url)
            // Only the path is tested, so "a.png?x=b.gif" gives false. The match is
            // case-sensitive, so ".GIF" also gives false.
            val path = uri.path ?: ""
            if (TextUtils.isEmpty(path)) {
                return false
            }
            return path.endsWith(".gif")
        }

        /**
         * web url append para.
         *
         * @param url
         * @param key
         * @param value
         * @return
         */
        fun urlAppendPara(url: String, key: String?, value: String?): String {
            return if (TextUtils.isEmpty(url)) {
                ""
            } else if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                url
            } else {
                val builder = StringBuilder()
                builder.append(url)
                // Example: "a?x=1" with key k and value v gives "a?x=1&k=v"; "a" gives "a?k=v".
                if (url.contains("?")) {
                    builder.append("&")
                } else {
                    builder.append("?")
                }
                builder.append(key).append("=").append(value)
                builder.toString()
            }
        }

    }
}
