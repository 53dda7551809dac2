/*
 * Records network requests in the log database and turns logged content into readable text. init
 * registers a listener that inserts a row when a request starts, then updates that row with the
 * whole request as JSON when it ends.
 */
package com.ralbetec.jalnoren.ds.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingListener
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.database.data.LogData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object NetLogManager {

    fun init(){
        NetworkManager.getInstance().loggingController.addListener(object : ILoggingListener{

            // Holds the insert jobs, keyed by each request's hash code string, so that each onEnd
            // can find its matching onStart.
            val jobMap = mutableMapOf<String, Job>()

            override fun onStart(netLogging: NetLogging) {

                val hashCode = netLogging.hashCode().toString()
                val launch = GlobalScope.launch(Dispatchers.IO) {
                    val buildNetWork = LogData.buildNetWork(hashCode,netLogging)
                    DsDatabaseManager.db.getLogDao().save(buildNetWork)
                }
                jobMap[hashCode] = launch

            }

            override fun onEnd(netLogging: NetLogging) {
                val hashCode = netLogging.hashCode().toString()
                val job = jobMap[hashCode]
                job?.let {
                    // The update is launched only after the insert job has completed, so it runs
                    // after the row was written.
                    it.invokeOnCompletion {
                        GlobalScope.launch(Dispatchers.IO) {
                            val toJson = JsonUtil.toJson(netLogging)
                            DsDatabaseManager.db.getLogDao().updateNetData(hashCode,netLogging.startTime,"网络日志",toJson)
                        }
                    }
                    // The entry is removed at once, and an onEnd with no stored job records
                    // nothing.
                    jobMap.remove(hashCode)
                }
            }

        })
    }

    fun parsingContent(content: String, isDecryptionDisplay: Boolean, isFormatting: Boolean): String {
        var tempStr = content
        if (isDecryptionDisplay) tempStr = decryption(content)
        if (isFormatting) {
            var jsonObject: JsonObject
            val jsonOutString: String
            try {
                jsonObject = JsonParser().parse(tempStr).asJsonObject
                val gson: Gson
                gson = GsonBuilder().setPrettyPrinting().create()
                jsonOutString = gson.toJson(jsonObject)
                tempStr = try {
                    decode(jsonOutString)!!
                } catch (e: Exception) {
                    jsonOutString
                }
            } catch (e: Exception) {
                // Content that is not a JSON object comes back unformatted, though still decrypted
                // when that was requested.
                return tempStr
            }
        }
        return tempStr
    }

    /**
     * 解密
     */
    fun decryption(data: String): String {
        var tempStr = data
        try {
            // If decryption throws, the input comes back unchanged.
            tempStr = NetworkManager.getInstance().loggingController.decryption(1, data)
        } catch (e: Exception) {
        }
        return tempStr
    }

    fun filterUrl(url: String?): String? {
        return try {
            // Keeps the part before the first '?', so "a/b?x=1" gives "a/b", and null gives null.
            url?.split("?")?.get(0)
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * 将 \uXXXX 转义还原为字符
     */
    fun decode(unicodeStr: String?): String? {
        if (unicodeStr == null) return null
        val retBuf = StringBuffer()
        val maxLoop = unicodeStr.length
        var i = 0
        while (i < maxLoop) {
            if (unicodeStr[i] == '\\') {
                if (i < maxLoop - 5 && (unicodeStr[i + 1] == 'u' || unicodeStr[i + 1] == 'U')) try {
                    retBuf.append(unicodeStr.substring(i + 2, i + 6).toInt(16).toChar())
                    i += 5
                } catch (nfe: NumberFormatException) {
                    retBuf.append(unicodeStr[i])
                } else retBuf.append(unicodeStr[i])
            } else {
                retBuf.append(unicodeStr[i])
            }
            i++
        }
        return retBuf.toString()
    }

}
