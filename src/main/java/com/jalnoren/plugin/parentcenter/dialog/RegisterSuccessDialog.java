package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 注册成功：显示注册的手机号
 */
public class RegisterSuccessDialog extends Dialog {

    public RegisterSuccessDialog(Context context, String phone) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_register_success);
        ((TextView) findViewById(R.id.tv_phone)).setText("账号：" + phone);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
