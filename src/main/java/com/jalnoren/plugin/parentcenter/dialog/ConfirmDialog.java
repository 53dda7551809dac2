package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.callback.ConfirmCallback;

/**
 * 确认弹窗。没有回调时为登录提示：确定打开手机号注册（from 为入口，1 护眼休息、2 我的账号、3 学习报告）；
 * 有回调时为移动网络提示：确定、取消交给回调
 */
public class ConfirmDialog extends Dialog {
    private int from = -1;
    private ConfirmCallback callback;

    public ConfirmDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    public ConfirmDialog(Context context, int from) {
        this(context);
        this.from = from;
    }

    public ConfirmDialog(Context context, ConfirmCallback callback) {
        this(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView content = findViewById(R.id.tv_content);
        TextView confirm = findViewById(R.id.tv_confirm);
        if (callback != null) {
            content.setText("当前为移动网络，继续将消耗流量，是否继续？");
            confirm.setText("继续");
        } else {
            content.setText("您还未注册登录，注册登录后可同步宝宝的学习报告与设置");
            confirm.setText("去注册");
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.confirm();
            } else if (App.get().isScreenVertical) {
                new RegisterVerticalDialog(getContext(), String.valueOf(from)).show();
            } else {
                new RegisterDialog(getContext(), from).show();
            }
        });
    }
}
