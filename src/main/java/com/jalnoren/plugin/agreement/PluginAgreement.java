package com.jalnoren.plugin.agreement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.util.UrlConfig;
import com.ralbetec.jalnoren.agreement.core.AgreementConfig;
import com.ralbetec.jalnoren.agreement.core.AgreementManagerImpl;
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

/**
 * Agreement 模块：首次启动时的用户协议确认，同意后才进入主界面
 */
public class PluginAgreement extends BaseAppModule<Object> {
    public static final String TAG = "Agreement";
    private static final int REQUEST_CODE = 8601;

    public PluginAgreement(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Agreement;
    }

    @Override
    public String desc() {
        return "用户协议";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        Context context = BBHelper.getAppContext();
        AgreementManagerImpl.init(new AgreementConfig(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), null));
        AgreementManagerImpl.setBaseUrl(UrlConfig.getBaseUrl());
        // 排在打开主界面之前：未同意时显示协议确认框，已同意时跳过
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                return StartProcessPriority.MainActivity + 1;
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
                return !AgreementSettings.INSTANCE.isAgreed() && AgreementManager.get()
                        .showAgreement(AgreementManager.AgreementType.PRIVACY)
                        .asConfirmationView(null, REQUEST_CODE).show(activity);
            }
        });
    }

    /**
     * 启动页收到协议确认框的结果：同意则继续启动流程，拒绝则关闭启动页（随后进程结束）
     */
    public static void onLauncherResult(Activity launcher, int requestCode, int resultCode) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            StartProcessManager.getInstance().markDone(TAG, launcher, launcher.getIntent().getExtras());
        } else {
            launcher.finish();
        }
    }
}
