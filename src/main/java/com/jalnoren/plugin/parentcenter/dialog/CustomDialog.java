package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 加载中弹窗：转圈与标题文字
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_custom);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
