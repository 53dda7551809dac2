/*
 * Keeps the parent-center login session: the user, baby, device list and ucenter records live in
 * memory and are mirrored as JSON strings in SpHelper under PC_ keys. The object's init reloads
 * those strings, saveLoginInfo fills memory and preferences from a login response, and logout
 * empties them; each then posts a FlagEvent. updateBabyInfo and the syncSettings overloads copy
 * the time and reminder values kept in SpHelper back into the cached user and send it to the
 * server through updateUser. The login state depends only on whether userInfo is non-null.
 */
package com.jalnoren.plugin.parentcenter.login

import android.content.Context
import android.text.TextUtils
import com.jalnoren.ad.BannerManager
import com.jalnoren.aiolos.AiolosTracker
import com.jalnoren.app.App
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.UcenterBean
import com.jalnoren.bean.UserInfoBean
import com.jalnoren.bridge.AdState
import com.jalnoren.bridge.TimerBridge
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.bean.GameTime
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseBean
import com.jalnoren.plugin.parentcenter.cache.CourseFile
import com.jalnoren.plugin.parentcenter.cache.GameTimeStore
import com.jalnoren.plugin.parentcenter.cache.SettingStore
import com.jalnoren.plugin.parentcenter.dialog.CancelDialog
import com.jalnoren.plugin.parentcenter.dialog.ConfirmDialog
import com.jalnoren.plugin.parentcenter.event.FlagEvent
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder
import com.jalnoren.plugin.parentcenter.util.JsonHelper
import com.jalnoren.util.Logger
import com.jalnoren.util.PreferenceUtil
import com.jalnoren.util.SpHelper
import com.jalnoren.util.ToastUtil
import com.jalnoren.util.device.DeviceInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.greenrobot.event.EventBus
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

object LoginManager {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Non-null means logged in; isLogin and checkLogin read nothing else.
     */
    private var userInfo: UserInfoBean? = null
    /**
     * Held apart from userInfo.user_baby and read first by getBabyInfo; logout leaves this field
     * and PC_BabyInfo untouched, so a baby can still be returned after logout.
     */
    private var babyInfo: BabyInfoBean? = null
    private var deviceList: List<DeviceInfoBean>? = null
    private var ucenter: UcenterBean? = null

    /**
     * 加载缓存
     */
    init {
        // Runs on first access to the object, so every getter already sees the persisted values
        // without an explicit loadCache call.
        loadCache()
    }

    /**
     * 加载缓存
     */
    fun loadCache() {
        // Each key follows the same rule: an empty string means absent and maps to null. logout
        // writes "" to PC_User, PC_DeviceList and PC_Ucenter, so a reload after logout yields null
        // for those fields.
        val userjson = SpHelper.getString("PC_User")
        Logger.error("userinfo$userjson")
        userInfo = if (TextUtils.isEmpty(userjson)) {
            null
        } else {
            // The anonymous TypeToken subclass keeps the generic type at runtime, which the
            // List<DeviceInfoBean> read below needs in order to get typed elements.
            JsonHelper.fromJson(userjson, object : TypeToken<UserInfoBean>() {
            }.type)
        }
        val babyjson = SpHelper.getString("PC_BabyInfo")
        babyInfo = if (TextUtils.isEmpty(babyjson)) {
            null
        } else {
            JsonHelper.fromJson(babyjson, object : TypeToken<BabyInfoBean>() {
            }.type)
        }
        val devicejson = SpHelper.getString("PC_DeviceList")
        deviceList = if (TextUtils.isEmpty(devicejson)) {
            null
        } else {
            JsonHelper.fromJson(devicejson, object : TypeToken<List<DeviceInfoBean>>() {
            }.type)
        }

        val ucenterjson = SpHelper.getString("PC_Ucenter")
        ucenter = if (TextUtils.isEmpty(ucenterjson)) {
            null
        } else {
            JsonHelper.fromJson(ucenterjson, object : TypeToken<UcenterBean>() {
            }.type)
        }
    }

    fun getUserInfo(): UserInfoBean? {
        return userInfo
    }

    /**
     * 获取宝宝信息
     */
    fun getBabyInfo(): BabyInfoBean? {
        // Prefers the separately cached babyInfo and falls back to the first entry of the user's
        // baby list; returns null when neither exists.
        return if (babyInfo != null) {
            babyInfo
        } else {
            if (userInfo != null) {
                val baby = userInfo?.user_baby
                if (!baby.isNullOrEmpty()) {
                    baby[0]
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    fun getDeviceList(): List<DeviceInfoBean>? {
        return deviceList
    }

    fun getUcenter(): UcenterBean? {
        return ucenter
    }

    fun isLogin(): Boolean {
        return userInfo != null
    }

    /**
     * 检查是否登录
     */
    @JvmOverloads
    fun checkLogin(context: Context, showLoginDialog: Boolean = true, from: Int = -1): Boolean {
        // When logged out, returns false whether or not the toast and ConfirmDialog are shown;
        // from defaults to -1 and is handed to the dialog unchanged. @JvmOverloads gives Java
        // callers the (context) and (context, showLoginDialog) forms.
        return if (isLogin()) {
            true
        } else {
            if (showLoginDialog) {
                ToastUtil.showShortToastOnApp("请先登录")
                ConfirmDialog(context, from).show()
            }
            false
        }
    }

    /**
     * Separate overload so callers can pass only from; it always shows the dialog when logged out.
     */
    fun checkLogin(context: Context, from: Int): Boolean {
        return checkLogin(context, true, from)
    }

    /**
     * 提示对话框
     */
    fun showTipDialog(context: Context, content: String?) {
        // The two tip-dialog methods differ only in the third argument passed to CancelDialog.
        CancelDialog(context, content, false).show()
    }

    /**
     * 提示对话框
     */
    fun showTipDialogCancelable(context: Context, content: String?) {
        CancelDialog(context, content, true).show()
    }

    /**
     * 登出
     */
    fun logout() {
        // The phone is read before userInfo is cleared below; reversing the order would skip the
        // server call. The request is only started, and local state is cleared at once, whatever
        // the server returns.
        val phone = getUserInfo()?.phone
        if (!TextUtils.isEmpty(phone)) {
            ApiServiceHolder.getService().logout(phone, DeviceInfo.buildDeviceId(App.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutObserver())
        }

        userInfo = null
        deviceList = null
        ucenter = null

        // Empty strings are written so that loadCache maps these keys back to null.
        SpHelper.putString("PC_User", "")
        SpHelper.putString("PC_DeviceList", "")
        SpHelper.putString("PC_Ucenter", "")

        // Unlike the identity keys, these flags are reset to "0" rather than emptied, so
        // syncSettings reads "0" for them afterwards.
        SpHelper.putString("PC_TimeSetting", "0")

        //清空本地育儿锦囊提示内容
        SpHelper.putString("PC_BabyAlarm", "0")
        SpHelper.putString("PC_SittingTip", "0")
        SpHelper.putString("PC_Updateinfo", "0")
        //清空本地的数据
        SettingStore.instance.clearSubscription(null)
        SettingStore.instance.clearReport(null)
        GameTimeStore.saveGameTime(null as GameTime?)
        CourseFile.savePersonalizedCourse(null as PersonalizedCourseBean?)
        SettingStore.instance
            .putValue("VARIABLE_SUBSCRIBE_CURRICULUM", "0")
        SettingStore.instance.putValue(
            "VARIABLE_WEEKLY_REPORT_TIP",
            "0"
        )
        PreferenceUtil.getInstance().putBoolean("SHOWHIDEWRTIP", false)

        // The LOGIN flag is lowered before the event is posted, so subscribers that read the
        // preference see the logged-out state.
        PreferenceUtil.getInstance().putBoolean("LOGIN", false)
        EventBus.getDefault().post(FlagEvent(false))
    }

    /**
     * 保存或者更新登录信息到缓存
     */
    fun saveLoginInfo(dataBean: LoginInfoBean) {
        // deviceList is replaced even when the response list is empty, but PC_DeviceList is
        // written only when the list is non-empty and the user has a phone. ucenter is saved
        // before any userinfo check.
        TimerBridge.resetRestUseTime()
        deviceList = dataBean.devicelist
        if (dataBean.ucenter.isNotEmpty()) {
            LoginManager.saveUcenter(dataBean.ucenter[0])
        }
        Logger.debug("saveOrUpdateLoginInfo " + Gson().toJson(dataBean))
        // With no userinfo entry nothing else changes; with an entry but an empty phone, userInfo
        // is set in memory only, so PC_User is not written and the session is not restored by
        // loadCache.
        if (dataBean.userinfo.isNotEmpty()) {
            userInfo = dataBean.userinfo[0]
            if (!TextUtils.isEmpty(dataBean.userinfo[0].phone)) {
                //保存设备使用时间设置
                var user = dataBean.userinfo[0]
                // Requires setting_type, time_setting and its everyday, workday and weekend parts
                // to be non-null; a null one throws NullPointerException after earlier keys have
                // already been written.
                SpHelper.putString("PC_TimeSetting", user.setting_type!!)
                var timer = user.time_setting!!
                SpHelper.putString(
                    "PC_Daily_UseTime",
                    timer.everyday!!.use_time
                )
                SpHelper.putString(
                    "PC_Daily_RestTime",
                    timer.everyday!!.rest_time
                )
                SpHelper.putString(
                    "PC_PR_Weekday_UseTime",
                    timer.workday!!.use_time
                )
                SpHelper.putString(
                    "PC_PR_Weekday_RestTime",
                    timer.workday!!.rest_time
                )
                SpHelper.putString(
                    "PC_PR_Weekend_UseTime",
                    timer.weekend!!.use_time
                )
                SpHelper.putString(
                    "PC_PR_Weekend_RestTime",
                    timer.weekend!!.rest_time
                )

                //保存育儿锦囊提醒
                var alarm = user.rest_reminder!!
                SpHelper.putString(
                    "PC_NightRest",
                    alarm.night!!.status!!
                )
                SpHelper.putString("PC_WakeTime", alarm.night!!.getup_time!!)
                SpHelper.putString("PC_SleepTime", alarm.night!!.sleep_time!!)
                SpHelper.putString("PC_BabyAlarm", alarm.alarm!!.status!!)
                SpHelper.putString("PC_BrushTip", alarm.alarm!!.brush_time!!)
                SpHelper.putString("PC_EatTip", alarm.alarm!!.eat_time!!)
                SpHelper.putString("PC_NoonTip", alarm.alarm!!.lunch_time!!)
                SpHelper.putString("PC_SittingTip", alarm.sitting!!.status!!)
                // When the response carries babies, the first one becomes babyInfo; birthday is
                // multiplied by 1000 to turn seconds into the milliseconds Date expects, then
                // stored as yyyyMMdd.
                var baby = userInfo!!.user_baby
                if (!baby.isNullOrEmpty()) {
                    babyInfo = baby[0]
                    val todayFormat = SimpleDateFormat("yyyyMMdd")
                    val birthString = todayFormat.format(Date(baby[0].birthday * 1000))
                    SpHelper.putString("PCData_Birthday", birthString)
                    SpHelper.putString("PC_BabyInfo", JsonHelper.toJson(baby[0]))
                } else if (userInfo != null) {
                    if (userInfo?.user_baby == null) {
                        userInfo?.user_baby = ArrayList()
                    }
                    if (userInfo?.user_baby?.isEmpty() == true) {
                        babyInfo?.let { userInfo?.user_baby?.add(it) }
                    } else {
                        userInfo?.user_baby?.set(0, babyInfo!!)
                    }
                } else {
                    userInfo = UserInfoBean()
                    if (userInfo?.user_baby == null) {
                        userInfo?.user_baby = ArrayList()
                    }
                    if (userInfo?.user_baby?.isEmpty() == true) {
                        userInfo?.user_baby?.add(babyInfo!!)
                    } else {
                        userInfo?.user_baby?.set(0, babyInfo!!)
                    }
                }


                // userInfo points to this same userinfo[0] object, so the baby added to its list
                // just above is part of the stored JSON.
                SpHelper.putString(
                    "PC_User",
                    JsonHelper.toJson(dataBean.userinfo[0])
                )
                if (dataBean.devicelist.isNotEmpty()) {
                    SpHelper.putString(
                        "PC_DeviceList",
                        JsonHelper.toJson(dataBean.devicelist)
                    )
                }
                // LOGIN is raised before FlagEvent(true) is posted, so subscribers see a
                // consistent state.
                PreferenceUtil.getInstance().putBoolean("LOGIN", true)

                // For a paid user ("1"), the ad state is refreshed before the event is posted and
                // the banner is closed after it.
                if ("1" == userInfo?.is_pay) {
                    AdState.refresh()
                }

                EventBus.getDefault().post(FlagEvent(true))

                if (userInfo?.is_pay == "1") {
                    BannerManager.getInstance().closeBanner()
                }
                // The phone number is put under two tracker keys, and "uct" is set to the string
                // "4".
                AiolosTracker.getInstance().put("uco", dataBean.userinfo[0].phone)
                AiolosTracker.getInstance().put("uct", 4.toString())
                AiolosTracker.getInstance().put("pho", dataBean.userinfo[0].phone)
            }
        }
    }

    /**
     * 保存ucenter信息到缓存
     */
    fun saveUcenter(ucenter: UcenterBean) {
        // The object is named explicitly because the parameter has the same name as the property.
        LoginManager.ucenter = ucenter
        SpHelper.putString(
            "PC_Ucenter",
            JsonHelper.toJson(ucenter)
        )
    }

    /**
     * 更新宝宝信息
     */
    fun updateBabyInfo(babyInfo: BabyInfoBean) {
        // Copied into a local val so the null check smart-casts; the mutable property itself
        // cannot be smart-cast.
        val userInfo = userInfo
        if (userInfo != null) {
            if (userInfo.user_baby == null) {
                userInfo.user_baby = ArrayList()
            }
            // Only slot 0 is kept in step: it is added to an empty list and overwritten otherwise,
            // and any further babies are left as they are.
            if (userInfo.user_baby?.isEmpty() == true) {
                userInfo.user_baby!!.add(babyInfo)
            } else {
                userInfo.user_baby!![0] = babyInfo
            }
            SpHelper.putString(
                "PC_User",
                JsonHelper.toJson(userInfo)
            )
        }
        this.babyInfo = babyInfo
        if (LoginManager.babyInfo != null) {
            val dateStr =
                SimpleDateFormat("yyyy-MM-dd").format(Date(babyInfo.birthday * 1000))
            // The birthday is again seconds times 1000, formatted as yyyy-MM-dd for the tracker.
            // Below, sex "1" is sent as 1 and any other non-empty value as 2.
            AiolosTracker.getInstance().put("bym", dateStr)
            if (!TextUtils.isEmpty(babyInfo.name)) {
                AiolosTracker.getInstance().put("bna", babyInfo.name)
            }
            if (!TextUtils.isEmpty(babyInfo.sex)) {
                val sex = if ("1" == babyInfo.sex) 1 else 2
                AiolosTracker.getInstance().put("bsx", sex.toString())
            }
            SpHelper.putString(
                "PC_BabyInfo",
                JsonHelper.toJson(babyInfo)
            )
        }
        // Called even when no user is cached; syncSettings then does nothing.
        syncSettings()
    }

    fun syncUserInfo() {
        val userInfo = userInfo
        if (userInfo != null) {
            // Asks the server to check the cached phone together with this device's id; the reply
            // is handled on the main thread by UserInfoObserver. Nothing happens when logged out.
            ApiServiceHolder.getService()
                .checkUser(
                    userInfo.phone,
                    DeviceInfo.buildDeviceId(App.getInstance())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoObserver())
        }
    }

    /**
     * 同步用户设置
     */
    fun syncSettings() {
        // SpHelper is the source for these values: each setting read from preferences overwrites
        // the cached user's field before upload. Requires time_setting and rest_reminder with all
        // their nested parts to be non-null, or a NullPointerException is thrown.
        userInfo?.let {
            it.setting_type = SpHelper.getString("PC_TimeSetting")
            it.time_setting!!.everyday!!.use_time =
                SpHelper.getString("PC_Daily_UseTime")
            it.time_setting!!.everyday!!.rest_time =
                SpHelper.getString("PC_Daily_RestTime")

            it.time_setting!!.workday!!.use_time =
                SpHelper.getString(
                    "PC_PR_Weekday_UseTime"
                )
            it.time_setting!!.workday!!.rest_time =
                SpHelper.getString(
                    "PC_PR_Weekday_RestTime"
                )
            it.time_setting!!.weekend!!.use_time =
                SpHelper.getString(
                    "PC_PR_Weekend_UseTime"
                )
            it.time_setting!!.weekend!!.rest_time =
                SpHelper.getString(
                    "PC_PR_Weekend_RestTime"
                )

            it.rest_reminder!!.night!!.status =
                SpHelper.getString("PC_NightRest")
            it.rest_reminder!!.night!!.getup_time = SpHelper.getString("PC_WakeTime")
            it.rest_reminder!!.night!!.sleep_time = SpHelper.getString("PC_SleepTime")
            it.rest_reminder!!.alarm!!.status =
                SpHelper.getString("PC_BabyAlarm")
            it.rest_reminder!!.alarm!!.brush_time = SpHelper.getString("PC_BrushTip")
            it.rest_reminder!!.alarm!!.eat_time = SpHelper.getString("PC_EatTip")
            it.rest_reminder!!.alarm!!.lunch_time = SpHelper.getString("PC_NoonTip")
            it.rest_reminder!!.sitting!!.status =
                SpHelper.getString("PC_SittingTip")

            // The payload is a JSON array holding the single user object. The in-memory userInfo
            // keeps the copied values even if the request fails.
            val json = JsonHelper.toJson(arrayOf(it))
            ApiServiceHolder.getService().updateUser(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingsObserver())
        }
    }

    /**
     * Same copy and upload as the overload above, except that the caller's observer receives the
     * server response.
     */
    fun syncSettings(observer: Observer<BaseRespBean<List<LoginInfoBean>>>) {
        userInfo?.let {
            it.setting_type = SpHelper.getString("PC_TimeSetting")
            it.time_setting!!.everyday!!.use_time =
                SpHelper.getString("PC_Daily_UseTime")
            it.time_setting!!.everyday!!.rest_time =
                SpHelper.getString("PC_Daily_RestTime")

            it.time_setting!!.workday!!.use_time =
                SpHelper.getString(
                    "PC_PR_Weekday_UseTime"
                )
            it.time_setting!!.workday!!.rest_time =
                SpHelper.getString(
                    "PC_PR_Weekday_RestTime"
                )
            it.time_setting!!.weekend!!.use_time =
                SpHelper.getString(
                    "PC_PR_Weekend_UseTime"
                )
            it.time_setting!!.weekend!!.rest_time =
                SpHelper.getString(
                    "PC_PR_Weekend_RestTime"
                )

            it.rest_reminder!!.night!!.status =
                SpHelper.getString("PC_NightRest")
            it.rest_reminder!!.night!!.getup_time = SpHelper.getString("PC_WakeTime")
            it.rest_reminder!!.night!!.sleep_time = SpHelper.getString("PC_SleepTime")
            it.rest_reminder!!.alarm!!.status =
                SpHelper.getString("PC_BabyAlarm")
            it.rest_reminder!!.alarm!!.brush_time = SpHelper.getString("PC_BrushTip")
            it.rest_reminder!!.alarm!!.eat_time = SpHelper.getString("PC_EatTip")
            it.rest_reminder!!.alarm!!.lunch_time = SpHelper.getString("PC_NoonTip")
            it.rest_reminder!!.sitting!!.status =
                SpHelper.getString("PC_SittingTip")

            val json = JsonHelper.toJson(arrayOf(it))
            ApiServiceHolder.getService().updateUser(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

}
