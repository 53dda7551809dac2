package com.jalnoren.base;

import android.content.Intent;

/**
 * 旧式插件的生命周期，由 PluginManager 分发
 */
public interface PluginLifecycle {
    void onKeyChainInit();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onWelcomeScene();

    void onGameplayScene();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onFinish();
}
