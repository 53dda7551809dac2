/*
 * Tracks a child's play sessions and turns them into unit milestones, local notifications and a
 * per-subject score upload. openGame and closeGame save a notification and then call
 * uploadQuantitativeTableData. That method walks the stored GameTime records and finishes each
 * record's total time, skipping the one whose start time matches the current game. It feeds that
 * time into course totals and unit milestones, then sums scores per subject type. Short records
 * and records outside a course are removed from the store, while course records are sent to the
 * server and handed to UploadObserver. Milestones live in MilestoneStore under a prefix plus an
 * id, and each change is written back with saveMilestones.
 */
package com.jalnoren.plugin.parentcenter.quantitative

import android.os.Build
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.AppBean
import com.jalnoren.plugin.parentcenter.bean.GameTime
import com.jalnoren.plugin.parentcenter.bean.MilestoneBean
import com.jalnoren.plugin.parentcenter.bean.UploadCounrseInfoData
import com.jalnoren.plugin.parentcenter.cache.CourseFile
import com.jalnoren.plugin.parentcenter.cache.FileOps
import com.jalnoren.plugin.parentcenter.cache.GameTimeStore
import com.jalnoren.plugin.parentcenter.cache.MilestoneStore
import com.jalnoren.plugin.parentcenter.cache.NotificationStore
import com.jalnoren.plugin.parentcenter.cache.SettingStore
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.plugin.parentcenter.util.ScoreCalculator
import com.jalnoren.util.BirthdayUtil
import com.jalnoren.util.Logger
import com.google.gson.Gson
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** 量化表数据管理 */
object QuantitativeTableManager {

    /** 应用里程碑事件的关键key */
    val APP_MILESTONES_EVENT = "ae_"

    /** 能力值里程碑事件的关键key */
    val ABILITY_MILESTONES_EVENT = "abe_"

    /** 应用里程碑的单款游戏累计时长 */
    val APP_MILESTONES_EVENT_TIME = 5 * 60 * 1000

    /** 延迟上传时长 */
    val DELAY = 30 * 1000L

    /**
     * Both the Timer and its task are held so stopTimer can cancel a pending run; both are null
     * when no timer is set.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    /**
     * Set by closeGame and cleared by openGame or isOpenGame; while it is true, the next
     * isOpenGame call saves an open-game notification.
     */
    private var isCloseGame = false

    /**
     * 开启定时器
     */
    fun startTimer() {
        mTimer = Timer()
        mTimerTask = StartTimerTask()
        // A one-shot run: the task is scheduled once, DELAY (30 000 ms) after this call, and is
        // not repeated.
        mTimer?.schedule(mTimerTask, DELAY)
    }

    /**
     * 关闭定时器
     */
    fun stopTimer() {
        // Cancelling the Timer discards its scheduled work; the task is cancelled too and both
        // fields are cleared, so a second stopTimer does nothing and startTimer builds new
        // objects.
        mTimer?.cancel()
        mTimer = null
        mTimerTask?.cancel()
        mTimerTask = null
    }

    /**
     * 增加应用里程碑事件。
     *
     * @param unitId     课程单元的ID
     * @param courseName 课程title
     * @param unitName   课程单元title
     * @param apps       课程单元关联的应用
     */
    fun addAppMilestonesEvent(
        unitId: String,
        courseName: String?,
        unitName: String?,
        apps: List<AppBean>?,
    ): MilestoneBean? {
        // With no apps there is nothing to accumulate time against, so no milestone is created and
        // null is returned.
        if (apps == null || apps.isEmpty()) {
            return null
        }
        // A missing map is replaced by an empty one that is saved below, so the first milestone
        // creates the stored map.
        val milestones = MilestoneStore.milestones ?: LinkedHashMap()
        // The key is the prefix plus the unit id, e.g. unit "12" gives "ae_12"; an existing entry
        // means this unit was already added, so null is returned and its accumulated times are
        // kept.
        val bean = milestones[APP_MILESTONES_EVENT + unitId]
        if (bean != null) {
            return null
        }
        val result = MilestoneBean()
        result.updateTime = System.currentTimeMillis()
        result.message = "宝宝已完成[$courseName][$unitName]的学习，可以给宝宝更多的表扬和奖励噢。"
        result.advancedMsg = " 完成 [$courseName] [$unitName] 课程的学习"
        // Each app of the unit is registered through addUnitApp with its app_key and a starting
        // time of 0; updateAppMilestonesEvent later matches play time against the entries'
        // packName.
        for (appBean in apps) {
            result.addUnitApp(appBean.app_key, 0)
        }
        // Stored under the same key the check above reads, so a second call for this unit returns
        // null.
        milestones[APP_MILESTONES_EVENT + unitId] = result
        MilestoneStore.saveMilestones(milestones)
        return result
    }

    /**
     * 更新应用里程碑的累计时长。
     *
     * @param unitId   课程单元的ID
     * @param packName 游戏包名
     * @param time     本次游戏时长
     */
    private fun updateAppMilestonesEvent(unitId: String?, packName: String?, time: Long) {
        // Same lookup as in addAppMilestonesEvent; if the unit has no milestone, nothing is
        // changed or saved.
        val milestones = MilestoneStore.milestones ?: LinkedHashMap()
        val bean = milestones[APP_MILESTONES_EVENT + unitId]
        if (bean != null) {
            // idx counts the apps whose accumulated time is above APP_MILESTONES_EVENT_TIME (300
            // 000 ms), checked after this session's time is added.
            var idx = 0
            bean.apps?.forEach { app ->
                if (app.packName == packName) {
                    // Time is added to every entry whose packName equals the played package.
                    app.time = app.time + time
                }
                // The comparison is strict: an app at exactly 300 000 ms does not count yet, while
                // 240 000 + 90 000 = 330 000 does.
                if (APP_MILESTONES_EVENT_TIME < app.time) {
                    idx++
                }
            }
            // The milestone is reached only when every app of the unit is past the threshold. A
            // null apps list gives a null size that never equals idx, while an empty list gives 0
            // == 0 and takes effect at once.
            if (idx == bean.apps?.size) {
                // The update time and notification are written only the first time the milestone
                // takes effect, so later sessions do not repeat the message.
                if (!bean.takeEffect) {
                    bean.updateTime = System.currentTimeMillis()
                    NotificationStore.saveMessage(NotificationStore.milestoneId, bean.message)
                }
                bean.takeEffect = true
            }
            // Saved whenever the unit has a milestone, so the added times persist even before the
            // milestone takes effect.
            MilestoneStore.saveMilestones(milestones)
        }
    }

    /** 判断能力值是否有升级 */
    fun isAbilityUpgrade(oldScore: Int, newScore: Int): Boolean {
        // A score of 0 is treated as having no earlier value and never counts as an upgrade.
        if (oldScore == 0) {
            return false
        }
        // An upgrade means crossing a band boundary: below 60 to 60 or more, or 60–79 to 80 or
        // more. E.g. 55→62 is true, 62→75 is false, 75→80 is true and 55→85 is true. A score of 80
        // or more never upgrades.
        if (oldScore < 60) {
            if (60 <= newScore) {
                return true
            }
        } else if (oldScore < 80) {
            if (80 <= newScore) {
                return true
            }
        }
        return false
    }

    /**
     * 提交量化表数据
     */
    fun uploadQuantitativeTableData() {
        Logger.errorByTag("pc", "提交能力值数据")
        // Without login nothing is computed, so stored game times stay as they are until a later
        // call.
        if (!LoginManager.isLogin()) {
            Logger.errorByTag("pc", "未登录，不提交能力值数据")
            return
        }
        // 寶寶資訊
        val babyInfo = LoginManager.getBabyInfo()
        // 今年真實年齡
        var curAge = 0
        // 各科目的游戏次数
        var s1Limit = 0
        var s2Limit = 0
        var s3Limit = 0
        var s4Limit = 0
        var s5Limit = 0
        // Age stays 0 unless a positive birthday is stored.
        if (babyInfo != null && babyInfo.birthday > 0) {
            // 根據生日計算年齡
            curAge = BirthdayUtil.calculateAgeYears(babyInfo.birthday * 1000)
        }
        val quantitativeTableList = SettingStore.instance.quantitativeTables
        // Counts are read only when exactly five tables exist, taken in order for subject types
        // "1" to "5"; otherwise every starting count is 0.
        if (quantitativeTableList != null && quantitativeTableList.size == 5) {
            s1Limit = quantitativeTableList[0].count
            s2Limit = quantitativeTableList[1].count
            s3Limit = quantitativeTableList[2].count
            s4Limit = quantitativeTableList[3].count
            s5Limit = quantitativeTableList[4].count
        }
        val quantitativeTableData = UploadCounrseInfoData()
        // Collects the start times of records that go into the upload; these are the GameTimeStore
        // keys used later to look the records up again for UploadObserver.
        val uploadData = ArrayList<Long>()
        val map = GameTimeStore.gameTimes
        if (map != null) {
            // 需要移除的游戏时长记录
            val temps = ArrayList<Long>()
            // The running game's record is skipped so its unfinished time is not counted; 0 is
            // used when no game is current.
            val startTimes = GameTimeStore.currentGame?.startTime ?: 0L
            map.forEach { (key, gameTime) ->
                if (key != startTimes) {
                    // A total of 0 marks a record not yet finished. It is computed once here, so
                    // the course total (in seconds, totalTime / 1000) and the milestone time (in
                    // milliseconds) are each updated once per record, since later passes see a
                    // non-zero total.
                    if (gameTime.totalTime == 0L) {
                        gameTime.calculateGameTime()
                        // 累计游戏时长
                        CourseFile.accumulativeTime(gameTime.appKey, gameTime.totalTime / 1000)
                        // 更新学习里程碑
                        updateAppMilestonesEvent(
                            gameTime.unitId, gameTime.appKey, gameTime.totalTime
                        )
                    }

                    // Sessions of 30 000 ms or less are queued for removal without being scored.
                    if (gameTime.totalTime <= 30000) {
                        temps.add(gameTime.startTime)
                    } else {
                        // Course records are scored by subject. Other records have their time
                        // recorded through FileOps and are queued for removal.
                        if ("1" == gameTime.is_belongcourse) {
                            try {
                                // The five branches differ only in the count and subject field
                                // they use.
                                when (gameTime.type) {
                                    "1" -> {
                                        // The count is raised before scoring, so within one pass
                                        // the nth session of a subject is scored with the stored
                                        // count plus n; with a stored count of 3, two sessions use
                                        // 4 and then 5.
                                        s1Limit += 1
                                        gameTime.score = ScoreCalculator().calculateScore(
                                            gameTime.age.toInt(),
                                            curAge,
                                            gameTime.totalTime,
                                            s1Limit
                                        )
                                        // The first session creates the subject with num "1".
                                        // Later sessions parse the string fields and write back
                                        // the summed score, num + 1 and summed time.
                                        if (quantitativeTableData.subject_1 == null) {
                                            quantitativeTableData.subject_1 =
                                                UploadCounrseInfoData.Subject(
                                                    gameTime.score.toString(),
                                                    "1",
                                                    gameTime.totalTime.toString()
                                                )
                                        } else {
                                            quantitativeTableData.subject_1?.let { subject1 ->
                                                subject1.score =
                                                    (subject1.score.toInt() + gameTime.score).toString()
                                                subject1.num =
                                                    (subject1.num.toInt() + 1).toString()
                                                subject1.time =
                                                    (subject1.time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                    }
                                    "2" -> {
                                        s2Limit += 1
                                        gameTime.score = ScoreCalculator().calculateScore(
                                            gameTime.age.toInt(),
                                            curAge,
                                            gameTime.totalTime,
                                            s2Limit
                                        )
                                        if (quantitativeTableData.subject_2 == null) {
                                            quantitativeTableData.subject_2 =
                                                UploadCounrseInfoData.Subject(
                                                    gameTime.score.toString(),
                                                    "1",
                                                    gameTime.totalTime.toString()
                                                )
                                        } else {
                                            quantitativeTableData.subject_2?.let { subject2 ->
                                                subject2.score =
                                                    (subject2.score.toInt() + gameTime.score).toString()
                                                subject2.num =
                                                    (subject2.num.toInt() + 1).toString()
                                                subject2.time =
                                                    (subject2.time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                    }
                                    "3" -> {
                                        s3Limit += 1
                                        gameTime.score = ScoreCalculator().calculateScore(
                                            gameTime.age.toInt(),
                                            curAge,
                                            gameTime.totalTime,
                                            s3Limit
                                        )
                                        if (quantitativeTableData.subject_3 == null) {
                                            quantitativeTableData.subject_3 =
                                                UploadCounrseInfoData.Subject(
                                                    gameTime.score.toString(),
                                                    "1",
                                                    gameTime.totalTime.toString()
                                                )
                                        } else {
                                            quantitativeTableData.subject_3?.let { subject3 ->
                                                subject3.score =
                                                    (subject3.score.toInt() + gameTime.score).toString()
                                                subject3.num =
                                                    (subject3.num.toInt() + 1).toString()
                                                subject3.time =
                                                    (subject3.time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                    }
                                    "4" -> {
                                        s4Limit += 1
                                        gameTime.score = ScoreCalculator().calculateScore(
                                            gameTime.age.toInt(),
                                            curAge,
                                            gameTime.totalTime,
                                            s4Limit
                                        )
                                        if (quantitativeTableData.subject_4 == null) {
                                            quantitativeTableData.subject_4 =
                                                UploadCounrseInfoData.Subject(
                                                    gameTime.score.toString(),
                                                    "1",
                                                    gameTime.totalTime.toString()
                                                )
                                        } else {
                                            quantitativeTableData.subject_4?.let { subject4 ->
                                                subject4.score =
                                                    (subject4.score.toInt() + gameTime.score).toString()
                                                subject4.num =
                                                    (subject4.num.toInt() + 1).toString()
                                                subject4.time =
                                                    (subject4.time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                    }
                                    "5" -> {
                                        s5Limit += 1
                                        gameTime.score = ScoreCalculator().calculateScore(
                                            gameTime.age.toInt(),
                                            curAge,
                                            gameTime.totalTime,
                                            s5Limit
                                        )
                                        if (quantitativeTableData.subject_5 == null) {
                                            quantitativeTableData.subject_5 =
                                                UploadCounrseInfoData.Subject(
                                                    gameTime.score.toString(),
                                                    "1",
                                                    gameTime.totalTime.toString()
                                                )
                                        } else {
                                            quantitativeTableData.subject_5?.let { subject5 ->
                                                subject5.score =
                                                    (subject5.score.toInt() + gameTime.score).toString()
                                                subject5.num =
                                                    (subject5.num.toInt() + 1).toString()
                                                subject5.time =
                                                    (subject5.time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                    }
                                }
                                // Reached only if the branch finished without an exception, and
                                // also for a type outside "1"–"5". A record whose processing
                                // throws is neither uploaded nor removed, so the next call sees it
                                // again.
                                uploadData.add(gameTime.startTime)
                            } catch (e: Exception) {
                            }
                        } else {
                            FileOps.recordAppTime(gameTime.appName, gameTime.totalTime)
                            temps.add(gameTime.startTime)
                        }
                    }
                }
            }
            // Removal happens after the loop, so the map is not changed while it is being
            // iterated.
            GameTimeStore.removeGameTimes(temps)
        }

        // Nothing is sent when no course record qualified in this pass.
        if (uploadData.isNotEmpty()) {
            val userInfo = LoginManager.getUserInfo()!!
            quantitativeTableData.tel = userInfo.phone
            quantitativeTableData.app_key = App.getAppConfig().appKey
            quantitativeTableData.device_name = Build.MODEL
            quantitativeTableData.initScorelimit()
            // The JSON carries the per-subject sums together with the phone number, app key and
            // device model set just above.
            val json = Gson().toJson(quantitativeTableData)
            Logger.errorByTag("pc", "开始提交量化表数据" + json + "\n" + Gson().toJson(uploadData))
            // The request runs on a new thread and its result is handled on the main thread.
            // UploadObserver gets the records for the uploaded start times, looked up again in the
            // store, and mapNotNull drops any start time no longer present.
            ApiServiceHolder.getService().getSubCourseInfo(json)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadObserver(Ref.ObjectRef<List<GameTime>>().apply { element = uploadData.mapNotNull { GameTimeStore.gameTimes[it] } }))
        }
    }

    fun openGame() {
        // Clearing the flag keeps a following isOpenGame from saving a second open notification.
        isCloseGame = false
        val packageName = App.get().packageName
        // Course info for this app's own package is requested asynchronously and handled by
        // CourseInfoObserver; the upload below does not wait for it.
        getAppCourseInfo(packageName)
        NotificationStore.saveMessage(
            NotificationStore.openGameId, ParentCenterUtils.getAppName()
        )
        uploadQuantitativeTableData()
    }

    fun closeGame() {
        // Lets the next isOpenGame call record the game as reopened.
        isCloseGame = true
        NotificationStore.saveMessage(
            NotificationStore.closeGameId, ParentCenterUtils.getAppName()
        )
        // Clearing the current game before the upload lets its record be finished and counted,
        // because the skip by start time then compares against 0.
        GameTimeStore.currentGame = null
        uploadQuantitativeTableData()
    }

    /** 以包名请求课程信息 */
    private fun getAppCourseInfo(appKey: String) {
        ApiServiceHolder.getService().getAppCourseInfo(appKey)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CourseInfoObserver())
    }

    fun isOpenGame() {
        // Saves an open-game notification only after a close, then clears the flag, so repeated
        // calls save it once.
        if (isCloseGame) {
            isCloseGame = false
            NotificationStore.saveMessage(
                NotificationStore.openGameId, ParentCenterUtils.getAppName()
            )
        }
    }

    fun inGame() {
        // The reopen check runs before the login check, so its notification is saved even when
        // logged out.
        isOpenGame()
        if (!LoginManager.isLogin()) {
            return
        }
        // Entering marks the last game's key, while outGame marks the current game's key.
        GameTimeStore.markTakeEffect(GameTimeStore.lastGameKey)
    }

    fun outGame() {
        if (!LoginManager.isLogin()) {
            return
        }
        GameTimeStore.markTakeEffect(GameTimeStore.currentGameKey)
    }

    fun addAbilityMilestonesEvent(type: Int) {
        // A type outside 0–4 leaves the message as an empty string, which is still saved below.
        var message = ""
        when (type) {
            0 -> {
                message = "铛铛铛，您的宝宝[科学认知]能力升级啦！"
            }
            1 -> {
                message = "铛铛铛，您的宝宝[数学思维]能力升级啦！"
            }
            2 -> {
                message = "铛铛铛，您的宝宝[语言发展]能力升级啦！"
            }
            3 -> {
                message = "铛铛铛，您的宝宝[艺术培养]能力升级啦！"
            }
            4 -> {
                message = "铛铛铛，您的宝宝[生活能力]升级啦！"
            }
        }
        // 添加一条本地消息
        NotificationStore.saveMessage(NotificationStore.milestoneId, message)
    }

    /** 添加一条里程碑，处于已达成状态。 */
    fun addjjbg(time: Long) {
        // Builds a milestone that is already in effect, with fixed placeholder text and the given
        // time.
        val bean = MilestoneBean()
        bean.updateTime = time
        bean.advancedMsg = "完成 [课程名称] [课程单元] 课程的学习"
        bean.takeEffect = true
        val milestones = MilestoneStore.milestones ?: LinkedHashMap()
        // The key uses the current millisecond, so two calls within the same millisecond overwrite
        // one entry.
        milestones["模拟数据" + System.currentTimeMillis()] = bean
        MilestoneStore.saveMilestones(milestones)
    }
}
