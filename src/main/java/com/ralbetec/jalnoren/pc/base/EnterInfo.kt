/*
 * Describes how the parent center should open: the selected menu and tab, a direct-enter flag, and
 * string extras handed out as a Bundle. Constructing any EnterInfo overwrites an enterFrom value
 * shared by all instances. getEnterFrom therefore reports the source passed to the most recently
 * created instance.
 */
package com.ralbetec.jalnoren.pc.base

import android.os.Bundle
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class EnterInfo(from: Int) : Serializable {
    @MenuId
    var selectMenu = MenuId.ACCOUNT   //默认是账号页面

    var selectTab = 0

    var isDirectEnter = false

    private val mDataList = HashMap<String, String>()

    /**
     * Returns null instead of an empty Bundle when there are no extras.
     */
    fun getBundle(): Bundle? {
        if (mDataList.isEmpty()) return null
        val bundle = Bundle()
        for ((key, value) in mDataList) {
            bundle.putString(key, value)
        }
        return bundle
    }

    fun addExtra(key: String, value: String?) {
        // A null value removes the key. Removing the last extra makes getBundle return null again.
        if (value == null) mDataList.remove(key)
        else mDataList[key] = value
    }

    companion object {
        fun getEnterFrom(): String {
            // Any value other than REST, including MAIN, gets the welcome-page label.
            return if (enterFrom == ShowFrom.REST) "休息页面" else "欢迎页面"
        }

        /**
         * Stays MAIN until the first instance is constructed.
         */
        private var enterFrom = ShowFrom.MAIN
    }

    init {
        enterFrom = from
    }

    /**
     * With SOURCE retention, these marker annotations are not kept in compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShowFrom {
        companion object {
            const val MAIN = 0
            const val REST = 1
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class MenuId {
        companion object {
            const val ACCOUNT = 0
            const val DOWNLOAD_CONTROL = 1
            const val APP_SETTING = 2
            const val ABOUT_US = 7
        }
    }
}
