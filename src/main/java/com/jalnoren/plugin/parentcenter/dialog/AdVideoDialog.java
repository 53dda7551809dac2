/*
 * Shows one ad video as a dialog with a cover image sized to the ad's aspect ratio, the video
 * duration and a close button. Tapping the cover plays the video in AdVideoActivity when there is
 * a network or the video is cached for its update time. On a mobile network with no cached copy,
 * it first shows a data-cost warning layer whose continue button starts playback. While shown, the
 * dialog is registered on the default EventBus, and an AdIdEvent with this ad's id switches it to
 * its replay state.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.event.AdIdEvent;
import com.jalnoren.plugin.parentcenter.login.AccessTokenManager;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.greenrobot.event.EventBus;

public class AdVideoDialog extends Dialog {
    /**
     * Share of the screen's long side used for the dialog width and, less a margin, for the cover
     * image width.
     */
    private static final float SCREEN_WIDTH_RATIO = 0.7f;
    private Context context;
    private AdMediaBean mediaBean;
    private TextView timeView;
    private ImageView playView;
    private RelativeLayout replayLayout;
    private RelativeLayout netPlayLayout;
    private TextView tipView;
    private TextView continueView;
    private ImageView closeView;
    private ImageView imageView;

    /**
     * context has to be an Activity, since startVideoActivity casts it to one.
     */
    public AdVideoDialog(@NonNull Context context, AdMediaBean mediaBean) {
        super(context, R.style.Common_Dialog);

        this.context = context;
        this.mediaBean = mediaBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advideo);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // 设置弹框宽度屏幕70%
        getWindow().getAttributes().width = (int) (ParentCenterUtils.getLongSide() * SCREEN_WIDTH_RATIO);

        imageView = (ImageView) findViewById(R.id.iv_img);
        closeView = (ImageView) findViewById(R.id.iv_close);
        timeView = (TextView) findViewById(R.id.tv_time);
        playView = (ImageView) findViewById(R.id.iv_play);
        replayLayout = (RelativeLayout) findViewById(R.id.rl_video_replay);
        netPlayLayout = (RelativeLayout) findViewById(R.id.rl_netplay);
        tipView = (TextView) findViewById(R.id.tv_tipinfo);
        continueView = (TextView) findViewById(R.id.tv_continue);

        timeView.setText(ParentCenterUtils.formatDurationSec(mediaBean.getVideoTime()));

        // Sizes arrive as strings; a non-numeric value throws here, while a zero or negative size
        // keeps the layout's own image size.
        int height = Integer.parseInt(mediaBean.getImageHeight());
        int width = Integer.parseInt(mediaBean.getImageWidth());
        if (height > 0 && width > 0) {
            // 根据图片大小设置 ImageView 高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) (ParentCenterUtils.getLongSide() * SCREEN_WIDTH_RATIO) - ParentCenterUtils.dpToPx(34.0f);
            // Keeps the image aspect ratio. With a long side of 1920 px the dialog is 1344 px
            // wide. Subtracting 34 dp, which is 102 px at density 3, gives a 1242 px image. A
            // 640x360 image is then 1242*360/640 = 698 px tall after integer division.
            layoutParams.height = layoutParams.width * height / width;
            imageView.setLayoutParams(layoutParams);
        }
        // 加载封面图片，加载完成后上报统计
        Glide.with(context)
                .load(mediaBean.getAppImagePath())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // The statistics event is sent only after the bitmap is delivered, so a
                        // failed load reports nothing.
                        imageView.setImageBitmap(resource);

                        StatisticsManager.getInstance().sendEvent("5C5221DE415146252C63C8F6F4B9F280", "视频链接", mediaBean.getAdID(), true);
                    }
                });
        tipView.setText("正在使用非WiFi网络，播放将产生流量费用\n视频时长" + ParentCenterUtils.formatDurationSec(mediaBean.getVideoTime()));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsManager.getInstance().sendEvent("F85F2390E75C1B6D4F0CDFED82EB24CF", "视频链接", mediaBean.getAdID(), true);

                // 有网络或已缓存则继续播放
                if (ParentCenterUtils.hasNetwork(context) || AccessTokenManager.isCached(mediaBean.getUpdateTime())) {
                    // No network with a cached copy also reaches here and plays directly, since
                    // only a mobile network without a cache triggers the warning.
                    checkNetworkAndPlay();
                } else {
                    ToastUtil.showToastShort("网络不给力！请检查网络设置");
                }
            }
        });
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network and cache are checked again because either may have changed while the
                // warning was showing; the warning hides once playback starts.
                if (ParentCenterUtils.hasNetwork(context) || AccessTokenManager.isCached(mediaBean.getUpdateTime())) {
                    startVideoActivity();
                    netPlayLayout.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToastShort("网络不给力！请检查网络设置");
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

    private void checkNetworkAndPlay() {
        // A mobile network with no cached copy for this update time shows the warning; every other
        // case plays at once.
        if (ParentCenterUtils.isMobileNetwork() && !AccessTokenManager.isCached(mediaBean.getUpdateTime())) {
            // 移动网络且未缓存，提示流量费用
            netPlayLayout.setVisibility(View.VISIBLE);
        } else {
            // Wi-Fi 或已缓存
            startVideoActivity();
        }
    }

    private void startVideoActivity() {
        // 启动视频播放器
        Intent intent = new Intent(context, AdVideoActivity.class);
        intent.putExtra("url", mediaBean.getVideo());
        intent.putExtra("Adid", mediaBean.getAdID());
        intent.putExtra("iqyId", mediaBean.getIqyId());
        intent.putExtra("video_type", mediaBean.getVideoType());
        // The extras carry the ad's video, ids and update time; ad_type is fixed to "1" for this
        // dialog.
        intent.putExtra("ad_type", "1");
        intent.putExtra("updateTime", mediaBean.getUpdateTime());
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * EventBus calls this on the main thread because of its name. Only an event whose id equals
     * this ad's id shows the replay layout and hides the play icon and warning.
     */
    public void onEventMainThread(AdIdEvent event) {
        if (!TextUtils.isEmpty(event.adId) && event.adId.equals(mediaBean.getAdID())) {
            replayLayout.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
            netPlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();

        // Registration lasts only while the dialog is shown; dismiss, which back-press
        // cancellation also passes through, unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        EventBus.getDefault().unregister(this);
    }
}
