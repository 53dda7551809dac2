package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * 应用界面的基类：onCreate 中先设置 initContentView() 的视图，再依次 initData、initView、initListener、load
 */
public abstract class BaseAppActivity extends ComponentActivity {

    protected abstract View initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initData();
        initView();
        initListener();
        load();
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void load() {
    }
}
