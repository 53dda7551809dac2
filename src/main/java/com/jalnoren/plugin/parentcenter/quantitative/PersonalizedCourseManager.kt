/*
 * Builds, stores and serves a weekly "personalized course" of five apps, one slot per subject,
 * drawn from the first five disciplines. checkCurriculumUpdate and generateCourse compare the
 * saved course's updateTime with the weekly report's startTime to decide whether to rebuild.
 * selectRandomSubjects turns the quantitative table scores into a list of five subject slots, and
 * filterAppsByDiscipline narrows each discipline to candidate apps. generateCourse picks randomly
 * from those candidates and saves the course and the per-subject "already recommended" map only
 * when exactly five apps were chosen. getPersonalizedCourseJson and checkInstalledCourse read the
 * saved course for callers that expect string results.
 */
package com.jalnoren.plugin.parentcenter.quantitative

import com.jalnoren.app.AppConfig
import com.jalnoren.plugin.parentcenter.bean.AppBean
import com.jalnoren.plugin.parentcenter.bean.DisciplineBean
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseAppBean
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseBean
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean
import com.jalnoren.plugin.parentcenter.cache.CourseFile
import com.jalnoren.plugin.parentcenter.cache.DisciplineFile
import com.jalnoren.plugin.parentcenter.cache.SettingStore
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.util.IconDownloader
import com.jalnoren.util.AppInstallUtil
import com.jalnoren.util.Logger
import com.jalnoren.util.ToastUtil
import com.google.gson.Gson
import java.io.File
import java.util.Random

/**
 * 个性化课程表管理
 */
class PersonalizedCourseManager private constructor() {

    companion object {

        /**
         * Only written through get(), so at most one manager is created even when several threads
         * call get() at the same time.
         */
        private var instance: PersonalizedCourseManager? = null
            private set

        //初始化
        fun get(): PersonalizedCourseManager {
            // Double-checked locking: the unsynchronized check avoids taking the class lock on
            // every call once the instance exists, and the check inside the lock stops two racing
            // threads from both constructing one.
            if (instance == null) {
                synchronized(PersonalizedCourseManager::class.java) {
                    if (instance == null) {
                        instance = PersonalizedCourseManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Shared by randomApp and nextIndexExcluding, so every random choice in generation comes from
     * this one generator.
     */
    private val random: Random = Random()

    /**
     * 获取个性化课程表json
     */
    fun getPersonalizedCourseJson(): String {
        // Returns an empty string while any course icon is still missing, so callers get JSON only
        // once every icon file is on disk; each call refreshes the install flag on every item
        // before serializing.
        val courseBean = CourseFile.getPersonalizedCourse()
        val courseAppBeans = courseBean?.list
        if (courseBean != null && courseAppBeans != null && courseAppBeans.isNotEmpty()) {
            var isExistNotIconApp = false
            for (courseAppBean in courseAppBeans) {
                if (!(File(courseAppBean.iconPath).exists())) {
                    // A missing icon starts a download but does not wait for it; the item is
                    // flagged so this call returns empty, and a later call retries.
                    IconDownloader.downloadIcon(courseAppBean.iconUrl, courseAppBean.appKey)
                    isExistNotIconApp = true
                }
                courseAppBean.install = AppInstallUtil.isInstalled(courseAppBean.appKey)
            }
            if (isExistNotIconApp) return ""
            return Gson().toJson(courseBean.list)
        }
        return ""
    }

    /**
     * 判断课程表存在已安装课程
     */
    fun checkInstalledCourse(): String {
        // The result is "1" only when the subscription setting is "1", the user is logged in, and
        // at least one app in the saved course is installed; every other case, including no saved
        // course, gives "0".
        if (SettingStore.instance.getValue("VARIABLE_SUBSCRIBE_CURRICULUM", "0") != "1" || !LoginManager.isLogin()) {
            return "0"
        }
        val courseBean = CourseFile.getPersonalizedCourse() ?: return "0"
        val courseAppBeans = courseBean.list
        if (courseAppBeans != null && courseAppBeans.isNotEmpty()) {
            for (courseAppBean in courseAppBeans) {
                if (AppInstallUtil.isInstalled(courseAppBean.appKey)) {
                    return "1"
                }
            }
        }
        return "0"
    }

    //检查课程表更新

    /**
     * 检查课程表更新
     */
    fun checkCurriculumUpdate() {
        // With no saved course it generates one right away; otherwise it only raises the update
        // flag, and the rebuild itself happens in a later generateCourse call.
        val courseBean = CourseFile.getPersonalizedCourse()
        if (courseBean == null) {
            generateCourse()
            return
        }
        val weeklyReport = SettingStore.instance.getWeeklyReport()
        if (weeklyReport != null && weeklyReport.startTime != courseBean.updateTime) {
            SettingStore.instance.putValue("VARIABLE_UPDATE_CURRICULUM", "1")
        }
    }

    //生成课程表

    /**
     * 生成课程表
     */
    fun generateCourse() {
        // The course is rebuilt when it is missing or empty, or when the weekly report's startTime
        // differs from the saved updateTime; otherwise the method returns without changing
        // anything.
        var courseBean = CourseFile.getPersonalizedCourse()
        var weeklyReport = SettingStore.instance.getWeeklyReport()
        val recommendedMap = DisciplineFile.instance.getRecommendedMap() ?: LinkedHashMap()
        val courseAppList: MutableList<PersonalizedCourseAppBean>
        if (courseBean == null || courseBean.list.isNullOrEmpty()) {
            courseBean = PersonalizedCourseBean()
            courseAppList = ArrayList()
            courseBean.list = courseAppList
            courseBean.updateTime = if (weeklyReport != null) {
                weeklyReport.startTime
            } else {
                // Without a weekly report a new course is stamped with the current time in
                // seconds, which matches the unit the comparison with startTime relies on.
                System.currentTimeMillis() / 1000
            }
        } else {
            if (weeklyReport == null) {
                return
            }
            if (weeklyReport.startTime == courseBean.updateTime) {
                return
            }
            //重新生成，替换旧的课程列表
            courseAppList = ArrayList()
            courseBean.list = courseAppList
            courseBean.updateTime = weeklyReport.startTime
        }
        val allDiscipline = DisciplineFile.instance.getDisciplines()
        // Fewer than five disciplines aborts before anything is saved; the list and updateTime set
        // above exist only in memory until savePersonalizedCourse runs.
        if (allDiscipline == null || allDiscipline.size < 5) {
            Logger.testError("PC:课程表不存在或学科数量不足5个")
            return
        }
        //取前5个
        val list = allDiscipline.subList(0, 5)
        //定量表信息
        val quantitativeTableBeans = SettingStore.instance.getQuantitativeTables()
        //随机学科
        var randomSubjects = listOf<String>()
        if (quantitativeTableBeans != null) {
            // Tables that are present but yield no subjects, for example a score spread of 30 or
            // less, send generation down the untargeted branch below.
            randomSubjects = selectRandomSubjects(quantitativeTableBeans)
        }
        //apps
        val map = filterAppsByDiscipline(list, recommendedMap, quantitativeTableBeans)
        //开始生成课程表
        if (randomSubjects.isNotEmpty()) {
            //有针对性
            for (subject in randomSubjects) {
                // Subjects are strings of table index plus one, while the map is keyed by
                // discipline position, so a subject gets an app only when those strings match.
                val apps: MutableList<AppBean>? = map[subject]
                if (apps != null) {
                    val appBean = randomApp(apps)
                    courseAppList.add(toPersonalizedApp(appBean))
                    // A subject listed twice draws twice; removing the first pick, when another
                    // app remains, keeps the second draw from repeating it.
                    if (apps.size > 1) {
                        apps.remove(appBean)
                    }
                    // filterAppsByDiscipline stored a sub-map for each of the five positions, so
                    // marking the chosen app here updates the map saved at the end and keeps the
                    // app out of filterUnitApps next time.
                    val recommendedMapSub = recommendedMap[subject] ?: LinkedHashMap()
                    recommendedMapSub[appBean.app_key] = "1"
                }
            }
        } else {
            //无针对性
            val it = map.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (entry.value.isEmpty()) continue
                val appBean = randomApp(entry.value)
                courseAppList.add(toPersonalizedApp(appBean))
                entry.value.remove(appBean)
                val recommendedMapSub = recommendedMap[entry.key] ?: LinkedHashMap()
                recommendedMapSub[appBean.app_key] = "1"
            }
        }
        // Both the course and the recommended map are persisted only when exactly five apps were
        // picked; a shorter list leaves the old saved course in place.
        if (courseAppList.size == 5) {
            if ("1" == SettingStore.instance.getValue("VARIABLE_UPDATE_CURRICULUM", "0")) {
                SettingStore.instance.putValue("VARIABLE_UPDATE_CURRICULUM", "0")
                ToastUtil.showShortToastOnApp("更新成功")
            }
            Logger.testError("PC:个性化课程表更新完成")
            CourseFile.savePersonalizedCourse(courseBean)
            DisciplineFile.instance.saveRecommendedMap(recommendedMap)
        } else {
            Logger.testError("PC:个性化课程表更新失败，随机数量为" + courseAppList.size)
        }
    }

    /**
     * 过滤单元
     * @param list 学科列表
     * @param recommendedMap 已推荐app
     * @param quantitativeTableBeans 定量表结果,有可能为空，所以可空入参
     */
    private fun filterAppsByDiscipline(list: List<DisciplineBean>, recommendedMap: MutableMap<String, MutableMap<String, String>>, quantitativeTableBeans: List<QuantitativeTableBean>?): Map<String, MutableList<AppBean>> {
        //是否筛选
        var isSelect = false
        //定量表结果不存在，或者长度不为5，不筛选
        val quantityLevels = mutableListOf<Int>()
        // Score levels are used only when there are exactly five tables; for example, 59 gives
        // level 1, 75 gives level 2 and 80 or more gives level 3.
        if (!(quantitativeTableBeans == null || quantitativeTableBeans.size != 5)) {
            isSelect = true
            for (bean in quantitativeTableBeans) {
                when {
                    bean.totalScore < 60 -> quantityLevels.add(1)
                    bean.totalScore < 80 -> quantityLevels.add(2)
                    else -> quantityLevels.add(3)
                }
            }
        }
        //res
        val map = LinkedHashMap<String, MutableList<AppBean>>()
        //开始生成过滤表
        list.forEachIndexed { index, disciplineBean ->
            //筛选后的结果
            var apps = mutableListOf<AppBean>()
            //全部应用部位apps
            val allApp = mutableListOf<AppBean>()
            //单元内所有满足条件的app
            val unitApps = mutableListOf<AppBean>()
            //过滤后的unitApps
            val filterUnitApps = mutableListOf<AppBean>()
            //已安装的应用
            val installedApps = mutableListOf<AppBean>()
            //已下载的应用
            val downloadedApps = mutableListOf<AppBean>()
            //本学科下已推荐的apps
            val recommendedApps: MutableMap<String, String> = recommendedMap[disciplineBean.position] ?: LinkedHashMap()
            // The per-discipline map is put back into recommendedMap so that clearing it below, or
            // adding marks in generateCourse, affects what gets saved.
            recommendedMap[disciplineBean.position] = recommendedApps
            disciplineBean.course?.let { courses ->
                if (courses.isNotEmpty()) {
                    for (i in courses.indices) {
                        val courseUnitBean = courses[i]
                        val courseName = courseUnitBean.name
                        val unitBean = courseUnitBean.unit
                        unitBean?.let unitLet@ { unitBeans ->
                            if (unitBeans.isEmpty()) return@unitLet
                            for (ub in unitBeans.indices) {
                                val unit = unitBeans[ub]
                                val isUnitTargetApp = if (isSelect) {
                                    // quantityLevels is indexed by the discipline's position in
                                    // the list, so table i is assumed to belong to the i-th of the
                                    // first five disciplines.
                                    when (quantityLevels[index]) {
                                        1 -> ub == 0
                                        2 -> unitBeans.size <= 1 || ub == 1
                                        // For level 3 this picks units from index 2 onward, or the
                                        // last unit when there are fewer than three; with 2 units
                                        // only unit 1 qualifies, and with 4 units units 2 and 3
                                        // do.
                                        3 -> !((unitBeans.size > 1 && ub < 2) && (!(unitBeans.size == 2 && ub == 1)))
                                        else -> false
                                    }
                                } else {
                                    // Without score levels no unit is targeted, so every
                                    // discipline falls through to allApp and its recommendation
                                    // history is cleared.
                                    false
                                }
                                unit.app?.let { apps ->
                                    if (apps.isNotEmpty()) {
                                        for (app in apps) {
                                            // Every app in every unit, targeted or not, gets its
                                            // course name and goes into allApp, which is the last
                                            // fallback.
                                            app.course_name = courseName
                                            allApp.add(app)
                                            if (isUnitTargetApp) {
                                                //未推荐过的app
                                                if (recommendedApps[app.app_key].isNullOrEmpty()) {
                                                    if (AppInstallUtil.isInstalled(app.app_key)) {
                                                        installedApps.add(app)
                                                    } else if (AppInstallUtil.isDownloaded(app.app_key)) {
                                                        downloadedApps.add(app)
                                                    }
                                                    filterUnitApps.add(app)
                                                }
                                                //--------单元下展开所有应用集合-----
                                                unitApps.add(app)
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // The first rule that yields at least two apps wins; for example, 1 installed and 1
            // downloaded app give a combined list of 2.
            apps = if (installedApps.size >= 2) {
                //若已安装应用不少于2,取已安装应用
                installedApps
            } else if (installedApps.size + downloadedApps.size >= 2) {
                //若已安装+已下载应用不少于2,取已安装+已下载
                if (installedApps.isNotEmpty()) {
                    mutableListOf<AppBean>().apply {
                        addAll(installedApps)
                        addAll(downloadedApps)
                    }
                } else {
                    downloadedApps
                }
            } else if (filterUnitApps.size >= 2) {
                //可选应用大于1,取过滤后的单元应用
                filterUnitApps
            } else if (unitApps.size >= 2) {
                //可选应用大于1,取单元内展开所有应用
                recommendedApps.clear()
                // Falling back to all target-unit apps clears this discipline's history, so the
                // next rebuild starts the rotation over.
                unitApps
            } else {
                //否则取所有展开到集合中
                recommendedApps.clear()
                // allApp may still hold fewer than two apps, or none at all.
                allApp
            }
            Logger.errorByTag("PC_课程表过滤", " ${disciplineBean.position} apps.size:${apps.size} allApp.size:${allApp.size} unitApps.size:${unitApps.size} filterUnitApps.size:${filterUnitApps.size} installedApps.size:${installedApps.size}")
            // Keys follow list order because the map is a LinkedHashMap, which fixes the order of
            // the untargeted branch in generateCourse.
            map[disciplineBean.position] = apps
        }

        return map
    }

    /**
     * 选择定量表随机学科
     * @param quantitativeTableBeans 定量表结果
     */
    private fun selectRandomSubjects(quantitativeTableBeans: List<QuantitativeTableBean>?): List<String> {
        val subjects: MutableList<String> = ArrayList()
        // Null or empty tables return an empty list, which makes generation untargeted.
        if (quantitativeTableBeans == null || quantitativeTableBeans.isEmpty()) {
            Logger.error("随机的学科" + Gson().toJson(subjects))
            return subjects
        }

        //判断全部及格与否
        var isAllPassed = true
        //最高分与下标
        var highestScore = -1
        var highestIndex = -1
        //最低分与下标
        var lowestScore = -1
        var lowestIndex = -1
        for (i in quantitativeTableBeans.indices) {
            val quantitativeTableBean = quantitativeTableBeans[i]
            // A score of 60 or less counts as failing here, although filterAppsByDiscipline puts
            // only scores below 60 into level 1.
            if (isAllPassed && quantitativeTableBean.totalScore <= 60) {
                isAllPassed = false
            }
            // One pass tracks the highest and lowest scores; scores [70, 90, 50] end with highest
            // 90 at index 1 and lowest 50 at index 2, because 70 moves from highest to lowest when
            // 90 arrives.
            if (quantitativeTableBean.totalScore > highestScore) {
                //原最高分可能成为最低分
                if (highestScore < lowestScore || (lowestScore == -1 && highestScore != -1)) {
                    lowestScore = highestScore
                    lowestIndex = highestIndex
                }
                highestScore = quantitativeTableBean.totalScore
                highestIndex = i
            } else if (lowestScore == -1 || quantitativeTableBean.totalScore < lowestScore) {
                lowestScore = quantitativeTableBean.totalScore
                lowestIndex = i
            }
        }
        //根据规则判断
        if (isAllPassed) {
            //前两个学科由同一学科出，最高分>100时取100以下的最高分学科
            val highestAlgorithmIndex: Int
            val lowestAlgorithmIndex: Int
            // Above 100, the highest score that is below 100 and above 0 takes the doubled slot,
            // and the index holding the top score is the one dropped.
            if (highestScore > 100) {
                var lowestAlgorithmScore = 0
                var under100Index = highestIndex
                for ((i, quantitativeTableBean) in quantitativeTableBeans.withIndex()) {
                    if (quantitativeTableBean.totalScore < 100 && quantitativeTableBean.totalScore > lowestAlgorithmScore) {
                        lowestAlgorithmScore = quantitativeTableBean.totalScore
                        under100Index = i
                    }
                }
                highestAlgorithmIndex = under100Index
                // The two indices can be equal only when no score qualifies as under 100, so a
                // random index other than the lowest is dropped instead.
                lowestAlgorithmIndex = if (highestIndex == under100Index) {//两次下标相同，重新随机一个
                    nextIndexExcluding(5, lowestIndex)
                } else {
                    highestIndex
                }
            } else {
                highestAlgorithmIndex = highestIndex
                // Repeats random draws until the dropped index differs from both the lowest and
                // the highest, so the lowest-scoring subject is always kept.
                lowestAlgorithmIndex = generateSequence { nextIndexExcluding(5, lowestIndex) }.first { it != highestIndex }
            }
            //1有2个
            subjects.add((highestAlgorithmIndex + 1).toString())
            subjects.add((highestAlgorithmIndex + 1).toString())
            //其余3个
            for (i in 0..4) {
                if (i != highestAlgorithmIndex && i != lowestAlgorithmIndex) {
                    subjects.add((i + 1).toString())
                }
            }
        } else {
            //分差<30不用定制
            if (highestScore - lowestScore > 30 && lowestIndex != -1) {
                //最低的有定量表结果
                subjects.add((lowestIndex + 1).toString())
                subjects.add((lowestIndex + 1).toString())
                val nextLowestIndex = nextIndexExcluding(5, lowestIndex)
                for (i in 0..4) {
                    if (i != lowestIndex && i != nextLowestIndex) {
                        subjects.add((i + 1).toString())
                    }
                }
            }
        }
        Logger.error("随机的学科" + Gson().toJson(subjects))
        return subjects
    }

    /**
     * 随机应用
     */
    private fun randomApp(apps: MutableList<AppBean>): AppBean {
        // Picks uniformly, so the list must not be empty.
        return apps[random.nextInt(apps.size)]
    }

    /**
     * 转换课程表成个性化课程表所需数据类型
     */
    private fun toPersonalizedApp(appBean: AppBean): PersonalizedCourseAppBean {
        return PersonalizedCourseAppBean().apply {
            this.appKey = appBean.app_key
            this.appName = appBean.name
            this.size = appBean.size
            this.downloadUrl = appBean.download_url
            this.iconUrl = appBean.image
            // The unit name is the course name and app_code joined with no separator.
            this.unitName = appBean.course_name + appBean.app_code
            // getPersonalizedCourseJson checks this path to decide whether an icon is already on
            // disk.
            this.iconPath = AppConfig.Paths.iconDir + "/" + appBean.app_key + ".png"
        }
    }

    /**
     * 随机一个不等于excluding的下标
     */
    private fun nextIndexExcluding(index: Int, excluding: Int): Int {
        // Redraws until the result differs from excluding, so each remaining index is equally
        // likely; with a bound of 1 and excluding 0 it never returns.
        val next = random.nextInt(index)
        if (excluding == next) {
            return nextIndexExcluding(index, excluding)
        }
        return next
    }
}
