package com.jalnoren.plugin.parentcenter;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.base.AppModule;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;
import com.ralbetec.jalnoren.pc.core.MenuUnit;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter;
import com.ralbetec.jalnoren.pc.core.interfaces.IViewCreator;
import com.ralbetec.jalnoren.pc.core.manager.ViewMgr;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

/**
 * 家长中心组件（meta-data plugin_parentcenter）：以 SDK_PARENT_CENTER_BASE 注册，
 * 打开家长中心界面，登记其菜单与全局View
 */
public class PluginParentCenter extends AppModule<IParentCenter> implements IParentCenter {

    public PluginParentCenter(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return ParentCenterManager.SDK_PARENT_CENTER_BASE;
    }

    @Override
    public String desc() {
        return "家长中心";
    }

    @Override
    protected IParentCenter getModuleImpl() {
        return this;
    }

    @Override
    public void showParentCenter(Activity activity, EnterInfo info) {
        ParentCenterActivity.Companion.toActivity(activity, info);
    }

    @Override
    public boolean isSupport() {
        return ViewMgr.INSTANCE.isSupport();
    }

    @Override
    public void addFragment(MenuUnit menuUnit) {
        ViewMgr.INSTANCE.addFragment(menuUnit);
    }

    @Override
    public void addView(IViewCreator viewCreator) {
        ViewMgr.INSTANCE.addViewCreator(viewCreator);
    }
}
