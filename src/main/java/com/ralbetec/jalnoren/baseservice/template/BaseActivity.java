/*
 * Base activity that keeps the window immersive and fullscreen, tracks display cutout (notch)
 * insets and can follow audio focus for its subclasses. Notch detection runs in refreshNotch as a
 * ThreadManager task. The task reads the display rotation and notch height, builds notchRect with
 * the notch on the edge that matches the rotation, and posts the result through HandlerUtil to
 * each registered onNotchUpdateListener, such as BaseFragment. An OrientationEventListener is
 * built in onResume and dropped in onPause, and it re-runs refreshNotch when the device turns by
 * more than 90 degrees. Audio focus follows BBAudioManager callbacks, with hasAudioFocused shared
 * between onMusicPause, onMusicResume and safeToResumeMusic. Subclasses opt into these features by
 * overriding registerOrientationEventListener and registerAudioFocusChangeListener.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.R;
import com.ralbetec.jalnoren.baseservice.core.BBAudioManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理APP的公共部分，如刘海屏和NavigationBar高度处理
 */
public class BaseActivity extends AppCompatActivity implements BBAudioManager.OnAudioFocusChangeListener {
    /**
     * Holds a Surface.ROTATION_* value once refreshNotch has published. The value -1 means no
     * publish yet, which forces the first refresh through.
     */
    private int rotation = -1;//当前Activity方向,0表示PORTRAIT,1表示LANDSCAPE,2表示REVERSE_PORTRAIT,3表示REVERSE_LANDSCAPE
    /**
     * Last measured notch height. It is 0 both before the first refresh and on screens with no
     * cutout.
     */
    private int notchSize = 0;//屏幕切口高度
    /**
     * Stays null until the first publish. addNotchUpdateListener replays it to new listeners only
     * when it is non-null.
     */
    private Rect notchRect;
    /**
     * Becomes false once the sensor reports it cannot detect orientation. After that, onResume
     * never builds the listener again.
     */
    private boolean canDetectOrientation = true;//是否可以监测屏幕方向
    private boolean enablePendingTransition = false;//是否启用默认的转场动画
    /**
     * Guards the one-shot re-hide in the system UI visibility listener.
     */
    private boolean hasHideNavigation = false;//是否隐藏了底部导航
    private TaskDisposable taskDisposable;
    private OrientationEventListener orientationEventListener;
    private List<onNotchUpdateListener> notchUpdateListeners = new ArrayList<>();//刘海更新监听
    /**
     * Starts true. onMusicPause clears it, and onMusicResume or safeToResumeMusic sets it again,
     * so resumeMusic is scheduled once per focus loss.
     */
    private boolean hasAudioFocused = true;//是否处于音频焦点状态

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        BBAppHelper.resetLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any setup failure is printed and swallowed in release builds, but it is rethrown when
        // BBHelper.isDebug() is true.
        try {
            //允许在刘海区域使用，否则默认不可用
            NotchScreenUtil.openNotchSupport(this);

            //导航栏透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && translucentNavigation()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            //禁止强制深色模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().getDecorView().setForceDarkAllowed(false);
            }

            //立即隐藏掉 navigation bar，避免它先显示后消失
            hideNavigation();

            //通过 setOnSystemUiVisibilityChangeListener() 来监听 navigation bar 出现，并自动将它隐藏
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Acts only the first time the bars report visible: the listener removes
                    // itself and posts one fresh hide. Later hides come from onWindowFocusChanged
                    // and onResume.
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && !hasHideNavigation) {
                        //只执行一次
                        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
                        hasHideNavigation = true;
                        // The hide is posted instead of run inline, so it is applied after this
                        // callback returns.
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                hideNavigation();
                            }
                        });
                    }
                }
            });

            //设置activity的默认Stream type
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            //不息屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            //设置AutoLayout
            setAutoLayout();

            //添加媒体焦点
            if (registerAudioFocusChangeListener()) {
                // onDestroy removes this listener whether or not it was added here.
                BBAudioManager.getInstance().addListener(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (BBHelper.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * 如果做分辨率适配，需要重写此方法
     */
    protected void setAutoLayout() {
        // The design size follows isOrientationLandscape: 1920x1080 in landscape and 1080x1920
        // otherwise. onStart calls this again, so a changed orientation is picked up when the
        // activity returns.
        AutoLayout.setUISizeAndScreenOrientation(isOrientationLandscape() ? 1920 : 1080,
                isOrientationLandscape() ? 1080 : 1920,
                isOrientationLandscape() ? AutoLayout.ScreenOrientation.LANDSCAPE : AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result is also handed to the shared BBPermissionRequestManager after the
        // framework call.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected boolean isOrientationLandscape() {
        // Returns true when the requested orientation is landscape or sensor-landscape. When it is
        // not pinned to a portrait mode either, the current configuration decides. For example,
        // SCREEN_ORIENTATION_UNSPECIFIED on a device held sideways gives true, while
        // SENSOR_PORTRAIT gives false whatever the configuration says.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                        getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT &&
                        getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setAutoLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels a notch refresh that may still be pending before the activity goes away.
        if (taskDisposable != null) {
            taskDisposable.cancel();
        }
        taskDisposable = null;
        BBAudioManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //首次会先调用一次onAttachedToWindow初始化窗口高度
        NotchScreenUtil.updateCutModeHeight(this);
        //如果notchSize==0，说明没有切角，刷新为0，否则通过监听旋转来控制刷新
        if (this.notchSize == 0) {
            if (registerOrientationEventListener()) {
                refreshNotch(false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigation();
        }
        // Regaining window focus also tries to reclaim audio focus and resume music that a focus
        // loss paused.
        if (hasFocus && registerAudioFocusChangeListener()) {
            safeToResumeMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
        try {
            // Notch tracking needs three things: a cutout on this device, a sensor that can report
            // orientation, and a subclass that opts in.
            if (NotchScreenUtil.hasNotch(this) && canDetectOrientation && registerOrientationEventListener()) {
                //默认初始化状态，需要获取一次切角情况
                if (orientationEventListener == null) {
                    refreshNotch(false);
                    orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                        @Override
                        public void onOrientationChanged(int orientation) {
                            // Converts the last published rotation to sensor degrees: ROTATION_90
                            // (1) gives 270 and ROTATION_270 (3) gives 90. A reading more than 90
                            // away counts as a turn; for example, with rotation 1 a reading of 100
                            // differs by 170 and triggers a refresh. While rotation is still -1
                            // the target is 450, so every reading from 0 to 359 triggers a
                            // refresh.
                            int curOrientation = 360 - rotation * 90;
                            if (Math.abs(curOrientation - orientation) > 90) {
                                LogUtil.e("BaseActivity", "**************屏幕发生旋转************** orientation = " + orientation + ";curOrientation = " + curOrientation);
                                refreshNotch(false);
                            }
                        }
                    };
                    //判断系统是否支持OrientationEventListener
                    canDetectOrientation = orientationEventListener.canDetectOrientation();
                    //是否需要支持屏幕旋转监听
                    if (canDetectOrientation) {
                        orientationEventListener.enable();
                    } else {
                        // Without sensor support the listener is dropped. Because
                        // canDetectOrientation is now false, it is not rebuilt on later resumes.
                        orientationEventListener.disable();
                        orientationEventListener = null;
                    }
                }
            }

            if (registerAudioFocusChangeListener()) {
                // Audio focus is requested on each resume and abandoned again in onPause.
                BBAudioManager.getInstance().requestAudioFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否需要支持屏幕旋转监听，默认不支持，如果需要启用刘海屏旋转刷新，可以重写该方法来控制
     */
    protected boolean registerOrientationEventListener() {
        // The default false also keeps onAttachedToWindow from measuring the notch.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor callbacks while paused. onResume creates a new listener.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        try {
            // Focus is abandoned on every pause, even by activities that never requested it. Any
            // failure is only printed.
            BBAudioManager.getInstance().abandonFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //交给BBActivityResultManager分发给订阅者
        BBActivityResultManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // The override animation is applied right after super.finish(), and only when a subclass
        // enabled it through enableDefaultPendingTransition.
        if (enablePendingTransition) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch counts as user activity and gives a chance to reclaim lost audio focus.
        safeToResumeMusic();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        safeToResumeMusic();
        // When onInterceptKeyEvent returns true, the key is consumed before normal dispatch.
        // safeToResumeMusic has already run by then.
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //重写此方法拦截按键事件
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 启用默认的activity转场动画，默认为false，不支持转场动画
     */
    protected void enableDefaultPendingTransition(boolean enable) {
        enablePendingTransition = enable;
    }

    /**
     * 隐藏底部虚拟键和状态栏
     */
    protected void hideNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUiInVisibilityHide();
        }
    }

    protected void setSystemUiInVisibilityHide() {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags. The
        // LAYOUT_* flags lay content out as if the bars were hidden, so the layout does not shift
        // when they appear.
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        // Listeners run in registration order on the calling thread. refreshNotch reaches this
        // method through HandlerUtil.post.
        if (null != notchUpdateListeners && notchUpdateListeners.size() > 0) {
            for (int i = 0; i < notchUpdateListeners.size(); i++) {
                notchUpdateListeners.get(i).onNotchUpdate(left, top, right, bottom);
            }
        }
    }

    /**
     * synchronized covers only the cancel-and-replace of taskDisposable. The measurement itself
     * runs later inside the ThreadManager task, and each new call cancels the previously stored
     * task.
     */
    protected synchronized void refreshNotch(final boolean isForce) {
        LogUtil.e("BaseActivity", "**************调用方法  refreshNotch**************" + getClass().getSimpleName());

        if (taskDisposable != null) {
            taskDisposable.cancel();
        }
        taskDisposable = ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // This local shadows the field. The stored value is read and written through
                    // BaseActivity.this.rotation.
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    int notchHeight = NotchScreenUtil.getNotchSize(BaseActivity.this);
                    //过滤掉与当前横竖屏不一致的方向
                    if (isOrientationLandscape()) {
                        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                            return;
                        }
                    } else {
                        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                            return;
                        }
                    }

                    //方向和切口高度都未变化时不刷新
                    if (isForce || BaseActivity.this.rotation == -1 || rotation != BaseActivity.this.rotation || notchHeight != BaseActivity.this.notchSize) {
                        LogUtil.e("BaseActivity", "**************屏幕发生旋转**************:" + rotation);
                        BaseActivity.this.rotation = rotation;
                        BaseActivity.this.notchSize = notchHeight;
                        if (BaseActivity.this.notchSize <= 0) {
                            BaseActivity.this.notchRect = new Rect(0, 0, 0, 0);
                        } else {
                            // The notch goes on one edge, chosen by rotation: 0 puts it at the
                            // top, 90 on the left, 270 on the right and 180 at the bottom. For
                            // example, an 80 px notch at ROTATION_90 yields Rect(80, 0, 0, 0).
                            BaseActivity.this.notchRect = new Rect(
                                    BaseActivity.this.rotation == Surface.ROTATION_90 ? BaseActivity.this.notchSize : 0,
                                    BaseActivity.this.rotation == Surface.ROTATION_0 ? BaseActivity.this.notchSize : 0,
                                    BaseActivity.this.rotation == Surface.ROTATION_270 ? BaseActivity.this.notchSize : 0,
                                    BaseActivity.this.rotation == Surface.ROTATION_180 ? BaseActivity.this.notchSize : 0
                            );
                        }
                        // Listeners are notified through HandlerUtil rather than from inside the
                        // ThreadManager task.
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                onNotchUpdate(BaseActivity.this.notchRect.left, BaseActivity.this.notchRect.top, BaseActivity.this.notchRect.right, BaseActivity.this.notchRect.bottom);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Publishes even when the rotation and height are unchanged.
     */
    protected void forceRefreshNotch() {
        refreshNotch(true);
    }

    /**
     * Receives notch insets in pixels for each edge. refreshNotch makes at most one edge non-zero.
     */
    public interface onNotchUpdateListener {
        public void onNotchUpdate(int left, int top, int right, int bottom);
    }

    public void addNotchUpdateListener(final onNotchUpdateListener listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per update. A
        // rect that is already known is replayed only to the new listener, posted through
        // HandlerUtil.
        notchUpdateListeners.add(listener);
        if (null != notchRect) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNotchUpdate(notchRect.left, notchRect.top, notchRect.right, notchRect.bottom);
                }
            });
        }
    }

    public void removeNotchUpdateListener(onNotchUpdateListener listener) {
        // Removes one matching entry. A listener that was never added is ignored.
        notchUpdateListeners.remove(listener);
    }

    /**
     * 推荐重写该方法监听音频焦点变化
     */
    protected boolean registerAudioFocusChangeListener() {
        return false;
    }

    @Override
    public void onMusicPause() {
        // pauseMusic runs as a ThreadManager task, not inline. The flag is cleared immediately, so
        // a later touch, key press or focus gain can resume music.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                pauseMusic();
            }
        });
        hasAudioFocused = false;
    }

    @Override
    public void onMusicResume() {
        // Acts only after a pause, so repeated resume callbacks schedule resumeMusic once.
        if (!hasAudioFocused) {
            hasAudioFocused = true;
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    resumeMusic();
                }
            });
        }
    }

    /**
     * 可在子类中处理暂停音乐
     */
    protected void pauseMusic() {

    }

    /**
     * 可在子类中处理恢复音乐
     */
    protected void resumeMusic() {

    }


    private void safeToResumeMusic() {
        // Reclaims focus only after a loss and only for activities that track it. The flag flips
        // before the task is scheduled, so a burst of touch events schedules a single request and
        // resume.
        if (!hasAudioFocused && registerAudioFocusChangeListener()) {
            hasAudioFocused = true;
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    BBAudioManager.getInstance().requestAudioFocus();
                    resumeMusic();
                }
            });
        }
    }

    /**
     * The default true lets onCreate make the navigation bar translucent.
     */
    protected boolean translucentNavigation() {
        return true;
    }
}
