package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 应用模块管理：注册模块，按 BBAppModule 声明的顺序驱动模块的生命周期
 */
public class AppModuleManager implements Application.ActivityLifecycleCallbacks {
    private static final AppModuleManager INSTANCE = new AppModuleManager();
    private final List<BBAppModule> modules = new ArrayList<>();
    private boolean hasInitModules;
    private int createdActivities;
    private int startedActivities;

    public static AppModuleManager get() {
        return INSTANCE;
    }

    public void addModule(String name, BBAppModule module) {
        try {
            ModuleManager.addModule(name, module);
        } catch (ModuleExistException e) {
            e.printStackTrace();
            return;
        }
        modules.add(module);
        if (module instanceof IBBHomePageLifecycle) {
            BBHomePageLifecycleManager.getInstance().addListener((IBBHomePageLifecycle) module);
        }
        if (module instanceof IBBActivityResult) {
            BBActivityResultManager.getInstance().addListener((IBBActivityResult) module);
        }
        if (module instanceof IRequestPermissionsResult) {
            BBPermissionRequestManager.getInstance().addListener((IRequestPermissionsResult) module);
        }
        module.onModuleRegistered();
    }

    /**
     * @return 模块的实现，未注册时为 null
     */
    public Object getModule(String name) {
        return ModuleManager.getModule(name, Object.class);
    }

    public boolean hasInitModules() {
        return hasInitModules;
    }

    /**
     * 用户协议状态：没有协议组件或用户已同意时为 true，否则模块回调被拦截
     */
    public boolean isAgreement() {
        return ModuleManager.getModule("SDK_AgreementManager", Object.class) == null || AgreementSettings.INSTANCE.isAgreed();
    }

    /**
     * application 启动时调用：依次执行各模块的 onApplicationCreate、initSDK、afterSDKInit、registerSDK、
     * afterSDKRegister，之后按 Activity 生命周期回调首个窗口创建与前后台切换
     */
    public void initModules(Application application) {
        each(BBAppModule::onApplicationCreate);
        each(BBAppModule::initSDK);
        each(BBAppModule::afterSDKInit);
        each(BBAppModule::registerSDK);
        each(BBAppModule::afterSDKRegister);
        hasInitModules = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    private void each(Consumer<BBAppModule> hook) {
        for (BBAppModule module : new ArrayList<>(modules)) {
            hook.accept(module);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (createdActivities++ == 0) {
            each(BBAppModule::onFirstActivityCreate);
            each(BBAppModule::onFirstActivityCreateAfterSDKInit);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            each(BBAppModule::onProcessForeground);
            each(BBAppModule::onAppForeground);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            each(BBAppModule::onProcessBackground);
            each(BBAppModule::onAppBackground);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        eachActivityLifecycle(module -> module.onActivityResumed(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        eachActivityLifecycle(module -> module.onActivityPaused(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        eachActivityLifecycle(module -> module.onActivityDestroyed(activity));
    }

    private void eachActivityLifecycle(Consumer<IBBActivityLifecycle> hook) {
        for (BBAppModule module : new ArrayList<>(modules)) {
            if (module instanceof IBBActivityLifecycle) {
                hook.accept((IBBActivityLifecycle) module);
            }
        }
    }
}
