package com.jalnoren.plugin.parentcenter.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 家长中心弹窗：布局为 getContentViewResId()（默认 setContentViewResID()），
 * 创建时取得 presenter（initPresenter()，否则 createPresenter()），再 initViews()
 */
public abstract class BaseDialog<V, P extends BasePresenter<V>> extends Dialog {
    private P presenter;

    public BaseDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    public int setContentViewResID() {
        return 0;
    }

    public int getContentViewResId() {
        return setContentViewResID();
    }

    /**
     * 弹窗所属范围：默认为其布局
     */
    public int getScope() {
        return defaultScope();
    }

    public int defaultScope() {
        return getContentViewResId();
    }

    public int getDialogScope() {
        return defaultScope();
    }

    public int getDefaultLayoutId() {
        return getContentViewResId();
    }

    protected P initPresenter() {
        return null;
    }

    protected P createPresenter() {
        return null;
    }

    public abstract void initViews();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());
        presenter = initPresenter();
        if (presenter == null) {
            presenter = createPresenter();
        }
        initViews();
    }

    @Override
    public void dismiss() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.dismiss();
    }
}
