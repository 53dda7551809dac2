package com.jalnoren.base;

import android.content.Intent;

/**
 * 旧式插件基类：生命周期默认不处理，子类按需覆写
 */
public class BasePlugin implements PluginLifecycle {
    @Override
    public void onKeyChainInit() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWelcomeScene() {
    }

    @Override
    public void onGameplayScene() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onFinish() {
    }
}
