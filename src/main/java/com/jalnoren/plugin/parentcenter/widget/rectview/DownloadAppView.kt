/*
 * Shows one personalized-course app as a card and drives its life cycle from not downloaded
 * through downloading and downloaded to installed. The Int field state holds that stage: the click
 * listener, click() and the download callback read and change it, and updateView() redraws the
 * icon, progress bar and bouncing arrow to match. Construction inflates and sizes the layout,
 * fills it from courseBean and then calls initDownloadStatus() to pick up an app that is already
 * installed or downloaded. Installing is handed to ApkInstaller, and analytics events are logged
 * when a download starts, finishes and installs.
 */
package com.jalnoren.plugin.parentcenter.widget.rectview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.download.ApkInfo
import com.jalnoren.download.ApkInstaller
import com.jalnoren.download.DownloadInfo
import com.jalnoren.download.DownloadManager2
import com.jalnoren.download.InstallCallback
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseAppBean
import com.jalnoren.plugin.parentcenter.dialog.NetworkTipDialog
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.util.AppInstallUtil
import com.jalnoren.util.DeviceUtil
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.MarketLauncher
import com.jalnoren.util.NetworkUtil
import com.jalnoren.util.ToastUtil
import com.jalnoren.util.UrlConfig
import com.bumptech.glide.Glide
import java.io.File

/**
 * 个性化课程下载应用视图
 */
class DownloadAppView(
    context: Context,
    val courseBean: PersonalizedCourseAppBean?
) : RelativeLayout(context) {

    /**
     * Cached stage, one of the companion constants; it is only rechecked against the device in
     * initDownloadStatus(), so the query methods at the bottom return this cached value.
     */
    var state: Int = STATE_UNDOWNLOAD

    init {
        // The constructor takes no AttributeSet, so attrs is always null here.
        init(context, null)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Attaches the inflated layout to this view, so every later findViewById searches that
        // inflated tree.
        LayoutInflater.from(context).inflate(R.layout.view_download_app, this, true)
        // 上方的图片
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.rel_top), 400f, 340f, 0f, 38f, 0f, 0f)
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.img_icon), 266f, 266f)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.pb_downloadeding), 238f, 42f, 0f, 0f, 0f, 16f)
        // 下方的文字
        LayoutUtils.setLinearSizeOnly(findViewById(R.id.lin_left_bottom), 288f, 0f)
        LayoutUtils.setPaddingDp(findViewById(R.id.lin_left_bottom), 30f, 20f, 30f, 20f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_course_name), 40)
        LayoutUtils.setTextSize(findViewById(R.id.tv_app_name), 40)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_app_name), 0f, 14f, 0f, 0f)
        LayoutUtils.setLinearSizeOnly(findViewById(R.id.rel_right_bottom), 112f, 0f)
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.img_dlicon), 80f, 80f)
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.img_dlicon_arrow), 80f, 80f)
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.img_top_icon), 80f, 54f)
        // 图片
        if (courseBean != null) {
            // Prefers an icon already on disk and otherwise loads it from the configured base URL
            // joined with the bean's relative icon URL.
            if (File(courseBean.getIconPath()).exists()) {
                Glide.with(context).load(courseBean.getIconPath()).into(findViewById<ImageView>(R.id.img_icon))
            } else {
                Glide.with(context).load(UrlConfig.getBaseUrl() + courseBean.getIconUrl()).into(findViewById<ImageView>(R.id.img_icon))
            }
            findViewById<TextView>(R.id.tv_course_name).text = courseBean.getUnitName()
            findViewById<TextView>(R.id.tv_app_name).text = courseBean.getAppName()
        }
        // 点击事件
        setOnClickListener {
            // The listener needs a bean; with a null courseBean this throws on click even though
            // the setup above skips a null bean.
            val appKey = courseBean!!.getAppKey()
            // Order matters: an installed app is launched and a downloaded APK is installed before
            // any download is tried, and while a download is running a click does nothing.
            if (AppInstallUtil.isInstalled(appKey)) {
                // STATE_INSTALLED 已安装 调起游戏接口
                AppInstallUtil.launchApp(appKey, false)
            } else if (AppInstallUtil.isDownloaded(appKey)) {
                // STATE_DOWNLOADED 已下载 安装apk
                installApk(appKey)
            } else if (state != STATE_DOWNLOADING) {
                StatisticsManager.getInstance()
                    .logEvent("8C6A44C4A2A1260AEA330B0AA081B62F")
                // A configured market takes over the download entirely, so no progress is shown in
                // this view for that path.
                if (MarketLauncher.isMarketInstalledForChannel()) {
                    //有配置市场
                    MarketLauncher.openMarketForChannel(appKey)
                } else {
                    //没有配置市场
                    if (NetworkUtil.isNetworkAvailable()) {
                        // On a mobile connection the download waits for the user to confirm in the
                        // dialog, and cancel leaves the view unchanged.
                        if (ParentCenterUtils.isMobileNetwork()) {
                            //弹窗
                            NetworkTipDialog(
                                context,
                                courseBean.getAppName(),
                                courseBean.getSize(),
                                object : NetworkTipDialog.NetworkTipListener {
                                    override fun confirm() {
                                        downloadApp()
                                    }

                                    override fun cancel() {

                                    }
                                }
                            ).show()
                        } else {
                            downloadApp()
                        }
                    } else {
                        // With no network nothing starts and state stays as it was.
                        ToastUtil.showToastShort(DeviceUtil.getString(R.string.bb_network_error))
                    }
                }
            }
        }
        // Runs last so the views it redraws already exist; state starts as STATE_UNDOWNLOAD, so an
        // app that is neither installed nor downloaded keeps the layout's default look.
        initDownloadStatus()
    }

    @SuppressLint("WrongConstant")
    fun downloadAnimation() {
        (findViewById<ImageView>(R.id.img_dlicon_arrow)).post {
            // Posted so it runs after layout, when img_icon's y is measured. The arrow's y moves
            // from the icon's top to 20 × density pixels above it, so with density 2 it travels 40
            // px.
            val objectAnimator = ObjectAnimator.ofFloat(
                findViewById<View>(R.id.img_dlicon_arrow),
                "y",
                findViewById<View>(R.id.img_icon).y,
                findViewById<View>(R.id.img_icon).y - 20 * App.getInstance().density
            )
            objectAnimator.duration = 500L
            objectAnimator.interpolator = DecelerateInterpolator()
            // A repeat count of -1 is ValueAnimator.INFINITE, and REVERSE makes the arrow bounce
            // back and forth until the view goes away.
            objectAnimator.repeatCount = -1
            objectAnimator.repeatMode = ValueAnimator.REVERSE
            objectAnimator.start()
        }
    }

    /**
     * Starts the download directly, without the market or network checks done in the click
     * listener, and logs the start event first.
     */
    private fun downloadApp() {
        StatisticsManager.getInstance().logEventWithLabel(
            "AB68667006E04BBB18969F782AE6B87D",
            "个性化课程表",
            courseBean!!.getAppKey()
        )
        DownloadManager2.getInstance()
            .downloadApk(
                courseBean.getDownloadUrl(),
                courseBean.getAppKey(),
                object : DownloadManager2.DownloadCallback {
                    // Every update sets max and progress from the byte counts before branching, so
                    // the bar follows the download whatever state value arrives.
                    override fun onDownloadUpdate(downloadInfo: DownloadInfo) {
                        (findViewById<ProgressBar>(R.id.pb_downloadeding)).max = downloadInfo.totalSize.toInt()
                        (findViewById<ProgressBar>(R.id.pb_downloadeding)).progress = downloadInfo.curSize.toInt()
                        // Only the first update with state 7 changes state and redraws; later
                        // updates only move the bar, so the arrow animation is not started again
                        // on every tick.
                        if (downloadInfo.state == 7) {
                            // 下载中
                            if (state != STATE_DOWNLOADING) {
                                state = STATE_DOWNLOADING
                                updateView()
                            }
                        } else if (downloadInfo.state == 5) {
                            // For state 5 the code logs completion, marks the card downloaded and
                            // immediately starts installing the APK.
                            StatisticsManager.getInstance().logEventWithLabel(
                                "8B64E88973927F165A7E9D00574B70B4",
                                "个性化课程表",
                                courseBean.getAppKey()
                            )
                            // 已下载
                            state = STATE_DOWNLOADED
                            updateView()
                            installApk(courseBean.getAppKey())
                        } else if (downloadInfo.state == 4) {
                            // 下载失败
                            state = STATE_UNDOWNLOAD
                            // For state 4 the stage goes back to STATE_UNDOWNLOAD so a later click
                            // starts a new download.
                            updateView()
                            ToastUtil.showLongToastOnApp("下载失败请检查网络再重试")
                        }
                    }
                })
    }

    /**
     * Entry point for callers outside the view: there is no branch for STATE_INSTALLED, so it does
     * nothing once the app is installed, and it skips the market and network checks.
     */
    fun click() {
        if (state == STATE_UNDOWNLOAD) {
            // 未下载 直接下载
            downloadApp()
        } else if (state == STATE_DOWNLOADING) {
            // 下载中
        } else if (state == STATE_DOWNLOADED) {
            // 已下载 安装
            installApk(courseBean!!.getAppKey())
        }
    }

    /**
     * 初始化下载状态
     */
    fun initDownloadStatus() {
        // Syncs state with the device, installed before downloaded, and redraws only on a change.
        // It never moves state back to STATE_UNDOWNLOAD.
        val appKey = courseBean!!.getAppKey()
        if (AppInstallUtil.isInstalled(appKey)) {
            // 已安装
            if (state != STATE_INSTALLED) {
                state = STATE_INSTALLED
                updateView()
            }
        } else if (AppInstallUtil.isDownloaded(appKey)) {
            // 已下载
            if (state != STATE_DOWNLOADED) {
                state = STATE_DOWNLOADED
                updateView()
            }
        }
    }

    /**
     * 根据状态更新ui
     */
    fun updateView() {
        // Posting onto the view's queue makes the changes run on the UI thread, so the download
        // callback can call this method whatever thread it is on.
        findViewById<ProgressBar>(R.id.pb_downloadeding).post {
            // STATE_DOWNLOADED forces the bar to 100 of 100, because the byte-based max from the
            // last update is replaced here.
            if (state == STATE_UNDOWNLOAD) {
                // 未下载
                (findViewById<ProgressBar>(R.id.pb_downloadeding)).visibility = View.GONE
                (findViewById<ImageView>(R.id.img_dlicon)).setImageResource(R.mipmap.icon_download)
                (findViewById<ImageView>(R.id.img_dlicon_arrow)).visibility = View.GONE
            } else if (state == STATE_DOWNLOADING) {
                // 下载中
                (findViewById<ProgressBar>(R.id.pb_downloadeding)).visibility = View.VISIBLE
                (findViewById<ImageView>(R.id.img_dlicon)).setImageResource(R.mipmap.download_bottom)
                (findViewById<ImageView>(R.id.img_dlicon_arrow)).visibility = View.VISIBLE
                // 恢复动画
                downloadAnimation()
            } else if (state == STATE_DOWNLOADED) {
                // 已下载
                (findViewById<ProgressBar>(R.id.pb_downloadeding)).visibility = View.VISIBLE
                // 设置进度100%
                (findViewById<ProgressBar>(R.id.pb_downloadeding)).max = 100
                (findViewById<ProgressBar>(R.id.pb_downloadeding)).progress = 100
                (findViewById<ImageView>(R.id.img_dlicon)).setImageResource(R.mipmap.icon_download)
                (findViewById<ImageView>(R.id.img_dlicon_arrow)).visibility = View.GONE
            } else if (state == STATE_INSTALLED) {
                // 已安装
                (findViewById<ProgressBar>(R.id.pb_downloadeding)).visibility = View.GONE
                (findViewById<ImageView>(R.id.img_dlicon)).setImageResource(R.mipmap.icon_insta_complete)
                (findViewById<ImageView>(R.id.img_dlicon_arrow)).visibility = View.GONE
            }
        }
    }

    /**
     * Builds an ApkInfo from the package name alone and leaves finding the file to ApkInstaller.
     */
    private fun installApk(packageName: String) {
        val apkInfo = ApkInfo(packageName)
        apkInfo.setCallback(object : InstallCallback {
            // Completion only logs an event and leaves state unchanged; the card shows installed
            // only after initDownloadStatus() runs again.
            override fun onInstallComplete(apkInfo: ApkInfo) {
                StatisticsManager.getInstance().logEventWithLabel(
                    "42D86E034A088AFAE2A968B489A5C71F",
                    "个性化课程表",
                    courseBean!!.getAppKey()
                )
            }

            override fun onInstallStart(apkInfo: ApkInfo) {}
        })
        ApkInstaller.getInstance().installApk(apkInfo)
    }

    /**
     * 是否已经安装该游戏
     */
    fun isHasInstalled(): Boolean {
        // Returns the cached stage without asking the device again.
        return state == STATE_INSTALLED
    }

    fun isDownload(): Boolean {
        return state == STATE_DOWNLOADED
    }

    fun isUnDownload(): Boolean {
        return state == STATE_UNDOWNLOAD
    }

    /**
     * Plain Int values compared with ==, and they are the only values state is given.
     */
    companion object {
        val STATE_UNDOWNLOAD = 0
        val STATE_DOWNLOADING = 1
        val STATE_DOWNLOADED = 2
        val STATE_INSTALLED = 3
    }
}
