package com.jalnoren.plugin.ninelogo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.plugin.adbase.WeMediaHelper;
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.utils.AssetsUtil;

/**
 * NineLogo Module: 启动时的 9Logo 推荐墙（启动流程 "NineLogo"）
 */
public class PluginNineLogo extends AppModule<Object> {

    public static final String TAG = "NineLogo";

    public static PluginNineLogo instance;

    public PluginNineLogo(Context context) {
        super(context);
        instance = this;
    }

    @Override
    public String desc() {
        return "9Logo推荐墙";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.NineLogo;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                return StartProcessPriority.NineLogo;
            }

            @Override
            public String getTag() {
                return TAG;
            }

            @Override
            public void stopProcess() {

            }

            @Override
            public boolean startProcess(Activity activity, Bundle data) {
                return NineLogoActivity.launch(activity, data);
            }
        });
    }

    /**
     * 推荐墙没有可展示的数据：推荐的默认数据不在 assets 中
     */
    public boolean isBlocked() {
        return !AssetsUtil.checkFileExist(BBHelper.getAppContext(), WeMediaHelper.getInstance().getDefaultDataJsonFilePath());
    }
}
