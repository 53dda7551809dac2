/*
 * Base for screens that host the YouTube player, built on YouTubeBaseActivity and serving as the
 * player's initialization listener. onCreate runs a fixed order: immersive flags, the layout from
 * getLayoutId, registration with App, then the initViews, initData, initListeners and initExtra
 * hooks, so every hook runs after the layout is set. Player success and failure are passed to
 * onPlayerReady and onPlayerInitFailed, which do nothing unless a subclass overrides them. While
 * resumed, the system screen-off timeout is raised to five minutes with the earlier value kept in
 * SpUtil under "USER_TIMEOUT", and it is written back on pause. Helpers scale view sizes, margins
 * and text by App's screenScale and textScale.
 */
package com.jalnoren.plugin.youtube.act;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.LogUtil;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Describe:基类BaseActivity
 */
public abstract class BBYouTubeAct extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveUi();
        setContentView(getLayoutId());
        // Registered with App before any hook runs, so the activity is known to App even if a hook
        // throws.
        App.get().addActivity(this);
        initViews();
        initData();
        initListeners();
        initExtra();
    }

    /**
     * 播放器初始化成功的回调
     */
    @Override
    public void onInitializationSuccess(
            YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        LogUtil.log("onInitializationSuccess");
        // restored comes from the player library and is passed unchanged to the subclass.
        onPlayerReady(provider, player, restored);
    }

    /**
     * 播放器初始化成功，由子类处理
     */
    protected void onPlayerReady(
            YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        // Recommend to override by child class
    }

    /**
     * 描述：YouTubePlayer initialization fail
     */
    @Override
    public void onInitializationFailure(
            YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        LogUtil.log("onInitializationFailure");
        onPlayerInitFailed();
    }

    protected void onPlayerInitFailed() {
        // Recommend to override by child class
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with restoreScreenTimeout in onPause, so the raised timeout only lasts while this
        // screen is in the foreground.
        extendScreenTimeout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Incremented on every start and decremented on every stop, keeping App's count of started
        // activities balanced.
        App.get().activityCount++;
    }

    /**
     * Override method.
     * 描述:更改程序在后台总count
     */
    @Override
    protected void onStop() {
        // Decremented before super.onStop so the count is already updated when the stop work of
        // the base class runs.
        App.get().activityCount--;
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The saved timeout is written back before super.onPause, while the activity is still the
        // one that raised it.
        restoreScreenTimeout();
        super.onPause();
    }

    /**
     * 初始化View
     */
    protected void initViews() {
    }

    /**
     * 初始化Data
     */
    protected void initData() {
    }

    /**
     * 初始化Views的Listener
     */
    protected void initListeners() {
    }

    /**
     * 初始化一些额外的事情
     */
    protected void initExtra() {
    }

    /**
     * 延长屏保显示时间(玩的时候不应该出现屏保)，退出的时候要恢复
     */
    private void extendScreenTimeout() {
        // When AppUtil says the timeout may not be changed, neither the saved value nor the system
        // setting is touched.
        if (!AppUtil.canChangeScreenTimeout()) {
            return;
        }
        try {
            // 6.0及以上，需是用户特权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6.0 writing system settings needs the WRITE_SETTINGS grant; without
                // it the timeout is neither saved nor changed.
                if (Settings.System.canWrite(this)) {
                    // The current value is saved before being overwritten with 5 * 60 * 1000 =
                    // 300000 ms, so restoreScreenTimeout can bring it back.
                    SpUtil.putInt("USER_TIMEOUT",
                            Settings.System.getInt(this.getContentResolver(),
                                    Settings.System.SCREEN_OFF_TIMEOUT));
                    Settings.System.putInt(this.getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT, 5 * 60 * 1000);
                }
            } else {
                SpUtil.putInt("USER_TIMEOUT",
                        Settings.System.getInt(this.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT));
                Settings.System.putInt(this.getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, 5 * 60 * 1000);
            }
        } catch (Settings.SettingNotFoundException e) {
            // If the system holds no SCREEN_OFF_TIMEOUT value, getInt throws before anything is
            // saved or written, so the timeout stays unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 恢复屏保显示时间
     */
    private void restoreScreenTimeout() {
        if (!AppUtil.canChangeScreenTimeout()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                // If no value was ever saved, 300000 ms is used, the same value the extend step
                // writes.
                int time = SpUtil.getInt(
                        "USER_TIMEOUT", 5 * 60 * 1000);
                Settings.System.putInt(this.getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, time);
            }
        } else {
            int time = SpUtil.getInt(
                    "USER_TIMEOUT", 5 * 60 * 1000);
            Settings.System.putInt(this.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, time);
        }
    }

    /**
     * 获取布局Id
     *
     * @return 当前页面布局文件Id
     */
    protected abstract int getLayoutId();

    /**
     * 描述：设置全屏效果
     */
    protected void setImmersiveUi() {
        // Below API 19 no flags are set and the system bars stay as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE // set layout stable
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // navigation is in fullscreen mode
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // content layout in fullscreen
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏navigation按钮
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏显示
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // 点击中间，系统自动隐藏按钮
        }
    }

    /***
     * 设置View的宽、高
     *
     * @param v 要设置的View
     * @param w 宽 dp 为0时不设置
     * @param h 高 dp 为0时不设置
     */
    protected void setViewSize(View v, float w, float h) {
        // All four margins are passed as 0, so any margins the view already had are replaced.
        setViewLayoutParams(v, w, h, 0, 0, 0, 0);
    }

    /**
     * 将View的LayoutParams重新设置
     *
     * @param v                设置的View
     * @param w                宽 dp 为0时不设置
     * @param h                高 dp 为0时不设置
     * @param leftMarginDP     leftMargin
     * @param topMarginDP      topMargin
     * @param rightMarginDP    rightMargin
     * @param bottomMarginDP   bottomMargin
     */
    protected void setViewLayoutParams(
            View v, float w, float h,
            float leftMarginDP, float topMarginDP,
            float rightMarginDP, float bottomMarginDP) {
        // The view's layout params must be RelativeLayout.LayoutParams or null; any other type
        // fails this cast.
        RelativeLayout.LayoutParams param
                = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (param == null) {
            // New params start at 0 x 0, so a dimension passed as 0 stays 0 on a view that had no
            // params.
            param = new RelativeLayout.LayoutParams(0, 0);
        }
        // Sizes are dp values times screenScale, cut to int: with screenScale 1.5, w 100 gives 150
        // px and 33 gives 49.5, stored as 49.
        float ratioX = App.get().screenScale;
        // A value of 0 leaves the existing width or height untouched, so 0 can't be used to set a
        // size of zero.
        if (w != 0) {
            param.width = (int) (w * ratioX);
        }
        if (h != 0) {
            param.height = (int) (h * ratioX);
        }
        param.setMargins((int) (leftMarginDP * ratioX),
                (int) (topMarginDP * ratioX),
                (int) (rightMarginDP * ratioX),
                (int) (bottomMarginDP * ratioX));
        v.setLayoutParams(param);
    }

    /**
     * 描述：文字根据设备大小主动缩放
     *
     * @param t                  显示文字的TextView
     * @param defaultSizePixelUI 默认大小（像素）
     */
    public void setScaledTextSize(TextView t, int defaultSizePixelUI) {
        // The size is set in raw pixels as textScale times the given value; e.g. 24 with textScale
        // 0.5 gives 12 px.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                App.get().textScale * defaultSizePixelUI);
    }
}
