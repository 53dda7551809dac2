package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 界面基类：onCreate 中设置 initContentView() 的视图，再 initData、initListener
 */
public abstract class BaseActivity extends Activity {
    private View contentView;

    protected abstract View initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = initContentView();
        setContentView(contentView);
        initData();
        initListener();
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected View findView(int id) {
        return contentView.findViewById(id);
    }
}
