package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 视频控制条：播放/暂停按钮与进度条；进度任务每 500ms 读一次当前位置
 */
public class ControlBarLayout extends LinearLayout {

    public interface Callback {
        long getCurPosition();

        void onProgressChanged(long progress, boolean fromUser);
    }

    private final TextView playButton;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                seekBar.setProgress((int) callback.getCurPosition());
            }
            handler.postDelayed(this, 500);
        }
    };

    public ControlBarLayout(Context context) {
        this(context, null);
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new TextView(context);
        playButton.setText("Play");
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setBackgroundColor(0xFF1565C0);
        addView(playButton);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (callback != null) {
                    callback.onProgressChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public void resetProgressTask() {
        stopProgressTask();
        seekBar.setProgress(0);
    }

    public void startProgressTask(long duration, long position) {
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 500);
    }

    public void stopProgressTask() {
        handler.removeCallbacks(progressTask);
    }
}
