package com.jalnoren.plugin.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.contract.VerifyController;
import com.jalnoren.util.ServiceRegistry;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;

/**
 * Verify 模块：家长验证（乘法题），以 "Verify" 注册为 VerifyBridge 的服务。
 * 结果经 ResultManager 与 onActivityResult 返回：1 通过，0 锁定，-1 取消
 */
public class PluginVerify extends BaseAppModule<VerifyController> implements VerifyController {

    public PluginVerify(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Verify;
    }

    @Override
    public String desc() {
        return "家长验证";
    }

    @Override
    protected VerifyController getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        ServiceRegistry.instance.register(AppModuleName.Verify, this);
    }

    @Override
    public void showVerify(int type, int requestCode, String title) {
        Activity activity = App.get().getCurAct();
        if (activity == null) {
            return;
        }
        // 锁定期间不打开验证界面
        if (VerifyConfig.get().isLock()) {
            ToastUtils.showShort(activity, R.string.verify_fail_lock_tip);
            ResultManager.get().onResult(requestCode, 0, null);
            return;
        }
        Intent intent = new Intent(activity, ApkUtil.isInternationalApp() ? MultiVerifyActivity.class : InLandMultiVerifyActivity.class);
        intent.putExtra("VERIFY_TYPE", type);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("TITLE", title);
        intent.putExtra("PLACE", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 验证界面都可以关闭，isCanCancel 不影响界面
     */
    @Override
    public void showVerify4Fixed(int type, int requestCode, boolean isCanCancel, String title) {
        showVerify(type, requestCode, title);
    }
}
