package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.login.LoginManager;
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.util.device.DeviceInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 让账号下的一台设备下线：向手机号发验证码，填入后下线该设备并以本机登录
 */
public class DeviceUnbindDialog extends Dialog {

    public DeviceUnbindDialog(Context context, String phone, DeviceInfoBean device) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_device_unbind);
        ((TextView) findViewById(R.id.tv_device)).setText(TextUtils.isEmpty(device.device_name) ? "未知设备" : device.device_name);
        EditText code = findViewById(R.id.et_code);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> ApiServiceHolder.getService().sendVerificationCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> ToastUtil.showShortToastOnApp(response.isSuccess() ? "验证码已发送" : response.msg),
                        e -> ToastUtil.showShortToastOnApp("验证码发送失败")));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> ApiServiceHolder.getService()
                .offDevice(phone, DeviceInfo.buildDeviceId(App.get()), "2", Build.MODEL, device.ident, code.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.data != null && !response.data.isEmpty()) {
                        LoginManager.INSTANCE.saveLoginInfo(response.data.get(0));
                        ToastUtil.showShortToastOnApp("下线成功");
                        dismiss();
                    } else {
                        ToastUtil.showShortToastOnApp(TextUtils.isEmpty(response.msg) ? "下线失败" : response.msg);
                    }
                }, e -> ToastUtil.showShortToastOnApp("下线失败")));
    }
}
