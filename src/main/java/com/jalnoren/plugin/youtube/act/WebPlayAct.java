/*
 * Plays a YouTube video in a WebView by loading the watch page for the first item of a list held
 * by YouTubeDataManager. The manager is built with this activity, which implements the load
 * callbacks below. Each onResume calls loadVideo, which loads the page when the list exists and
 * otherwise asks the manager for it. onLoadStart shows the loading view, onDataLoaded calls
 * loadVideo again, and onLoadFailed shows the error panel with a no-network toast. WebView setup,
 * blanking on pause, retry from the error panel and the certificate dialog work as in
 * WebChannelAct.
 */
package com.jalnoren.plugin.youtube.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.plugin.youtube.listener.YouTubeStateListener;
import com.jalnoren.plugin.youtube.manager.YouTubeDataManager;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.LanguageUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.youtube.dl.YouTuBeBean;

/**
 * 描述：YouTube播放,直接播放网页视频版
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebPlayAct extends BaseActivity implements
        View.OnClickListener, YouTubeStateListener {

    private static final String BLANK_URL = "about:blank";
    /**
     * YouTube视频播放页地址前缀
     */
    private static final String YOUTUBE_WATCH_URL = "http://www.youtube.com/watch?v=";
    /**
     * 获取视频信息的对象
     */
    private YouTubeDataManager videoLoader;
    private WebView webView;
    private ImageView loadingView;
    private RelativeLayout errorLayout;
    private Button backButton;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_youtube_play_web, null);
    }

    @Override
    protected void initData() {
        // 初始化获取视频信息的对象
        videoLoader = new YouTubeDataManager(this);
        // 屏幕常亮
        keepScreenOn();
        webView = (WebView) findView(R.id.wv);
        setupWebView();
        // 展示background的帧动画
        loadingView = (ImageView) findView(R.id.iv_loading);
        AnimationDrawable animLoading = (AnimationDrawable) loadingView.getDrawable();
        animLoading.start();
        // 错误提示的View(网络不给力)
        errorLayout = (RelativeLayout) findView(R.id.rl_error);
        // 返回按钮
        backButton = (Button) findView(R.id.btn_back);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        loadVideo();
    }

    private void loadVideo() {
        // The views are reset before branching, so the fetch path also starts with the loading
        // view shown.
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // 有了则播放第一个，没有重新获取视频列表
        if (videoLoader.getVideoList() != null) {
            LogUtil.log(
                    YOUTUBE_WATCH_URL + ((YouTuBeBean.VideoItem) videoLoader.getVideoList().get(0)).getVideoId());
            webView.loadUrl(YOUTUBE_WATCH_URL + ((YouTuBeBean.VideoItem) videoLoader.getVideoList().get(0)).getVideoId());
        } else {
            // The outcome returns through onDataLoaded or onLoadFailed.
            fetchVideoList();
        }
    }

    private void fetchVideoList() {
        videoLoader.requestVideoList();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
            // Replaces the video page with an empty one; onResume runs loadVideo again.
            webView.loadUrl(BLANK_URL);
        }
        super.onPause();
    }

    /**
     * 屏幕常亮
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 描述：设置WebView的客户端
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // 可使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 有缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView; returning true marks the load as handled
                // here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(
                    WebView view, int errorCode, String description, String failingUrl) {
                super.onPageFinished(view, failingUrl);
                ToastUtil.showToast("Oh~ The page is not work!");
                // The WebView and loading view are hidden and the clickable error panel shown, so
                // a tap on it calls retryLoadVideo.
                webView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the loading view is hidden; the WebView stays visible.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(
                    WebView view, final SslErrorHandler handler, SslError error) {
                // One line per flagged certificate problem is added under the header, as in
                // WebChannelAct.
                StringBuilder sb = new StringBuilder();
                sb.append("There are problems with the security certificate for this site.").append("\n\n");
                if (error.hasError(SslError.SSL_UNTRUSTED)) {
                    sb.append(" - ").append("This certificate is not from a trusted authority.").append("\n");
                }
                if (error.hasError(SslError.SSL_IDMISMATCH)) {
                    sb.append(" - ").append("The name of the site does not match the name on the certificate.").append("\n");
                }
                if (error.hasError(SslError.SSL_EXPIRED)) {
                    sb.append(" - ").append("This certificate has expired.").append("\n");
                }
                if (error.hasError(SslError.SSL_NOTYETVALID)) {
                    sb.append(" - ").append("This certificate is not valid yet.").append("\n");
                }
                // Both listeners close the dialog first; the first continues the load and the
                // second cancels it.
                AppUtil.showDialog(view.getContext(),
                        android.R.drawable.ic_dialog_info, "Security warning",
                        sb.toString(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.proceed();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.cancel();
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity, since both views share this listener.
        if (v == backButton) {
            this.finish();
        } else if (v == errorLayout) {
            retryLoadVideo();
        }
    }

    private void retryLoadVideo() {
        // Without a network only a toast is shown and the error panel stays up.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(LanguageUtil.getString(R.string.no_wifi));
            return;
        }
        loadVideo();
    }

    @Override
    public void onDataLoaded() {
        // Runs loadVideo again, which plays the first item if the list is now set, or requests it
        // again if it is still null.
        loadVideo();
    }

    @Override
    public void onLoadFailed() {
        // The error panel is shown but the WebView keeps the VISIBLE state loadVideo gave it.
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Reuses the no-network toast for any failed load.
        onNoNetwork();
    }

    @Override
    public void onLoadStart() {
        // The error panel is hidden so only the loading view shows while the request runs.
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNoNetwork() {
        ToastUtil.showToast(LanguageUtil.getString(R.string.no_wifi));
    }

}
