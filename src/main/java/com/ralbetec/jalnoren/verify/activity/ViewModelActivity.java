package com.ralbetec.jalnoren.verify.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

import java.lang.reflect.ParameterizedType;

/**
 * 带 ViewModel 的界面：读取 intent 参数，设置布局与控件，取得 ViewModel（类型为泛型参数），
 * 再依次调用 initState/observeData 与 initViewData/observeViewModel
 */
public abstract class ViewModelActivity<VM extends ViewModel> extends BaseActivity {
    public VM viewModel;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(getLayoutId());
        initViews();
        viewModel = new ViewModelProvider(this).get(viewModelClass());
        initState();
        observeData();
        initViewData();
        observeViewModel();
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        return (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void readIntentExtras() {
    }

    public void initViews() {
    }

    public void initState() {
    }

    public void observeData() {
    }

    public void initViewData() {
    }

    public void observeViewModel() {
    }
}
