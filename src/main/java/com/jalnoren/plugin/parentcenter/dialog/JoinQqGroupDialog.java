/*
 * Shows a two-button confirmation dialog. The cancel button only closes it, while the confirm
 * button calls the listener's onConfirm and then closes it. Touching outside does nothing, but
 * back still cancels.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

public class JoinQqGroupDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_cancel, tv_exit;
    private ConfirmListener listener;

    public JoinQqGroupDialog(@NonNull Context context, ConfirmListener listener) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_joinqqgroup);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_exit = (TextView) findViewById(R.id.tv_exit);

        tv_cancel.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_exit) {
            // The listener runs before dismiss, while the dialog is still showing.
            listener.onConfirm();
            dismiss();
        }

    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
