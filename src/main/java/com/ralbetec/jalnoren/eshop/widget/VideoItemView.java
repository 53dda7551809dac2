/*
 * Shows one product video inside a shop item, with a cover image, a play button, a loading
 * indicator and a control bar over a player created in initView. Playback starts from the play
 * button, from startPlayView or from the control bar, and the ExoPlayer state callbacks drive the
 * cover, spinner, play button and progress ticker. The player container rlPlay is moved between
 * this view's root and an outside container for full screen and back. A one-second Rx timer pauses
 * playback whenever the app leaves the foreground. Watch events and watched seconds go to
 * EshopAioManager, and onDestroy frees the player and the timer.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.superdo.magina.autolayout.util.LayoutUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VideoItemView extends BaseItemView {

    private static final String TAG = "VideoItemView";
    private PlayerView playView;
    private RelativeLayout rlPlay;
    private RelativeLayout rlDefault;

    private VideoRoundRectForegroundView roundView;
    private RelativeLayout root;
    private ImageView ivPlayBtn;
    private ControlBarLayout controlBarLayout;
    private IPlayControl iPlayControl;

    /**
     * Set when the user drags the control bar's progress, and passed along when the end-of-video
     * event is recorded.
     */
    private boolean isSeekByUser;
    private ImageView ivCover;
    /**
     * True means the next play must prepare the source from the start through playStart(); false
     * means a paused video can simply resume. It starts true so the first tap prepares the video,
     * is set true at STATE_ENDED, and is cleared in playStart().
     */
    private boolean isPlayingEnd=true;
    private EshopVideoLoadingLayout loadingLayout;
    private ImageView ivDefault;

    public VideoItemView(Context context) {
        super(context);
    }


    /**
     * Moves rlPlay into the given container only while the network is up; otherwise it shows a
     * toast and leaves the layout alone. A view can have only one parent, so it must be removed
     * from root before addView, or addView throws IllegalStateException.
     */
    public void toFullScreenView(final ViewGroup containerView) {
        try {
            if (NetUtil.isNetActive()){

                root.removeView(rlPlay);
                containerView.addView(rlPlay);
                controlBarLayout.setVisibility(VISIBLE);
                containerView.setVisibility(VISIBLE);
            }else {
                ToastUtil.showToastShort(R.string.eshop_net_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Subscription of the background-check timer; while it is non-null, initRx() does not
     * subscribe again.
     */
    private Disposable disposable;
    private void initRx() {
        if (disposable!=null){
            return;
        }
        // interval ticks on RxJava's computation scheduler, so the pause is posted to the UI
        // thread, where player and views must be touched. Passing false to onPlayPause makes it
        // record the watched seconds too.
        Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable=d;
            }

            @Override
            public void onNext(Long aLong) {
                if (!BBHelper.isAppOnForeground()){
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iPlayControl.isPlaying()){
                                onPlayPause(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reverses toFullScreenView; index 0 puts rlPlay beneath root's other children, so the cover,
     * play button and overlays still draw on top of it.
     */
    public void toSmallScreenView(final ViewGroup containerView) {
        try {
            Log.d(TAG, "toSmallScreenView() called with: containerView = [" + containerView + "]");
            containerView.removeView(rlPlay);
            root.addView(rlPlay,0);
            controlBarLayout.setVisibility(GONE);
            containerView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        playView = findViewById(R.id.playView);
        root=findViewById(R.id.root);
        roundView = findViewById(R.id.roundView);
        ivPlayBtn = findViewById(R.id.ivPlayBtn);
        controlBarLayout = findViewById(R.id.controlBar);
        rlPlay = findViewById(R.id.rlPlay);
        rlDefault = findViewById(R.id.rlCover);
        ivCover = findViewById(R.id.ivCover);
        ivDefault=findViewById(R.id.ivDefault);
        ivDefault.setVisibility(INVISIBLE);
        ivDefault.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        loadingLayout = findViewById(R.id.loading);
        // Fits root to the size ItemSizeManager computes for a video item, but only when it asks
        // for a resize.
        if (ItemSizeManager.get().isNeedResize()) {
            LayoutUtil.adapterView4RL(root, ItemSizeManager.get().getItemWidth(), ItemSizeManager.get().getVideoHeight());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上处理视频部分的圆角
            changeVideoRoundCornerUi();
        } else {
            // Older versions can't clip to an outline, so a foreground view draws the rounded
            // corners instead.
            roundView.setVisibility(VISIBLE);
        }
        // The player must exist before the control bar and the timer are set up, because their
        // callbacks call iPlayControl.
        initPlayControl();

        // Handles every start: the play button, startPlayView and nothing else reach here. Without
        // a network it only toasts and keeps all overlays visible.
        ivPlayBtn.setOnClickListener(v -> {
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.eshop_retry_net);
                return;
            }
            ivPlayBtn.setVisibility(GONE);
            ivCover.setVisibility(GONE);
            ivDefault.setVisibility(GONE);
            if (!isPlayingEnd){
                iPlayControl.playStart();
            }else {
                try {
                    iPlayControl.seekTo(0);
                    EshopAioManager.recordVideoBegin(data.getGoodsId());
                    playStart();
                }catch (Error error){
                    error.fillInStackTrace();
                }
                changeLoadingState(true);
            }
        });
        initControlBar();
        initRx();

    }

    /**
     * Simulates a tap so a programmatic start goes through the same network check and state
     * handling as a user tap.
     */
    public void startPlayView() {
        try {
            ivPlayBtn.performClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Wires the control bar to the player. Positions are in milliseconds and are divided by 1000
     * for the analytics, so a drag to 12500 records 12 seconds.
     */
    private void initControlBar() {
        controlBarLayout.setCallback(new ControlBarLayout.Callback() {
            @Override
            public long getCurPosition() {
                return iPlayControl.getCurrentPosition();
            }

            @Override
            public void onProgressChanged(long progress, boolean fromUser) {
                if (fromUser) {
                    isSeekByUser = true;
                    iPlayControl.seekTo(progress);
                    EshopAioManager.recordVideoDuration(data.getGoodsId(),progress/1000);
                }

            }
        });

        // The control bar's own button toggles playback. Pausing records the seconds watched so
        // far; playing after an end prepares the video again, otherwise it resumes.
        controlBarLayout.setPlayClickListener(view -> {
            if (iPlayControl.isPlaying()) {
                EshopAioManager.recordVideoDuration(data.getGoodsId(),iPlayControl.getCurrentPosition()/1000);
                iPlayControl.playPause();
            } else {
                if (isPlayingEnd){
                    playStart();
                }else {
                    iPlayControl.playStart();
                }
            }
        });

        controlBarLayout.resetProgressTask();
    }

    /**
     * 改变视频部分的圆角
     */
    private void changeVideoRoundCornerUi() {
        // A radius of 40 layout units, scaled to the screen by LayoutUtil.
        final float corner = LayoutUtil.getUnitSize(40);

        rlPlay.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size each time it is asked for,
                // so the clip follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
            }
        });
        rlPlay.setClipToOutline(true);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.eshop_layout_item_video;
    }



    /**
     * Called to bind the item data: it shows the play button again and loads the cover, turning a
     * null or empty image into "".
     */
    @Override
    protected void refreshUi() {
        ivPlayBtn.setVisibility(VISIBLE);
        ivDefault.setVisibility(INVISIBLE);
        String imagePath = TextUtils.isEmpty(data.getImage()) ? "" : data.getImage();
        EshopImageLoadManager.loadImage(ivCover, imagePath, new ImageLoaderListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // On load failure the placeholder is shown only while no playback is in progress,
                // that is when the cover would be visible.
                if (isPlayingEnd){
                    ivDefault.setVisibility(VISIBLE);
                }else {
                    ivDefault.setVisibility(GONE);
                }

            }
        });

    }

    /**
     * Each player callback updates the overlays; only onPlayFailed and onIsPlayingChanged change
     * state outside the playback-state switch.
     */
    private void initPlayControl() {
        iPlayControl = new ExoPlayControl(getContext(), new IVideoPlayCallback() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged() called with: isLoading = [" + isLoading + "]");
            }

            @Override
            public void onPlayFailed(int playFailedTimes, VideoException e) {
                Log.d(TAG, "onPlayFailed() called with: playFailedTimes = [" + playFailedTimes + "], e = [" + e + "]");
                // A failed play hides the spinner; the play button is left as the playing-state
                // callback last set it.
                changeLoadingState(false);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.d(TAG, "onIsPlayingChanged() called with: isPlaying = [" + isPlaying + "]");
                Log.e(TAG,BBHelper.isAppOnForeground()+"");
                // The play button and the progress ticker follow the real playing state; the
                // ticker starts from the player's current duration and position.
                if (isPlaying) {
                    ivPlayBtn.setVisibility(GONE);
                    controlBarLayout.startProgressTask(iPlayControl.getDuration(), iPlayControl.getCurrentPosition());
                } else {
                    ivPlayBtn.setVisibility(VISIBLE);
                    controlBarLayout.stopProgressTask();
                }
            }

            @Override
            public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        Log.e(TAG, "缓冲中");
                        ivCover.setVisibility(GONE);
                        changeLoadingState(true);
                        break;
                    case ExoPlayer.STATE_READY:
                        Log.e(TAG, "已经准备好了");
                        ivCover.setVisibility(GONE);
                        changeLoadingState(false);
                        break;
                    case ExoPlayer.STATE_IDLE:
                        Log.e(TAG, "STATE_IDLE");
                        break;
                    // At the end it records the end event, marks the video ended so the next tap
                    // restarts from 0, stops the ticker, pauses the player and shows the cover
                    // again.
                    case ExoPlayer.STATE_ENDED:
                        Log.e(TAG, "播放结束");
                        EshopAioManager.recordVideoEnd(data.getGoodsId(),isSeekByUser);
                        isPlayingEnd=true;
                        controlBarLayout.stopProgressTask();
                        iPlayControl.playPause();
                        ivCover.setVisibility(VISIBLE);
                        changeLoadingState(false);
                        break;
                }
            }

            @Override
            public void onConnectStateChanged() {
                Log.d(TAG, "onConnectStateChanged() called");
            }
        });

        iPlayControl.initPlayer(playView);
    }

    private void changeLoadingState(boolean isShow) {
        if (isShow) {
            loadingLayout.showLoading();
        } else {
            loadingLayout.hideLoading();
        }

    }

    /**
     * Does nothing until the player exists. It clears isPlayingEnd before preparing so that later
     * pauses resume instead of restarting.
     */
    private void playStart() {
        if (iPlayControl!=null){
            isPlayingEnd=false;
            rlPlay.setVisibility(VISIBLE);
            iPlayControl.playPrepare(data.getVideoPath());
            iPlayControl.playStart();
        }
    }


    /**
     * Only pauses; the player is kept so playback can resume. The play button is shown again for
     * that.
     */
    public void releaseVideo() {
        try {
            if (iPlayControl!=null) {
               iPlayControl.playPause();
            }
            ivPlayBtn.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With needAni the whole item fades from alpha 1 to 0 over 200 ms; this method does not
     * restore the alpha.
     */
    public void releaseVideo(boolean needAni) {
        releaseVideo();
        if (needAni){
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            animator.setDuration(200);
            animator.start();
        }

    }

    /**
     * Full teardown: it pauses, records the watched seconds if there is a video path, releases the
     * player, and disposes and nulls the timer so initRx() could subscribe again.
     */
    public void onDestroy() {
        try {
            if (iPlayControl!=null) {
                iPlayControl.onPause();
                if (data.getVideoPath()!=null){
                    EshopAioManager.recordVideoDuration(data.getGoodsId(),iPlayControl.getCurrentPosition()/1000);
                }
                iPlayControl.releasePlayer();
            }
            if (disposable!=null){
                disposable.dispose();
                disposable=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDetachedFromWindow() {
        // A view leaving the window, for example when scrolled out of a list, pauses its video.
        super.onDetachedFromWindow();
        try {
            releaseVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isNativeCall true skips the duration record; the background timer passes false, so time
     * watched before the app left the foreground is still recorded.
     */
    public void onPlayPause(boolean isNativeCall) {
        releaseVideo();
        if (iPlayControl!=null){
           if (!isNativeCall){
               EshopAioManager.recordVideoDuration(data.getGoodsId(),iPlayControl.getCurrentPosition()/1000);
           }
        }

    }
}
