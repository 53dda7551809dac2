/*
 * Hosts a UnityPlayer as a full-size child of this engine view and relays host Activity lifecycle,
 * focus, configuration, key and intent events to it. The player is created in the constructor,
 * before any lifecycle call. onCreate records the Activity, onUnityPlayerUnloaded uses it, and
 * onDestroy clears it. Start and resume both resume the player, while pause and stop both pause
 * it. BBUnityEngine calls onPause and then onResume to refresh the view when the splash ends.
 */
package com.ralbetec.jalnoren.unity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityContentView extends BaseEngineView implements IUnityPlayerLifecycleEvents {

    protected UnityPlayer mUnityPlayer;

    public UnityContentView(Context context) {
        this(context, null);
    }

    public UnityContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView() {
        // 生成布局
        mUnityPlayer = new UnityPlayer(getContext(), this);
        mUnityPlayer.requestFocus();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mUnityPlayer, layoutParams);
    }

    Activity mActivity;

    private Activity getActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Rewrites the launching Intent's unity extra through an overridable hook, which by
        // default returns it unchanged.
        String cmdLine = updateUnityCommandLineArguments(activity.getIntent().getStringExtra("unity"));
        activity.getIntent().putExtra("unity", cmdLine);

        setFocus();
    }

    // Start Unity
    @Override
    public void onStart(Activity activity) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.resume();
        // Asks for a redraw of the player after resuming it.
        mUnityPlayer.postInvalidate();
    }

    // Resume Unity
    @Override
    public void onResume(Activity activity) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.resume();
        setFocus();
        // Reports gained window focus, which onWindowFocusChanged forwards to the player's
        // windowFocusChanged.
        onWindowFocusChanged(true);
    }

    // Pause Unity
    @Override
    public void onPause(Activity activity) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.pause();
    }

    // Stop Unity
    @Override
    public void onStop(Activity activity) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.pause();
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        mUnityPlayer.lowMemory();

    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        // Only the critical running level counts as low memory. Every other trim level is ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // Modify Unity Command Line Arguments
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    // On New Intent
    @Override
    public  void onNewIntent(Intent intent) {
        mUnityPlayer.newIntent(intent);
    }

    // Handle Config Changed
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer == null) return;
        // Pass any configuration change to the unity player
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer == null) return;
        mUnityPlayer.windowFocusChanged(hasFocus);
    }


    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mUnityPlayer == null) return super.dispatchKeyEvent(event);
        // Once the player exists, every key event goes to injectEvent and its result is returned.
        // super.dispatchKeyEvent is called only before then.
        return mUnityPlayer.injectEvent(event);
    }

    public void setFocus() {
        if (mUnityPlayer != null && !mUnityPlayer.hasFocus()) {
            mUnityPlayer.requestFocus();
        }
    }

    // 销毁
    @Override
    public void onDestroy(Activity activity){
        // The Activity is cleared before the null check, so the reference is dropped even when
        // there is no player. An exception from destroy is only printed.
        mActivity = null;
        if (mUnityPlayer == null) return;

        try {
            mUnityPlayer.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public SurfaceView getGameSurfaceView() {
        try {
            // Expects the player's first child to be its rendering SurfaceView. Any other child
            // type, or no child at all, yields null.
            View surface = mUnityPlayer.getChildAt(0);
            if (surface instanceof SurfaceView) {
                return (SurfaceView) surface;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void release() {

    }


    //--------IUnityPlayerLifecycleEvents---------
    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the host task is moved to the background rather than finished.
        // Nothing happens if onCreate was never called or onDestroy already ran.
        if (getActivity() != null) {
            getActivity().moveTaskToBack(true);
        }
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

}
