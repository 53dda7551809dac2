/*
 * Shows a loading overlay that blocks touches: it plays an SVGA animation once attached, unless
 * memory must be limited, and cycles a one-to-three dot label every 200 ms through a
 * self-reposting Handler tick that stops when the view is hidden or detached.
 */
package com.jalnoren.plugin.cocos2dxpack;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.bbsvga.BBSVGAImageView;

public class WorldGameLoadingView extends LinearLayout {

    private static final String svgaPath = "city_main/loading.svga";
    private BBSVGAImageView loadingImage;
    private TextView loadingPointText;
    private Handler handler = new Handler();

    /**
     * True while a tick is pending, so attach and visibility calls cannot start a second tick
     * chain.
     */
    boolean isTicking = false;
    int dotCount = 0;

    public WorldGameLoadingView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 在部分内存受限的情况下，不播放Loading动画
        if(!UIUtil.needLimitMemoryUsage()){
            loadingImage.play(svgaPath);
        }

        updateDots();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping every pending tick stops the dot loop, and clearing the flag lets the next
        // attach restart it.
        handler.removeCallbacksAndMessages(null);
        isTicking = false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE){
            updateDots();
        }
    }

    public WorldGameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.world_game_loading, this);

        loadingPointText = findViewById(R.id.loading_text_point);
        loadingImage = findViewById(R.id.loading_imageView);
        loadingImage.setAutoClear(true);

        // 加一个空的TouchListener拦截事件
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void updateDots(){

        // A hidden view posts no next tick, so the loop stops here until onVisibilityChanged sees
        // VISIBLE.
        if(getVisibility()!= VISIBLE){
            return;
        }

        if(isTicking){
            return;
        }

        // Example: dotCount 2 draws three dots and becomes 3, then on the next tick 3 % 3 = 0
        // draws one dot.
        dotCount = dotCount % 3;

        String dotText = "";
        for (int i=0; i<= dotCount; i++){
            dotText = dotText + ".";
        }
        loadingPointText.setText(dotText);
        dotCount++;

        isTicking = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTicking = false;
                updateDots();
            }
        }, 200);
    }
}
