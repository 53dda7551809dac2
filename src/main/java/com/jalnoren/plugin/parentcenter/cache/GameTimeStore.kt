package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.plugin.parentcenter.bean.GameTime

/**
 * 游戏记录（文件 gt.b）：每次进入前台一条，键为开始时刻（毫秒）
 */
object GameTimeStore {

    private val store = KeyChainStore(KeyChainStore.GT_FILE_NAME)

    val gameTimes: MutableMap<Long, GameTime> = LinkedHashMap()

    /** 上一次游戏的键 */
    var lastGameKey = 0L
        private set

    /** 当前（或最近一次）游戏的键 */
    var currentGameKey = 0L
        private set

    private var playing = false

    /**
     * 正在进行的游戏；设为新记录时开始记录，设为 null 时该次游戏结束
     */
    var currentGame: GameTime?
        get() = if (playing) gameTimes[currentGameKey] else null
        set(value) {
            if (value == null) {
                if (playing) {
                    gameTimes[currentGameKey]?.endTime = System.currentTimeMillis()
                }
                playing = false
            } else {
                lastGameKey = currentGameKey
                currentGameKey = value.startTime
                gameTimes[value.startTime] = value
                playing = true
            }
            save()
        }

    init {
        load()
    }

    /**
     * 从文件重新读取
     */
    fun load() {
        store.init()
        val json = store.getValue(KeyChainStore.GAME_TIMES_KEY, "")
        gameTimes.clear()
        if (!TextUtils.isEmpty(json)) {
            gameTimes.putAll(Gson().fromJson<Map<Long, GameTime>>(json, object : TypeToken<LinkedHashMap<Long, GameTime>>() {}.type))
        }
    }

    fun setGameTimes(map: MutableMap<Long, GameTime>) {
        if (map !== gameTimes) {
            gameTimes.clear()
            gameTimes.putAll(map)
        }
        save()
    }

    /**
     * 保存一条记录；null 清空全部记录
     */
    fun saveGameTime(gameTime: GameTime?) {
        if (gameTime == null) {
            gameTimes.clear()
            playing = false
        } else {
            gameTimes[gameTime.startTime] = gameTime
        }
        save()
    }

    fun removeUploaded(uploaded: List<GameTime>) {
        removeGameTimes(uploaded.map { it.startTime })
    }

    fun removeGameTimes(keys: List<Long>) {
        keys.forEach { gameTimes.remove(it) }
        save()
    }

    /**
     * 该记录的应用在个性化课程表中记为已玩过
     */
    fun markTakeEffect(key: Long) {
        gameTimes[key]?.let { CourseFile.updateTakeEffect(it.appKey) }
    }

    private fun save() {
        store.putValue(KeyChainStore.GAME_TIMES_KEY, Gson().toJson(gameTimes))
    }
}
