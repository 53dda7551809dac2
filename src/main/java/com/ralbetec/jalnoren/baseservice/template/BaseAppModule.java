/*
 * Module base for app projects that adds empty handlers on top of BBAppModule for activity
 * results, home-page lifecycle, activity lifecycle and permission results. Each home-page callback
 * that takes an Activity forwards to a deprecated no-argument variant, so subclasses that override
 * only the old variants are still called.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * @desc 适用于apk项目的模块基类，具备模块基本的声明周期，具体功能由子类自行实现
 */
public abstract class BaseAppModule<T> extends BBAppModule<T> implements IBBActivityResult, IBBHomePageLifecycle, IBBActivityLifecycle, IRequestPermissionsResult {
    /**
     * Registration with AppModuleManager happens in the BBAppModule constructor, before this
     * subclass's own fields are initialized.
     */
    public BaseAppModule(Context context) {
        super(context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    @Deprecated
    public void onHomePageFirstShow() {

    }

    @Override
    public void onHomePageShow(boolean firstShow) {
        if (firstShow) {
            onHomePageFirstShow();
        }
    }

    @Override
    public void onHomePageCreate(Activity context, Bundle savedInstanceState) {
        // If an override of this Activity form does not call super, the deprecated no-argument
        // variant is no longer called. The same holds for the start, resume, pause, stop and
        // destroy pairs below.
        onHomePageCreate();
    }

    @Deprecated
    public void onHomePageCreate() {

    }

    @Override
    public void onHomePageStart(Activity context) {
        onHomePageStart();
    }

    @Deprecated
    public void onHomePageStart() {

    }

    @Override
    public void onHomePageResume(Activity context) {
        onHomePageResume();
    }

    @Deprecated
    public void onHomePageResume() {

    }

    @Override
    public void onHomePagePause(Activity context) {
        onHomePagePause();
    }

    @Deprecated
    public void onHomePagePause() {

    }

    @Override
    public void onHomePageStop(Activity context) {
        onHomePageStop();
    }

    @Deprecated
    public void onHomePageStop() {

    }

    @Override
    public void onHomePageDestroy(Activity context) {
        onHomePageDestroy();
    }

    @Deprecated
    public void onHomePageDestroy() {

    }

    /**
     * Unlike the home-page hooks, these activity callbacks have no legacy variant to forward to.
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] per, int[] grantResults) {

    }
}
