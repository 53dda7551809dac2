/*
 * Exposes the agreement service through IAgreement as a thin front over the AgreementController
 * and AgreementSettings singletons. The static init runs only once: it passes the config to the
 * controller, then registers a new instance with ModuleManager under a fixed key. The optional
 * static setters write to the same singletons. Instance methods that read, show or update
 * agreements log an error and do nothing until init has set the shared flag, but the Builder
 * factory methods work at any time.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.agreement.core.common.AgreementController;
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import retrofit2.Retrofit;

/**
 * 描述：用户协议接口
 */
public class AgreementManagerImpl implements IAgreement {
    /**
     * Process-wide guard read by the instance methods; only init sets it, and nothing here resets
     * it.
     */
    private static boolean initialized = false;


    public static void init(AgreementConfig config) {
        if (initialized) {
            LogUtil.e("[agreement]", "SDK已经初始化完毕");
            return;
        }
        // Set before configuration and registration, so a second init call is rejected even if
        // registration failed the first time.
        initialized = true;

        AgreementController.INSTANCE.initConfig(config);

        // A duplicate module key is logged and swallowed, and the controller config applied above
        // stays in effect.
        try {
            IAgreement agreement = new AgreementManagerImpl();
            ModuleManager.addModule("SDK_AgreementManager", new AgreementModule(agreement));
        } catch (ModuleExistException e) {
            LogUtil.e("[agreement]", e);
        }
    }

    /**
     * 设置服务域名baseUrl，可选<br>
     *
     * @param baseUrl 服务域名
     */
    public static void setBaseUrl(String baseUrl) {
        // No init check, so this can be called before or after init.
        AgreementSettings.INSTANCE.setBaseUrl(baseUrl);
    }

    /**
     * 设置Retrofit，可选<br>
     *
     * @param retrofit REST服务
     */
    public static void setRetrofitClient(Retrofit retrofit) {
        AgreementController.INSTANCE.setRetrofit(retrofit);
    }


    @Override
    public void enableUserInfo(boolean enable) {
        // Unlike the query methods, this is not guarded by the init flag.
        AgreementSettings.INSTANCE.setEnableUserInfo(enable);
    }

    @Override
    public boolean enableUserInfo() {
        return AgreementSettings.INSTANCE.isEnableUserInfo();

    }

    @Override
    public String getAgreementPath(int type) {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            // When uninitialized, callers get an empty string, not null.
            return "";
        }
        return AgreementController.INSTANCE.getPath(type);
    }

    @Override
    public boolean isAgreementUpdate(int type) {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        return AgreementController.INSTANCE.isUpdate(type);
    }

    @Override
    public AgreementManager.Builder showAgreement(int type) {
        // Only a Builder is created here; nothing is shown until it is passed to
        // showAgreement(Activity, Builder).
        return new AgreementManager.Builder(type);
    }

    @Override
    public boolean showAgreement(Activity activity, AgreementManager.Builder builder) {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        // Logs the builder only in debug apps, relying on Builder.toString.
        if (BBHelper.isDebugApp()) {
            LogUtil.i("[agreement]", "show info: " + builder.toString());
        }
        return AgreementController.INSTANCE.show(activity, builder);
    }


    @Override
    public AgreementManager.Builder showAgreementByPath(String path) {
        // Each of these factories sets just one source field (path, H5 data or URL) on a blank
        // Builder.
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setPath(path);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByPostH5(String data) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setH5Url(data);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByUrl(String url) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setUrl(url);
        return builder;
    }

    @Override
    public void updateAgreement() {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return;
        }
        AgreementController.INSTANCE.update();
    }

}
