/*
 * Shows one agreement page in a WebView, with a title bar, a loading indicator and a retry view,
 * built from an AgreementInfoBean that launch passes in as JSON. Content comes from one of these
 * sources, in this order: a POST to fetchUrl whose result is an AgreementBean, a fetch or direct
 * load of webUrl, or HTML read from a local asset or cache file, and fetched HTML is saved back to
 * that cache. Most failures end in showLocalContentOrError, which loads the cached copy or shows
 * the retry view. The WebViewClient records scroll offsets per URL as pages change and restores
 * them when a URL loads again. Back navigation returns to the start page through loadInitialUrl
 * and then clears the WebView history.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebBackForwardList
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.bean.ApiResponse
import com.ralbetec.jalnoren.agreement.core.common.AgreementController
import com.ralbetec.jalnoren.agreement.core.common.AgreementFileCache
import com.ralbetec.jalnoren.agreement.core.common.NetworkUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.LayoutUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * 协议标题Activity - 横屏
 *
 */
open class AgreementTitleActivity : BaseActivity() {

    /**
     * The view fields are lateinit and are only assigned in onCreate after the "data" extra has
     * been checked.
     */
    private lateinit var webView: WebView
    private lateinit var titleView: TextView
    private lateinit var backView: View

    /** 网络加载失败 */
    private lateinit var failView: View
    private lateinit var progressBar: RelativeLayout

    /** 协议信息 */
    private lateinit var infoBean: AgreementInfoBean

    /** 当前加载的页面URL */
    private var currentUrl: String? = null

    /** 各页面URL对应的滚动位置 */
    private var scrollPositions: HashMap<String, Int> = HashMap()
    /**
     * Latest vertical scroll offset of the WebView, updated by the scroll listener; onPageStarted
     * stores it under the URL being left.
     */
    private var scrollY: Int = 0

    /** 页面是否加载出错 */
    private var loading = false

    /** 是否回到主页 */
    private var exitPending = false
    /**
     * Holds only the most recent subscription, because each onSubscribe overwrites it; finish
     * disposes that one.
     */
    private var disposable: Disposable? = null

    /**
     * Disposing first stops a pending timer or request from delivering a result into this activity
     * after it has finished.
     */
    override fun finish() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) disposable!!.dispose()
        }
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onBackPressed() {
        navigateBack()
    }

    /**
     * If the "data" extra is missing or empty, the activity finishes before setContentView, so no
     * lateinit view is ever touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val json: String? = getIntent().getStringExtra("data")
        if (TextUtils.isEmpty(json)) {
            finish()
            return
        }
        // The JSON here is the one launch builds with Gson from an AgreementInfoBean.
        infoBean = Gson().fromJson(json, AgreementInfoBean::class.java)
        setContentView(R.layout.agreement_activity_title)
        titleView = findViewById(R.id.tv_title)
        backView = findViewById(R.id.rl_back)
        webView = findViewById(R.id.wv)
        progressBar = findViewById(R.id.rl_pb)
        failView = findViewById(R.id.netErrorView)
        failView.setOnTouchListener(ScaleTouchListener())
        // Tapping the retry view goes through reloadIfChanged, which either reloads the page the
        // user had navigated to or restarts the whole content lookup.
        failView.setOnClickListener(View.OnClickListener { reloadIfChanged() })
        setupViews()
        initWebView()
    }

    /**
     * Applies the title and colors from infoBean; a color value of 0 is treated as unset, so the
     * layout defaults stay.
     */
    private fun setupViews() {
        titleView.text = infoBean.title
        if (infoBean.titleColor != 0) {
            titleView.setTextColor(infoBean.titleColor)
        }
        if (infoBean.backgroundColor != 0) {
            findViewById<View>(R.id.v_notch)?.setBackgroundColor(infoBean.backgroundColor)
            findViewById<ViewGroup>(R.id.rl_top_area)?.setBackgroundColor(infoBean.backgroundColor)
        }

        // A notch height of 0 skips all notch adjustment.
        val notchHeight: Int = NotchScreenUtil.getNotchSize(BBHelper.getAppContext())
        if (0 != notchHeight) {
            // In landscape the notch height is passed to LayoutUtil for both the back button and
            // the WebView; in portrait it is passed for the v_notch view instead.
            if (infoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LayoutUtil.adapterView4RL(backView, 0f, 0f, notchHeight * 1f, 0f, 0f, 0f)
                LayoutUtil.adapterView4RL(
                    webView,
                    0f,
                    0f,
                    notchHeight * 1f,
                    0f,
                    notchHeight * 1f,
                    0f
                )
            } else {
                val v = findViewById<View>(R.id.v_notch)
                LayoutUtil.adapterView4RL(v, 0f, notchHeight * 1f)
            }
        }


        backView.setOnTouchListener(ConfirmButtonTouchListener())
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateBack()
            }

        })
    }

    /**
     * Sets up the WebView once: settings, the chrome client that can update the title, a
     * WebViewClient that drives the loading, error and content views and tracks scroll, and a
     * scroll listener.
     */
    private fun configureWebView(wv: WebView, tv: TextView, bean: AgreementInfoBean) {
        val wvs = wv.settings
        wvs.setSupportZoom(true) // 是否支持缩放
        wvs.setBuiltInZoomControls(false) // 是否显示缩放控制

        wvs.setUseWideViewPort(bean.wideViewPort)
        wvs.setLoadWithOverviewMode(true)
        wvs.javaScriptEnabled = true

        wvs.blockNetworkImage = false // 界面中加载图片的开关
        // 开启DOM存储
        wvs.domStorageEnabled = true

        // 禁用 file 协议访问
        wvs.allowFileAccess = false
        wvs.allowFileAccessFromFileURLs = false
        wvs.allowUniversalAccessFromFileURLs = false

        // Fixed at 100 percent so page text is not scaled.
        wvs.textZoom = 100

        // 在UA后追加标识
        wvs.userAgentString = wvs.userAgentString + "/Kernell1100"

        // 移除系统默认注入的JS接口
        wv.removeJavascriptInterface("searchBoxJavaBridge_")
        wv.removeJavascriptInterface("accessibility")
        wv.removeJavascriptInterface("accessibilityTraversal")

        wv.webChromeClient = TitleWebChromeClient(tv, bean)
        // The flag named loading is set only when a main-frame error arrives and is cleared on
        // each page start and in showLoading, so onPageFinished shows content only for pages that
        // loaded without an error.
        wv.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //未出错时显示网页内容
                if (!loading) {
                    showWebContent()
                }

                // Example: the user scrolls page A to 500 and opens B, so onPageStarted(B) stores
                // A=500; on returning to A, onPageFinished removes A=500 and scrolls back to 500
                // after 200 ms, giving the page time to lay out.
                if (!url.isNullOrEmpty()) {
                    scrollPositions.remove(url)?.let { position ->
                        // 延迟后恢复滚动位置
                        this@AgreementTitleActivity.webView.postDelayed({
                            this@AgreementTitleActivity.webView.scrollTo(0, position)
                        }, 200)
                    }
                }

                // Set by navigateBack; after the start page reloads, history is cleared so the
                // next back press finishes, and only the finished URL's scroll entry, if present,
                // is kept.
                if (exitPending) {
                    exitPending = false
                    webView.clearHistory()
                    val position = if (url.isNullOrEmpty()) null else scrollPositions[url!!]
                    scrollPositions.clear()
                    if (!url.isNullOrEmpty() && null != position) {
                        scrollPositions[url] = position
                    }
                }
            }

            // The first start only has a URL to record under, so currentUrl is filled from it
            // first; after that the offset is saved under the page being left, then currentUrl
            // moves to the new URL.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loading = false

                if (currentUrl.isNullOrEmpty() && null != url) {
                    currentUrl = url
                }
                //记录上一页面的滚动高度
                if (!currentUrl.isNullOrEmpty()) {
                    scrollPositions[currentUrl!!] = scrollY
                }
                if (null != url) {
                    currentUrl = url
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Subresource failures such as images are ignored; only a main-frame failure
                // switches to the cached copy or the retry view.
                if (request?.isForMainFrame == false) return
                loading = true
                showLocalContentOrError()
            }

            // Both branches return false, so the WebView loads the link itself; when navigation is
            // not allowed by bean, the loading view is shown first.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                //控制跳转链接
                return if (bean.allowsNavigation()) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    //显示加载中，由WebView自行加载
                    showLoading()
                    false
                }
            }
        }

        // Keeps scrollY current so that onPageStarted can record the offset of the page being
        // left.
        wv.viewTreeObserver.addOnScrollChangedListener(object :
            ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                scrollY = webView.scrollY
            }
        })
    }

    /**
     * Shows a fetched agreement: a non-empty title replaces the one from infoBean, html is
     * preferred over localHtml, and the chosen text is also written to localPath when both are
     * non-empty.
     */
    private fun applyAgreement(bean: AgreementBean) {
        showWebContent()
        if (!TextUtils.isEmpty(bean.title)) {
            titleView.text = bean.title
        }
        val data: String? = if (TextUtils.isEmpty(bean.html)) bean.localHtml else bean.html
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)

        val cachePath: String? = infoBean.localPath
        if (!cachePath.isNullOrEmpty() && !data.isNullOrEmpty()) {
            val buffer: ByteArray = data.toByteArray()
            AgreementFileCache.saveCache(cachePath, buffer)
        }
    }

    /**
     * Delays the first load with a one-shot RxJava timer of 100 microseconds, delivered on the
     * main thread, so loadInitialUrl runs after onCreate has returned.
     */
    private fun initWebView() {
        configureWebView(webView, titleView, infoBean)
        Observable.timer(100, TimeUnit.MICROSECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(value: Long) {
                    loadInitialUrl()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sets currentUrl to webUrl so that reloadIfChanged sees the start page as unchanged and the
     * next onPageStarted records scroll under it.
     */
    private fun loadInitialUrl() {
        if (infoBean.webUrl != null) {
            currentUrl = infoBean.webUrl
        }
        loadRemoteContent()
    }

    /**
     * Loads the offline copy: an asset path is mapped to its cache file and the cache is
     * preferred, with the bundled asset as fallback; any other path is read straight from the
     * cache.
     */
    private fun loadHtmlContent() {
        var localPath: String? = infoBean.localPath
        if (null == localPath) {
            return
        }
        var html: String? = null
        if (localPath.startsWith("file:///android_asset/")) {
            //替换为cache，实际加载的内容
            val cacheUrl =
                localPath.replace(
                    "file:///android_asset/",
                    if (localPath.startsWith("file:///android_asset/web/")) AgreementFileCache.cacheRoot() else AgreementFileCache.cacheRoot() + "web/"
                )
            html = if (AgreementFileCache.isCached(cacheUrl)) {
                AgreementFileCache.readCached(cacheUrl)
            } else {
                //没有备份时读取assets中的内容
                AgreementFileCache.readAsset(
                    localPath.replace("file:///android_asset/", "")
                )
            }
        } else {
            html = AgreementFileCache.readCached(localPath)
        }
        // Nothing found in the cache or assets falls through to showLocalContentOrError, which
        // checks localPath itself and usually ends on the retry view.
        if (!TextUtils.isEmpty(html)) {
            html = AgreementFileCache.wrapHtml(html!!, infoBean)
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        } else {
            showLocalContentOrError()
        }
    }

    /**
     * Entry point for both the first load and retries; with no fetchUrl and nothing that
     * loadInitialContent can load, the activity closes.
     */
    private fun loadRemoteContent() {
        showLoading()
        val fetchUrl: String? = infoBean.fetchUrl
        if (!fetchUrl.isNullOrEmpty()) {
            fetchAgreement(fetchUrl)
        } else if (!loadInitialContent()) {
            //没有可加载的内容，关闭页面
            finish()
        }
    }

    /**
     * If the user had navigated away from webUrl, only that page is reloaded, and only when the
     * network is available; otherwise nothing happens. In all other cases the full lookup from
     * loadRemoteContent runs again.
     */
    private fun reloadIfChanged() {
        if (!currentUrl.isNullOrEmpty() && !TextUtils.equals(currentUrl, infoBean.webUrl)) {
            val context = BBHelper.getAppContext()
            if (NetworkUtil.isNetworkAvailable(context)) {
                showLoading()
                webView.reload()
            }
        } else {
            loadRemoteContent()
        }
    }

    /**
     * 获取本地资源或远程资源
     */
    private fun fetchAndLoadAgreement() {
        // Without webUrl there is nothing to fetch, so it falls back to the cached copy or the
        // retry view.
        val webUrl = infoBean.webUrl
        if (webUrl == null) {
            showLocalContentOrError()
            return
        }
        // With no page API registered, the URL is loaded straight into the WebView and nothing is
        // cached.
        val api = AgreementController.getPageApi()
        if (api == null) {
            webView.loadUrl(webUrl)
            showWebContent()
            return
        }
        api.fetchPage(webUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // The body is read once with string(); with a localPath it is cached under the
                // same mapped path loadHtmlContent reads, and an empty body falls back to
                // loadHtmlContent.
                override fun onNext(responseBody: ResponseBody) {
                    showWebContent()
                    //备份保存
                    var cachePath: String? = infoBean.localPath
                    // A response is written to cache only when localPath is set. With no
                    // localPath the fetched body is shown without being saved.
                    if (cachePath != null) {
                        if (cachePath.startsWith("file:///android_asset/web/")) {
                            cachePath =
                                AgreementFileCache.cacheRoot() + "web/" + cachePath.replace(
                                    "file:///android_asset/web/",
                                    ""
                                )
                        } else if (cachePath.startsWith("file:///android_asset/")) {
                            cachePath =
                                AgreementFileCache.cacheRoot() + "web/" + cachePath.replace(
                                    "file:///android_asset/",
                                    ""
                                )
                        }

                        val responseStr: String = responseBody.string()
                        if (!responseStr.isNullOrEmpty()) {
                            val buffer: ByteArray = responseStr.toByteArray()
                            AgreementFileCache.saveCache(cachePath, buffer)
                            val html: String =
                                AgreementFileCache.wrapHtml(responseStr.toString(), infoBean)
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                        } else {
                            loadHtmlContent()
                        }
                    } else {
                        val html: String = AgreementFileCache.wrapHtml(responseBody.string(), infoBean)
                        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]", e.message)
                    showLocalContentOrError()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Posts to the agreement API: the text before "?" is the endpoint and the text after it goes
     * to buildRequestBody, so "list?id=3&v=2" sends to "list" with "id=3&v=2". Without "?" an
     * empty body is sent, and any further "?" parts are dropped.
     */
    private fun fetchAgreement(fetchUrl: String) {
        // With no agreement API registered the page closes, because fetchUrl cannot be served any
        // other way.
        if (AgreementController.getAgreementApi() == null) {
            finish()
            return
        }

        var requestBody: RequestBody
        val array: List<String> = fetchUrl.split("?")
        if (array.size > 1) {
            val params: String? = array[1]
            requestBody = AgreementController.buildRequestBody(params)
        } else {
            requestBody = RequestBody.create(null, "")
        }

        val api = AgreementController.getAgreementApi()!!
        api.fetchAgreements(array[0], requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<AgreementBean>> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(response: ApiResponse<AgreementBean>) {
                    // Only the first element of a successful, non-empty data list is shown;
                    // anything else falls back to the cached copy or the retry view.
                    if (response.isSuccess && !response.data.isNullOrEmpty()) {
                        applyAgreement(response.data!![0])
                    } else showLocalContentOrError()
                }

                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]", e.message)
                    showLocalContentOrError()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Returns true once a load has been started, even if it later fails asynchronously; false only
     * when there is no webUrl and the local file is missing or empty.
     */
    private fun loadInitialContent(): Boolean {
        val webUrl = infoBean.webUrl
        if (!webUrl.isNullOrEmpty()) {
            // When isOnlineOnly is set, the page is fetched through loadOnlineOrLocal, which can
            // also fall back to local HTML; otherwise the WebView loads webUrl directly.
            if (infoBean.isOnlineOnly) {
                loadOnlineOrLocal()
            } else {
                webView.loadUrl(webUrl)
            }
        } else {
            val path = infoBean.localPath
            if (path.isNullOrEmpty()) {
                return false
            }
            // Unlike loadHtmlContent, an asset path here is read from the bundled asset and the
            // cache is not checked.
            var html = if (path.startsWith("file:///android_asset/")) {
                AgreementFileCache.readAsset(path.replace("file:///android_asset/", ""))
            } else {
                AgreementFileCache.readCached(path)
            }
            if (html.isNullOrEmpty()) {
                return false
            }
            html = AgreementFileCache.wrapHtml(html, infoBean)
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
        return true
    }

    /**
     * 加载在线/本地资源
     */
    private fun loadOnlineOrLocal() {
        // With a network the page is fetched and cached; without one the offline copy from
        // loadHtmlContent is shown.
        val context = BBHelper.getAppContext()
        if (NetworkUtil.isNetworkAvailable(context)) {
            //有网先刷新,其它情况直接加载本地数据
            fetchAndLoadAgreement()
        } else {
            loadHtmlContent()
        }
    }

    /**
     * 显示加载中
     */
    private fun showLoading() {
        // Clears the error flag so that the next onPageFinished can switch to the content view.
        loading = false
        progressBar.visibility = View.VISIBLE
        failView.visibility = View.GONE
        webView.visibility = View.GONE
    }

    private fun showWebContent() {
        webView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        failView.visibility = View.GONE
    }

    /**
     * The progress bar stays up while the cached HTML loads; that load's onPageStarted clears the
     * error flag, so its onPageFinished switches to the content view. Without a cache file at
     * localPath the retry view is shown.
     */
    private fun showLocalContentOrError() {
        val cachePath: String? = infoBean.localPath
        if (!TextUtils.isEmpty(cachePath) && AgreementFileCache.isCached(
                cachePath!!
            )
        ) {
            failView.visibility = View.GONE
            webView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            val html: String? = AgreementFileCache.readCached(cachePath)
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        } else {
            failView.visibility = View.VISIBLE
            webView.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * At history index 1 the page just before is the start page, so instead of goBack the start
     * content is loaded again with exitPending set, and its onPageFinished clears the history;
     * from index 0 with no back entry the activity finishes.
     */
    private fun navigateBack() {
        val history: WebBackForwardList = webView.copyBackForwardList()
        if (history.currentIndex == 1) {
            exitPending = true
            loadInitialUrl()
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Serializes bean into the "data" extra read by onCreate; portrait opens
         * AgreementTitlePortraitActivity, and any other orientation value opens this class.
         */
        fun launch(
            activity: Activity,
            bean: AgreementInfoBean
        ) {
            val json: String = Gson().toJson(bean)
            val intent: Intent
            if (bean.orientation == Configuration.ORIENTATION_PORTRAIT) {
                intent = Intent(activity, AgreementTitlePortraitActivity::class.java)
            } else {
                intent = Intent(activity, AgreementTitleActivity::class.java)
            }
            intent.putExtra("data", json)
            // A requestCode of 0 means no result is expected, so a plain startActivity is used.
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }
            // Turns off the opening transition; finish plays its own slide animation on close.
            activity.overridePendingTransition(0, 0)
        }
    }

}
