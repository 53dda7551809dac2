package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 提示弹窗：一段文字（没有时为“已取消注册”）与“知道了”；cancelable 时可用返回键或点外部关闭
 */
public class CancelDialog extends Dialog {

    public CancelDialog(Context context, String content, boolean cancelable) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_cancel);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(content) ? "已取消注册" : content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
