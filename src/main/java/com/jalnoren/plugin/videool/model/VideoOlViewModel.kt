/*
 * Holds the player screen's state for one video series and drives episode playback and caching.
 * selectSource must run before loadPlaylist or any play call, because those use the lateinit
 * repository, which is built from sourceType and the videoId, seriesName and videoUrl fields.
 * loadPlaylist fetches the list in viewModelScope and hands it to the repository with a
 * PlaylistCallback. playByIndex picks an episode, tries a local file when allowed, checks the
 * network and traffic verification, then fetches play info whose url goes to urlLiveData. autoPlay
 * downloads the current episode at most once per fetched info, gated by canPlay, and the UI hears
 * about events through LiveData and MainThreadDispatcher actions.
 */
package com.jalnoren.plugin.videool.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.downloadmanager.helper.VideoDownloadHelper
import com.jalnoren.plugin.videool.config.PlayConfig
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.dispatcher.MainThreadDispatcher
import com.jalnoren.plugin.videool.helper.CacheHelper
import com.jalnoren.plugin.videool.helper.PlayState
import com.jalnoren.plugin.videool.helper.VerifyHelper
import com.jalnoren.plugin.videool.repository.CacheSource
import com.jalnoren.plugin.videool.repository.LocalSource
import com.jalnoren.plugin.videool.repository.TitleSource
import com.jalnoren.plugin.videool.repository.UrlSource
import com.jalnoren.plugin.videool.repository.VideoRepository
import com.jalnoren.plugin.videool.net.NetErrorHandler
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.download.DownloadManager
import java.io.File
import kotlinx.coroutines.launch

/**
 * Description: ViewModel，管理播放器页面的播放列表、当前播放状态与视频状态
 */
class VideoOlViewModel : ViewModel() {

    /**
     * 当前数据源，根据 [sourceType] 在 [selectSource] 中初始化
     */
    lateinit var repository: VideoRepository

    // ────────────────────── 基础参数 ──────────────────────
    /** 用于构建 [LocalSource] 数据源 */
    var seriesName: String? = null
    /** 用于构建 [LocalSource] 与 [UrlSource] 数据源 */
    var videoId: String? = null
    var pending = false
    /** 用于构建 [CacheSource] 与 [TitleSource] 数据源 */
    var videoUrl: String? = null
    /**
     * 数据源类型，决定 [repository] 使用的具体 Source 实现
     * - [Source.LOCAL]  (0)：[LocalSource]
     * - [Source.ONLINE] (1)：[UrlSource]，使用当前包名（默认）
     * - [Source.CACHE]  (2)：[CacheSource]
     * - [Source.TITLE]  (3)：[TitleSource]
     */
    var sourceType = 1
    /** 为 true 时 [autoPlay] 可开始下载当前集，获取到新的播放信息后重置为 true */
    var canPlay = true

    // ────────────────────── LiveData：列表、播放地址、播放状态 ──────────────────────
    /** 播放列表 LiveData */
    val playlistLiveData = MutableLiveData<List<VideoOlItemBean>?>()
    /** 当前播放地址 LiveData */
    val urlLiveData = MutableLiveData<String?>()
    /** 播放状态 LiveData，见 [PlayState] */
    val stateLiveData = MutableLiveData<PlayState>()

    // ────────────────────── LiveData：播放进度 ──────────────────────
    /** 当前播放集下标 */
    var indexLiveData = MutableLiveData<Int>()
    /** 当前播放集数据 */
    var currentItemLiveData = MutableLiveData<VideoOlItemBean?>()

    // ────────────────────── LiveData：视频信息、播放状态标识 ──────────────────────
    /** 当前播放集的播放信息 LiveData */
    var infoLiveData = MutableLiveData<VideoOlInfoBean?>()
    /**
     * 播放状态标识 LiveData，见 [PlayStatus]
     * - [PlayStatus.CACHED]    (0)：播放缓存视频
     * - [PlayStatus.STREAMING] (1)：播放实时请求视频
     */
    var playStatusLiveData = MutableLiveData<Int>()

    /**
     * 切换数据源并初始化对应的 [repository]
     *
     * @param type 数据源类型，见 [Source]
     */
    fun selectSource(type: Int) {
        // sourceType is stored first so that the CACHE expiry check in playByIndex follows the
        // latest selection; the source fields are read at this call, so they must be set before
        // it.
        sourceType = type
        // Any type outside 0 to 3 falls through to a UrlSource built from videoId instead of the
        // package name.
        repository = when (type) {
            Source.LOCAL -> LocalSource(videoId, seriesName)
            Source.ONLINE -> UrlSource(BBHelper.getPackageName())
            Source.CACHE -> CacheSource(videoUrl)
            Source.TITLE -> TitleSource(videoUrl)
            else -> UrlSource(videoId)
        }
    }

    /**
     * 拉取播放列表并交给 [repository]，非空列表同时交给 [CacheHelper] 保存
     * 先置 [PlayState.Loading]
     */
    fun loadPlaylist() {
        // postValue queues Loading for the main thread, so observers receive it asynchronously
        // rather than at once.
        stateLiveData.postValue(PlayState.Loading())
        viewModelScope.launch {
            // A null or empty result is still passed to setPlaylist, so the callback also sees the
            // empty case.
            val list = repository.fetchPlaylist()
            repository.setPlaylist(list, PlaylistCallback(this@VideoOlViewModel))
            if (!list.isNullOrEmpty()) {
                // Only a non-empty list is saved under the repository's source key; an empty or
                // null result saves nothing.
                CacheHelper.instance().saveList(repository.getSourceKey(), list)
            }
        }
    }

    /**
     * 外部触发重新播放当前集，包含网络状态与流量验证前置检查
     * 无网络时展示错误提示，需验证时发起验证；通过后列表为空则重新拉取，否则调用 [playByIndex]
     */
    fun requestPlay() {
        // The index is read once here, defaulting to 0 when nothing has played, and the verify
        // callback reuses this value even if indexLiveData changes meanwhile.
        val index = indexLiveData.value ?: 0
        if (!NetUtil.isNetActive()) {
            NetErrorHandler.instance().showError(App.get())
            return
        } else if (NetUtil.isUseTraffic() && !VerifyHelper.isVerified()) {
            VerifyHelper.verify(9004, object : VerifyListener {
                override fun verifySuccessful() {
                    val cur = playlistLiveData.value
                    if (cur.isNullOrEmpty()) {
                        loadPlaylist()
                    } else {
                        playByIndex(index, false)
                    }
                }
                override fun verifyFailure(canceled: Boolean) {}
            })
            return
        }
        val list = playlistLiveData.value
        // A missing list means nothing has been loaded yet, so the list is fetched instead of
        // playing an episode.
        if (list.isNullOrEmpty()) {
            loadPlaylist()
        } else {
            // useCache false skips any local file and always fetches play info from the network.
            playByIndex(index, false)
        }
    }

    /**
     * 强制重新播放当前集，不使用缓存，直接走网络请求
     */
    fun replayCurrent() {
        // With no recorded index this replays episode 0.
        playByIndex(indexLiveData.value ?: 0, false)
    }

    /**
     * 判断当前播放状态是否为「播放缓存视频」
     *
     * @return true：当前为缓存视频状态
     */
    fun isCached(): Boolean {
        // playStatusLiveData starts with no value, so both isCached and isStreaming return false
        // until a status is posted.
        return playStatusLiveData.value == PlayStatus.CACHED
    }

    /**
     * 判断当前播放状态是否为「播放实时请求视频」
     *
     * @return true：当前为在线实时请求状态
     */
    fun isStreaming(): Boolean {
        return playStatusLiveData.value == PlayStatus.STREAMING
    }

    /**
     * 仅在 [canPlay] 为 true 且当前集与播放信息都已就绪时，开始下载当前集
     */
    fun autoPlay() {
        // canPlay is cleared before downloading so repeated calls for the same info start one
        // download; only a successful fetch in playByIndex sets it true again.
        if (canPlay) {
            // If either value is missing, this returns and leaves canPlay true for a later call.
            val bean = currentItemLiveData.value ?: return
            val info = infoLiveData.value ?: return
            canPlay = false
            startDownload(bean, info)
        }
    }

    /**
     * 用户直接跳转指定集时调用，切换播放索引
     *
     * @param index 目标集数，超出范围时自动回退到第一集
     */
    fun playIndex(index: Int) {
        // Clearing info first means fetchInfo receives null as the previous info, and autoPlay
        // cannot download the new episode with the old episode's info.
        infoLiveData.value = null
        playByIndex(index, true)
    }

    /**
     * 将播放状态设为「实时请求视频」，仅在当前不是 STREAMING 状态时生效
     */
    fun setStreamingStatus() {
        // The check skips a post when the status is already STREAMING, so observers are not
        // notified again for the same value.
        if (!isStreaming()) {
            playStatusLiveData.postValue(PlayStatus.STREAMING)
        }
    }

    /**
     * 将播放状态设为「缓存视频」，仅在当前不是 CACHED 状态时生效
     */
    fun setImportedStatus() {
        if (!isCached()) {
            playStatusLiveData.postValue(PlayStatus.CACHED)
        }
    }

    /**
     * 按集序号播放，核心播放流程：
     * 1. 记录当前集数，发送 [PlayState.Loading]
     * 2. 若 [useCache] 为 true 且本地有对应缓存文件，直接返回本地路径
     * 3. 无网络：设置 [stateLiveData] 为 [PlayState.Error] 并返回
     * 4. 流量验证检查：未验证时设置 [PlayState.Error]，发起验证，验证通过后以相同参数重新调用
     * 5. 在 [viewModelScope] 中发起请求；[Source.CACHE] 数据源的缓存过期时改为重新拉取列表
     *
     * @param index    目标集数序号
     * @param useCache 是否优先使用本地缓存，true：优先读缓存；false：强制走网络
     */
    fun playByIndex(index: Int, useCache: Boolean) {
        BBLogUtil.d("playByIndex index:${index} useCache:${useCache}")
        var idx = index
        val list = playlistLiveData.value
        // With no list nothing happens at all, not even a Loading state.
        if (list == null || list.isEmpty()) return
        // Out-of-range input falls back to 0 rather than to the last episode, e.g. index 5 or -1
        // on a 3-item list both play item 0.
        if (idx < 0 || idx >= list.size) idx = 0
        // These use setValue, so this method must run on the main thread.
        stateLiveData.value = PlayState.Loading()
        val bean = list[idx]
        indexLiveData.value = idx
        currentItemLiveData.value = bean

        // Saved progress for the chosen episode is reset to 0 on every call, including cached and
        // failed ones.
        CacheHelper.instance().saveProgress(repository.getSourceKey(), bean.id, 0L)

        if (useCache) {
            val localPath = CacheHelper.instance().getCachedPath(bean)
            // Both a non-empty path and an existing file are required; on a hit no info is fetched
            // and infoLiveData is left unchanged.
            if (!TextUtils.isEmpty(localPath) && File(localPath).exists()) {
                MainThreadDispatcher.post(PlayPathAction(localPath))
                urlLiveData.value = localPath
                CacheHelper.instance().markPlayed(bean)
                return
            }
        }

        if (!NetUtil.isNetActive()) {
            // Without network the state becomes an Error with an empty message and no request is
            // made.
            stateLiveData.value = PlayState.Error("")
            return
        }

        if (NetUtil.isUseTraffic() && !VerifyHelper.isVerified()) {
            // Error is set before verifying; on success the whole method reruns with the clamped
            // index and the same useCache, repeating the progress reset.
            stateLiveData.value = PlayState.Error("")
            VerifyHelper.verify(9003, object : VerifyListener {
                override fun verifySuccessful() {
                    playByIndex(idx, useCache)
                }
                override fun verifyFailure(canceled: Boolean) {}
            })
            return
        }

        viewModelScope.launch {
            if (sourceType == Source.CACHE) {
                // Fast cache gives 5 * 1000 = 5,000 ms, otherwise 30 * 60 * 1000 = 1,800,000 ms; a
                // stamp 31 minutes old in normal mode exceeds it.
                val thresholdMs = if (PlayConfig.isFastCache()) 5 * 1000L else 30 * 60 * 1000L
                if (System.currentTimeMillis() - CacheSource.cacheStamp.timestamp() > thresholdMs) {
                    // An expired cache posts ReloadAction and reloads the list instead of playing,
                    // so this call fetches no info.
                    MainThreadDispatcher.post(ReloadAction)
                    loadPlaylist()
                    return@launch
                }
            }
            // The previous info is passed along, which is null right after playIndex.
            val info = repository.fetchInfo(bean, infoLiveData.value)
            if (info != null) {
                // canPlay is re-enabled so autoPlay can download for this newly fetched info.
                canPlay = true
                infoLiveData.value = info
                urlLiveData.value  = info.url
                MainThreadDispatcher.post(ShowInfoAction(info))
            } else {
                // A null info posts ShowErrorAction and sets Error; canPlay and the old url stay
                // as they were.
                MainThreadDispatcher.post(ShowErrorAction)
                stateLiveData.value = PlayState.Error("")
            }
        }
    }

    /**
     * 当前集视频未在下载且未下载完成时开始下载，结果交给 [DownloadCallback]
     *
     * @param bean 当前集的元数据
     * @param info 当前集的播放地址信息（含有效的 url）
     */
    private fun startDownload(bean: VideoOlItemBean, info: VideoOlInfoBean) {
        val url = info.url
        // getCachePath supplies the download destination, paired with the url for the duplicate
        // check below.
        val path = CacheHelper.instance().getCachePath(bean)
        // The download is skipped when this url and path are already downloading or finished, so
        // repeated calls do not start duplicates.
        if (!VideoDownloadHelper.isDownloadOrDownloaded(url, path)) {
            DownloadManager.download(
                VideoDownloadHelper.createDownloadConfig(url, path),
                DownloadCallback(bean, this)
            )
        }
    }

    /**
     * 数据源类型
     * 通过 [VideoOlViewModel.sourceType] 记录，在 [VideoOlViewModel.selectSource] 中映射为具体 Source 实现
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Source {
        /**
         * These Int values are matched in selectSource; sourceType is a plain Int, so the
         * annotation does not limit what is stored.
         */
        companion object {
            /** 对应 [LocalSource] */
            const val LOCAL = 0
            /** 对应使用当前包名的 [UrlSource] */
            const val ONLINE = 1
            /** 对应 [CacheSource] */
            const val CACHE = 2
            /** 对应 [TitleSource] */
            const val TITLE = 3
        }
    }

    /**
     * 播放状态标识
     * 通过 [VideoOlViewModel.playStatusLiveData] 维护
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PlayStatus {
        /**
         * setImportedStatus and setStreamingStatus only ever post one of these two values.
         */
        companion object {
            /** 播放缓存视频 */
            const val CACHED = 0
            /** 播放实时请求视频 */
            const val STREAMING = 1
        }
    }
}
