/*
 * Shows a slide-to-verify dialog. Dragging the seek bar to its maximum calls the listener's
 * onVerified and closes the dialog 200 ms later. Releasing it short of the maximum snaps it back
 * to zero, and the close button dismisses it without calling the listener.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalnoren.plugin.parentcenter.R;

public class CheckVcDialog extends Dialog {

    private Context context;
    private SeekBar seekBar;
    private VerifiedListener listener;
    private ImageView closeView;
    /**
     * Set on success so a late onStopTrackingTouch does not reset the completed bar.
     */
    private boolean verified = false;

    public CheckVcDialog(@NonNull Context context, @NonNull VerifiedListener listener) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkvc);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        seekBar = (SeekBar) findViewById(R.id.sb_verification);
        closeView = (ImageView) findViewById(R.id.iv_close);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 拖动成功，关闭对话框
                if (seekBar.getProgress() == seekBar.getMax()) {
                    verified = true;
                    listener.onVerified();
                    dismissWithDelay();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 未拖动至最大值，则回滚到最小值
                if (!verified && seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void dismissWithDelay() {
        // Posting through the seek bar runs the dismiss on the UI thread after 200 ms.
        seekBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    public interface VerifiedListener {
        void onVerified();
    }
}
