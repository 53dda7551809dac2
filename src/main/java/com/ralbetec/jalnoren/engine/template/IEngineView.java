package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;

/**
 * 引擎控件：跟随宿主 Activity 的生命周期
 */
public interface IEngineView {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onTrimMemory(int level);

    void onLowMemory();

    SurfaceView getGameSurfaceView();

    void release();
}
