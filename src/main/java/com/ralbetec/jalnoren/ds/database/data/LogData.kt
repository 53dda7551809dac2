/*
 * Room entity for one debug log row, made by three factories: general messages, network records
 * and app-start counts. buildLog stores tags as a JSON array string in subTags and picks the type
 * from substring tests on that text, while buildNetWork keeps the whole NetLogging as JSON in
 * netData. The readers decode these strings back: getSubTagList puts the formatted time and type
 * before the parsed tags, getMsgList parses msgs as a JSON list, and getNetLogging rebuilds the
 * NetLogging.
 */
package com.ralbetec.jalnoren.ds.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.manager.LogFormatter
import com.ralbetec.jalnoren.ds.utils.DateUtil

/**
 * 日志数据
 */
@Entity(tableName = "log")
class LogData {

    /**
     * These string values are what the type column stores and what getSubTagList returns as its
     * second entry.
     */
    annotation class LogType {

        companion object {

            /**
             * 应用级别日志
             */
            const val AppLogType = "应用日志"

            /**
             * 页面日志
             */
            const val PageLogType = "页面日志"

            /**
             * 路由日志
             */
            const val RouteLogType = "路由日志"

            /**
             * 网络日志
             */
            const val NetLogType = "网络日志"

            /**
             * 广告日志
             */
            const val AdLogType = "广告日志"

            /**
             * 统计日志
             */
            const val StatisticsLogType = "统计日志"

            /**
             * 游戏日志
             */
            const val GameLogType = "游戏日志"

            /**
             * 启动日志
             */
            const val StartAppLogType = "启动日志"
        }
    }

    companion object {

        /**
         * 创建一个普通日志
         */
        @JvmStatic
        fun buildLog(tag: String?, subTags: List<String>?, msgs: Array<out Any>?): LogData {
            val logData = LogData()
            logData.time = System.currentTimeMillis()
            // This first guess comes from the tag alone, and the subTags checks below can replace
            // it.
            logData.type = if ("App" == tag) LogType.PageLogType else LogType.AppLogType
            val subTagsTmp: MutableList<String> = mutableListOf()
            // The tag becomes the first list entry, and null or empty tags and sub-tags are
            // dropped.
            if (!tag.isNullOrEmpty()) {
                subTagsTmp.add(tag)
            }
            subTags?.forEach {
                if (!it.isNullOrEmpty()) {
                    subTagsTmp.add(it)
                }
            }
            logData.subTags = JsonUtil.toJson(subTagsTmp)

            if (msgs != null) {
                try {
                    logData.msgs = LogFormatter.object2String(msgs)
                } catch (e: Exception) {
                    // If formatting fails, the exception text is stored instead and the log is
                    // still created.
                    logData.msgs = e.toString()
                }
            }

            //日志属于什么类型
            if (logData.subTags.contains("ANALYSIS")) {
                // These checks run on the serialized JSON text, so they are substring matches, and
                // the first hit in this order wins. Example: tag "App" with subTags ["AD", ""]
                // gives ["App","AD"], which is PageLogType at first and then AdLogType here.
                logData.type = LogType.StatisticsLogType
            } else if (logData.subTags.contains("AppHelper")) {
                logData.type = LogType.PageLogType
            } else if (logData.subTags.contains("AD")) {
                logData.type = LogType.AdLogType
            } else if (logData.subTags.contains("route")) {
                logData.type = LogType.RouteLogType
                if (logData.msgs.contains("jalnoren://")){
                    val vauleList= logData.msgs.replace("\n", "===").split("===")
                    logData.routeUrl=vauleList[0].replace("访问协议:", "")
                    if (vauleList.size>=2) {
                        logData.routeValue=vauleList[1].replace("返回结果:", "")
                    }
                }


            }

            return logData
        }

        /**
         * 创建一条网络日志
         */
        @JvmStatic
        fun buildNetWork(netId: String, netLogging: NetLogging): LogData {
            val logData = LogData()
            logData.netId = netId
            // The entry time is netLogging's startTime rather than the current time, and the whole
            // record is kept as JSON for getNetLogging.
            logData.time = netLogging.startTime
            logData.type = LogType.NetLogType
            logData.netData = JsonUtil.toJson(netLogging)

            return logData
        }

        /**
         * 创建一条启动日志
         */
        @JvmStatic
        fun buildStartApp(count: Int, time: Long): LogData {
            val logData = LogData()
            logData.time = time
            logData.type = LogType.StartAppLogType
            logData.msgs = "第${count}次启动应用"

            return logData
        }
    }

    /**
     * 唯一id
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * 是否展开
     */
    var isUnfold: Boolean = false

    /**
     * 时间
     */
    var time: Long = 0

    /**
     * 日志所属类型
     */
    var type: String = LogType.AppLogType

    /**
     * 日志分类 lv1
     */
    var tag: String = ""

    /**
     * 日志分类 lv2-n
     */
    var subTags: String = ""

    /**
     * 日志
     */
    var msgs: String = ""

    /**
     * 是否解密显示
     */
    var isDecryptionDisplay = true

    /**
     * 是否格式化显示
     */
    var isFormatting = true

    /**
     * 网络的解析数据
     */
    var netData: String = ""

    /**
     * 网络日志id
     */
    var netId: String = ""

    /**
     * 路由日志网址
     */
    var routeUrl: String = ""
    /**
     * 路由日志返回结果
     */
    var routeValue: String = ""


    /**
     * 获取处理过的子集标签
     */
    fun getSubTagList(): MutableList<String> {
        // The order is fixed: formatted time, type label, then the stored tags. When the tags
        // cannot be decoded, only the first two entries are returned.
        var subTagList: MutableList<String> = mutableListOf()
        subTagList.add(DateUtil.formatTime(time))
        subTagList.add(type)
        var subTags = getSubTagsList()
        if (subTags != null) {
            subTagList.addAll(subTags)
        }
        return subTagList
    }

    /**
     * 获取子集
     */
    fun getSubTagsList(): List<String>? {
        return try {
            // Any parse exception gives null instead of propagating, so callers must handle null.
            JsonUtil.fromJson<List<String>?>(subTags, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取日志
     */
    fun getMsgList(): List<Any> {
        return try {
            // A parse failure returns a fresh empty list instead of throwing.
            JsonUtil.fromJson<List<Any>>(msgs, object : TypeToken<MutableList<Any>>() {}.type)
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * 获取网络
     */
    fun getNetLogging(): NetLogging {
        // Unlike the other readers, this one has no try/catch, so a parse failure propagates. Only
        // buildNetWork fills netData.
        return JsonUtil.fromJson<NetLogging>(netData, NetLogging::class.java)
    }

}
