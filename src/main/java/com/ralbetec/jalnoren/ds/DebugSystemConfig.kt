/*
 * Supplies the data for a debug panel: a fixed list of log labels, a list of info controllers (app
 * details, device details, module names, manifest meta-data, requested permissions and two more),
 * and a config list made of a visibility switch plus registered controllers. The label and info
 * lists are shared object state, filled on first use and kept for later calls. Several helpers
 * read the manifest meta-data, and they all go through getAppMetaData, which returns null instead
 * of throwing. The other lists here are public mutable fields that callers fill.
 */
package com.ralbetec.jalnoren.ds

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.utils.DeviceInfoUtils
import com.ralbetec.jalnoren.ds.utils.DsBuildConfigUtil
import com.ralbetec.jalnoren.ds.utils.SpUtil

import java.text.SimpleDateFormat

object DebugSystemConfig {

    /**
     * Read from BBHelper on every access, so the object holds no Context of its own.
     */
    val appContext: Context
        get() = BBHelper.getAppContext()

    /**
     * Extra pairs that every app-info refresh copies in after the built-in entries, so a matching
     * key replaces the built-in value.
     */
    var appInfoStr = mutableMapOf<String, String>()

    /**
     * Cache for getAppInfoList, which builds it only while it is empty.
     */
    var appInfolist = mutableListOf<BaseController>()

    var widgets = mutableListOf<BaseWidget>()
    var pages = mutableListOf<BasePage>()
    /**
     * Appended after the debug-entry switch in getAppConfigList.
     */
    var controllers = mutableListOf<BaseController>()

    var domainControllers = mutableListOf<BaseController>()
    var labels = mutableListOf<LabelAdapter.LabelData>()

    /**
     * Returns the shared list itself, not a copy, so a caller's edits are seen by later calls; the
     * eight labels are added again only if the list has been emptied.
     */
    fun getLabelList(): MutableList<LabelAdapter.LabelData> {
        if (labels.isEmpty()) {
            labels.add(LabelAdapter.LabelData("应用日志"))
            labels.add(LabelAdapter.LabelData("网络日志"))
            labels.add(LabelAdapter.LabelData("统计日志"))
            labels.add(LabelAdapter.LabelData("广告日志"))
            labels.add(LabelAdapter.LabelData("路由日志"))
            labels.add(LabelAdapter.LabelData("页面日志"))
            labels.add(LabelAdapter.LabelData("游戏日志"))
            labels.add(LabelAdapter.LabelData("启动日志"))
        }
        return labels
    }

    /**
     * The result is a new list each call, so callers can add or remove items without touching the
     * cache, though the controller objects are shared.
     */
    fun getAppInfoList(): MutableList<IDebugAdapter> {
        val allList = mutableListOf<IDebugAdapter>()

        if (appInfolist.size == 0) {
            // On any lookup failure the name is empty, and the subtitle then starts with a space.
            val appName =
                try {
                    val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                    info.applicationInfo.loadLabel(appContext.packageManager).toString()
                } catch (e: Exception) {
                    ""
                }
            appInfolist.add(object : ControllerMessages("应用信息", "$appName 应用配置信息") {
                init {
                    // In the shown code only this first entry starts expanded.
                    isUnfold = true
                }

                // Recomputed on each call; the getPackageInfo call is outside any try, so a failed
                // lookup escapes from getMessages.
                override fun getMessages(): MutableMap<String, String> {
                    val list = mutableMapOf<String, String>()

                    val pi =
                        appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                    val appInfo = pi.applicationInfo
                    list["应用名称"] = appInfo.loadLabel(appContext.packageManager).toString()
                    list["应用包名"] = appContext.packageName.toString()
                    // getChannel gives null if the manifest has no meta-data, and the channel is
                    // then left empty.
                    list["应用渠道"] = getChannel() ?: ""
                    val version = pi.versionName
                    list["版本号"] = version
                    // If any start-info step throws, the entries after it are skipped but those
                    // already set stay in the map.
                    try {
                        // Uses the default locale and time zone, and a new formatter is made on
                        // each call.
                        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                        val info = BBAppHelper.getAppStartInfo()
                        val curAppTime = format.format(info.appStartTime)
                        list["应用启动时间"] = curAppTime
                        val lastAppTime = format.format(info.lastStartTime)
                        list["上一次启动时间"] = lastAppTime
                        val firstAppTime = format.format(info.firstStartTime)
                        list["首次启动时间"] = firstAppTime

                        list["首次安装版本"] = info.firstStartVersionCode.toString()
                        list["上一个版本"] = info.lastVersionCode.toString()
                        list["当前版本"] = BBAppHelper.getVersionCode().toString()
                        list["当前版本启动次数"] = info.curVersionAppStartCount.toString()
                        list["应用启动次数"] = info.appStartCount.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Runs last so that caller-supplied pairs win over equal keys set above.
                    for (key in appInfoStr) {
                        list[key.key] = key.value
                    }

                    return list
                }
            })
            appInfolist.add(object :
                ControllerMessages("设备信息", "${Build.MODEL} 设备详细信息") {
                override fun getMessages(): MutableMap<String, String> {
                    val allInfo = DeviceInfoUtils.getDeviceAllInfo(
                        appContext
                    )
                    return allInfo
                }
            })
            appInfolist.add(object : ControllerMessages("组件列表", "应用的组件列表") {
                override fun getMessages(): MutableMap<String, String> {
                    val configMap = mutableMapOf<String, String>()
                    val modules = ModuleManager.listModules()
                    // The list from listModules is sorted in place; mutableMapOf keeps insertion
                    // order, so names show sorted with empty values.
                    if (modules.size > 1) {
                        modules.sortWith(Comparator { c1, c2 -> compareValues(c1, c2) })
                    }
                    for (module in modules) {
                        configMap[module] = ""
                    }
                    return configMap
                }
            })
            appInfolist.add(object : ControllerMessages("MetaData", "Mainfest 清单文件中meta-data的所有信息") {
                override fun getMessages(): MutableMap<String, String> {
                    val configMap = mutableMapOf<String, String>()
                    val appMetaData = getAppMetaData()
                    if (appMetaData != null) {
                        // The keys are copied into an array and sorted, so the Bundle is not
                        // changed; a null value shows as the text "null".
                        val keys = appMetaData.keySet().toTypedArray()
                        if (keys.size > 1) {
                            keys.sortWith(Comparator { c1, c2 -> compareValues(c1, c2) })
                        }
                        for (key in keys) {
                            val value = appMetaData[key]
                            configMap[key] = value.toString()
                        }
                    }

                    return configMap
                }
            })

            appInfolist.add(object : ControllerMessages("Permissions", "Mainfest 清单文件中写入的权限信息") {
                override fun getMessages(): MutableMap<String, String> {
                    val configMap = mutableMapOf<String, String>()
                    var info: PackageInfo?
                    val pm = appContext.packageManager
                    val packageName = appContext.packageName
                    if (pm != null) {
                        try {
                            // requestedPermissions is null when the manifest asks for none, and
                            // the map is then left empty.
                            info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                            if (info != null) {
                                info.requestedPermissions?.let { list ->
                                    if (list.size > 1) {
                                        // The permission array from PackageInfo is sorted in place
                                        // before it becomes the keys of an insertion-ordered map.
                                        list.sortWith(Comparator { c1, c2 -> compareValues(c1, c2) })
                                    }
                                    for (c in list) {
                                        configMap[c] = ""
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    return configMap
                }
            })

            // Added last, in this order, after the five inline controllers.
            appInfolist.add(DebugSystemConfigGetAppInfoListClosure6())
            appInfolist.add(DebugSystemConfigGetAppInfoListClosure7())
        }
        allList.addAll(appInfolist)
        return allList
    }

    fun getAppConfigList(): MutableList<IDebugAdapter> {
        val allList = mutableListOf<IDebugAdapter>()
        // Built fresh on every call; the switch always comes first and reads or writes its state
        // through SpUtil each time.
        allList.add(object : ControllerSwitch("调试入口", "调试入口是否可见") {
            override fun getValue(): Boolean {
                return SpUtil.isDebugVisibility()
            }

            override fun changeSwitch(value: Boolean) {
                SpUtil.setDebugVisibility(value)
            }
        })

        allList.addAll(controllers)

        return allList
    }

    val filterDebugEntrys = mutableListOf<String>()

    var ads = mutableListOf<IDebugAdapter>()

    /**
     * Returns null if there is no PackageManager, if the lookup throws (the stack trace is
     * printed), or if the app declares no meta-data.
     */
    fun getAppMetaData(): Bundle? {
        var metaData: Bundle? = null
        try {
            val pm = appContext.packageManager
            var ai: ApplicationInfo? = null
            if (pm != null) {
                ai =
                    pm.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
            } else {
                return null
            }
            if (null != ai) {
                metaData = ai.metaData
                return metaData
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception or a null ApplicationInfo, and metaData is still null
        // then.
        return metaData
    }

    /**
     * Wraps each module name in a ControllerModule, then sorts with a separate comparator only
     * when there are two or more, because sorting one or none changes nothing.
     */
    fun getModules(): MutableList<IDebugAdapter> {
        val list = mutableListOf<IDebugAdapter>()
        val modules = ModuleManager.listModules()
        for (module in modules) {
            list.add(ControllerModule(module))

        }
        if (list.size > 1) {
            list.sortWith(DebugSystemConfigGetModulesInlinedSortByClosure())
        }
        return list
    }

    fun getChannel(): String? {
        val metaData = getAppMetaData()
        // Gives null when the manifest has no meta-data or when the key is missing.
        return metaData?.getString("UMENG_CHANNEL")
    }

    /**
     * The build config value wins; for example null or "" falls through to the RELEASE_TIME
     * meta-data key, while "2.0" is returned as it is.
     */
    fun getReleaseTime(): String? {
        val releaseTime = DsBuildConfigUtil.getReleaseTime(appContext.packageName)
        if (!releaseTime.isNullOrEmpty()) {
            return releaseTime
        }
        val metaData: Bundle? = getAppMetaData()
        // Meta-data is read only when the build config gives a null or empty release time; a null
        // Bundle here throws.
        return metaData!!.getString("RELEASE_TIME")
    }

    /**
     * Has no fallback: it returns null when the key is missing and throws when getAppMetaData
     * gives null.
     */
    fun getFastBranch(): String? {
        val metaData = getAppMetaData()
        return metaData!!.getString("FAST_BRANCH")
    }
}
