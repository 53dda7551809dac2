/*
 * Hosts the game engine's surface as the main-interface activity and ties app-wide state to its
 * lifecycle. onCreate stores this activity in App and requests an app restart on an abnormal
 * start. It also prepares the keyboard workaround, starts rubbish removal, locks orientation and
 * runs the DRM and key chain setup. It registers an engine listener that hides the loading screen
 * 100 ms after the game starts, and starts the game itself when the engine was not preloaded.
 * Resume and focus gain hide the navigation bar. Destroy cancels the rubbish task and releases the
 * installer. The back key is consumed while back press is locked, unless the launch came from the
 * jump rotor path.
 */
package com.jalnoren.plugin.main.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.interfaces.IGameCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;
import com.ralbetec.jalnoren.pc.core.common.AndroidBug5497Workaround;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * FrameworkActivity: 主界面框架Activity，被PluginActivity继承
 */
public class FrameworkActivity extends BaseGameMainActivity implements IGameCallback {

    /**
     * Extra key set by PluginMain's MainActivity start process when launch parameters are present.
     */
    public static final String IS_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";
    /**
     * Handle from removeRubbish, kept so onDestroy can cancel the task if it is still running.
     */
    private TaskDisposable rubbishTask;
    /**
     * 解决输入键盘出现遮挡虚拟按键用的
     */
    private AndroidBug5497Workaround keyboardWorkaround;
    /**
     * 从转盘跳过来的
     */
    private boolean fromJumpRotor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so App.get().mainActivity refers to this activity from the
        // earliest point of creation.
        App.get().mainActivity = this;
        super.onCreate(savedInstanceState);
        // A restart is requested, but onCreate still goes on with the rest of its setup.
        if (ApkUtil.isNotNormalStart()) {
            App.get().restart();
        }

        // The keyboard workaround exists only for this package name; otherwise the field stays
        // null and the attach and detach hooks do nothing.
        if ("com.kid58.tiyong.characters".equals(App.get().packName)) {
            keyboardWorkaround = new AndroidBug5497Workaround();
        }

        // Any non-empty value of the extra counts as coming from the jump rotor.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(IS_JUMP_ROTOR_PACKAGE))) {
            fromJumpRotor = true;
        }

        // When the engine is preloaded, the Main start process has already shown the loading
        // screen.
        if (!AppGlobal.preLoadEngine) {
            GoogleSplashGameLoadingManager.INSTANCE.showLoading();
        }

        rubbishTask = BaseServiceManager.get().removeRubbish();
        lockLandscapeIfNeeded();
        // The DRM check runs only when the metadata flag is true; it defaults to false when the
        // flag is absent.
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmPao.check();
        }
        initHooks();
        KeyChainProxy.frameInit();

        // Hides the loading screen 100 ms after game start, whichever path started the engine.
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameStart() {
                HandlerUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        GoogleSplashGameLoadingManager.INSTANCE.hideLoading();
                    }
                }, 100);
            }
        });
        if (!AppGlobal.preLoadEngine) {
            HandlerUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    EngineManager.startGame();
                }
            }, 100);
        }

    }

    private void initHooks() {

    }

    @Override
    public SurfaceView getGameSurfaceView() {
        SurfaceView surfaceView;
        try {
            // Returns null on any Throwable, including a null engine view, so callers must check
            // for null.
            surfaceView = getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return surfaceView;
    }

    @Override
    public void setGamePadding(int left, int top, int right, int bottom) {
        // Does nothing when no surface exists; failures while setting padding are printed and
        // ignored.
        SurfaceView gameSurfaceView = getGameSurfaceView();
        if (gameSurfaceView == null) {
            return;
        }
        try {
            gameSurfaceView.setPadding(left, top, right, bottom);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLeftPadding() {
        // Returns 0 when the surface is missing or reading its padding fails.
        SurfaceView gameSurfaceView = getGameSurfaceView();
        if (gameSurfaceView == null) {
            return 0;
        }
        try {
            return gameSurfaceView.getPaddingLeft();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected void onResume() {
        super.onResume();
        // Navigation is hidden after super.onResume on every resume, together with
        // onWindowFocusChanged below.
        hideNavigation();
        if (ApkUtil.isInternationalApp()) {
            onResumeOverseas();
        }
    }

    private void onResumeOverseas() {

    }

    @Override
    public boolean showHomePage(boolean isFromMyGame, Bundle bundle) {
        return true;
    }

    @Override
    public Bundle getHomePageShowParams(boolean isFromMyGame) {
        return null;
    }

    /**
     * 隐藏底部虚拟按键
     */
    @Override
    public void hideNavigation() {
        setSystemUiInVisibilityHide();
        if (DeviceUtil.isFoldDevice()) {
            // On fold devices, a listener hides the system bars again whenever they become
            // visible. Each call installs it again, replacing the previous listener.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(i -> handleUiVisibility(i));
        }
    }

    private void handleUiVisibility(int i) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so the bars are hidden again only when no flags remain. A
        // value with any flag still set is left alone.
        if (i == View.SYSTEM_UI_FLAG_VISIBLE) {
            setSystemUiInVisibilityHide();
        }
    }

    @Override
    protected void onPause() {
        // The overseas hook runs before super.onPause, mirroring onResume, where it runs after
        // super.
        if (ApkUtil.isInternationalApp()) {
            onPauseOverseas();
        }
        super.onPause();
    }

    private void onPauseOverseas() {

    }

    @Override
    public void finish() {
        // The installer is released here and again in onDestroy, covering destruction both with
        // and without finish().
        releaseInstaller();
        super.finish();
    }

    /**
     * 释放InstallUtil中的对象
     */
    private void releaseInstaller() {
        InstallUtil.get().destory();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Navigation is hidden only on gaining focus; losing focus just passes to super.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        releaseInstaller();
        // A failure while cancelling is printed so that super.onDestroy still runs.
        try {
            if (rubbishTask != null) {
                rubbishTask.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (keyboardWorkaround != null) {
            // Attached to the decor view once the window exists, and cleared in
            // onDetachedFromWindow.
            keyboardWorkaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardWorkaround != null) {
            keyboardWorkaround.clear();
        }
    }

    @Override
    protected float getGameRatio() {
        // Reads the MAX_RATATION metadata float, or 0 when it is absent.
        return App.getMetaData().getFloat("MAX_RATATION", 0f);
    }

    @Override
    protected int getScreenWidth() {
        return App.getPhoneConf().getWidth();
    }

    @Override
    protected int getScreenHeight() {
        return App.getPhoneConf().getHeight();
    }

    @Override
    protected int getEngineType() {
        return 0;
    }

    /**
     * 是不是竖屏模式
     */
    @Override
    protected boolean isScreenVertical() {
        return App.get().isScreenVertical;
    }

    /**
     * 依照配置，锁定横屏模式
     */
    private void lockLandscapeIfNeeded() {
        // 非竖屏游戏并需求横屏显示时需要强制将手机锁定在横屏
        if (!App.get().isScreenVertical && App.getGameConf().isCloseRotate()) {
            // Locks landscape only for a horizontal game whose config closes rotation; vertical
            // games keep the default orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 是否是从返回键请求的关闭游戏退出回桌面
     */
    @Override
    protected boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        // Super always runs first, so base key handling happens even when the back key is then
        // consumed.
        boolean handled = super.onInterceptKeyEvent(keyEvent);
        // Example: with fromJumpRotor false and isLockGameBackPress true, back returns true and is
        // consumed. If either condition fails, super's result is returned.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!fromJumpRotor) {
                if (App.get().isLockGameBackPress) {
                    return true;
                }
            }
        }
        return handled;
    }
}
