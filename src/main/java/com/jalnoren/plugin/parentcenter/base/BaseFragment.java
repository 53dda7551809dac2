package com.jalnoren.plugin.parentcenter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 旧版家长中心页面，作为新家长中心的标签页：setContentView 把布局放进 holderFrame，
 * initializationData 取得 presenter 后 initViews()
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>>
        extends com.ralbetec.jalnoren.pc.core.widget.BaseFragment<com.ralbetec.jalnoren.pc.core.presenter.BasePresenter> {
    protected P presenter;
    protected ViewGroup holderFrame;

    public void setContentView(int layoutResId) {
        holderFrame = new FrameLayout(requireContext());
        LayoutInflater.from(requireContext()).inflate(layoutResId, holderFrame, true);
    }

    public void initializationData() {
        presenter = initPresenter();
        initViews();
    }

    protected P initPresenter() {
        return null;
    }

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater) {
        if (holderFrame.getParent() != null) {
            ((ViewGroup) holderFrame.getParent()).removeView(holderFrame);
        }
        return holderFrame;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
