/*
 * Draws pre-roll, pause and background ads over a video and drives the player around them. Each
 * load reads ad JSON from AdBridge and picks materials by position. It then either resolves local
 * image and audio files from the ad folder, or requests a third-party ad whose image Glide fetches
 * later. show() must run first: it loads the data, holds the video while a pre-roll exists and
 * finds the views that the pause, click and timer methods use. A Handler-based countdown closes
 * the pre-roll and resumes playback, and clicks launch, download or open pages and report
 * statistics and tracking URLs.
 */
package com.jalnoren.plugin.videool.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.ad.AdConfigManager;
import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.core.bridge.AdBridge;
import com.jalnoren.bridge.VerifyBridge;
import com.jalnoren.network.AdApi;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.contract.VideoPlayer;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.BitmapUtils;
import com.jalnoren.util.Environment2;
import com.jalnoren.util.Logger;
import com.jalnoren.util.MarketLauncher;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.widgets.BBRoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdOverlayView {

    private String tag = "";
    private VideoPlayer player;
    private BaseActivity activity;
    /**
     * Screen size handed to initNormalView for the pre-roll layout and used to centre the pause
     * views.
     */
    private float screenWidth, screenHeight;

    private RelativeLayout preLayout;
    private ImageView preImage;
    private TextView preTimeText;
    private TextView preAdTip;
    /**
     * Non-null from the start of a pre-roll until its countdown finishes; isTimerRunning reports
     * exactly this.
     */
    private CountdownTimer countdownTimer;

    private RelativeLayout pauseLayout;
    private BBRoundImageView pauseImage;
    private RelativeLayout pauseFrame;
    private TextView pauseAdTip;
    private ImageView pauseClose;

    /**
     * Parsed ad JSON from the latest load. It stays set when a third-party ad is skipped off
     * Wi-Fi, so hasAdData can be true while every slot is empty.
     */
    private LocalADBean adData;
    private MediaPlayer audioPlayer;
    /**
     * Material chosen for each slot by the latest load; every loadAdData call nulls all three
     * before choosing again.
     */
    private MaterialBean bgMaterial;
    private MaterialBean preMaterial;
    private MaterialBean pauseMaterial;
    /**
     * Third-party responses kept so their click-tracking URLs can be fired when the matching
     * material is clicked.
     */
    private ThirdPartyADBean preThirdAd;
    private ThirdPartyADBean pauseThirdAd;

    /**
     * Seconds left in the pre-roll, shown and lowered by one on each unpaused tick.
     */
    private float remainSeconds;
    /**
     * Tick period in milliseconds.
     */
    private final int refreshInterval = 1000;
    /**
     * Seconds used when the pre-roll material gives an empty or zero duration.
     */
    private String defaultDuration = "5";
    /**
     * Material from the last app-type click, read later by startDownload.
     */
    private MaterialBean clickedMaterial;

    public AdOverlayView(
            VideoPlayer player, BaseActivity activity, float screenWidth, float screenHeight) {
        this.player = player;
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Rebuilds the slot materials from the ad bridge. Without a network, or for a third-party ad
     * off Wi-Fi, it returns with the slots empty. Otherwise each valid material is placed by its
     * position and the requested type. Then either local file paths are filled in or a third-party
     * request starts.
     */
    private void loadAdData(String typeName) {
        adData = null;
        bgMaterial = null;
        preMaterial = null;
        pauseMaterial = null;
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        String adDataJsonString = AdBridge.getADData(16);
        if (!TextUtils.isEmpty(adDataJsonString)) {
            adData = new Gson().fromJson(adDataJsonString, LocalADBean.class);
            if (AdHelper.isThirdPartyAd(adData.getAdType()) && !NetworkUtil.isWifi()) {
                return;
            }
            for (MaterialBean material : adData.getMvMaterialList()) {
                if (isInvalidMaterial(material)) {
                    continue;
                }
                // Position 3 fills bgMaterial and position 1 fills preMaterial, both only when the
                // type is 3; position 2 fills pauseMaterial only when the type is 2. A later match
                // in the list replaces an earlier one.
                if ("3".equals(material.getPosition()) && "3".equals(typeName)) {
                    bgMaterial = material;
                } else if ("1".equals(material.getPosition()) && "3".equals(typeName)) {
                    preMaterial = material;
                } else if ("2".equals(material.getPosition()) && "2".equals(typeName)) {
                    pauseMaterial = material;
                }
            }
            // One ad-type value marks local files; any other sends the slots down the third-party
            // request path.
            if ("".equals(adData.getAdType())) {
                fillLocalPaths(typeName);
            } else {
                requestThirdAd(typeName);
            }
        }
    }

    /**
     * A local material needs a file name and a third-party one needs a request URL; materials
     * missing theirs are skipped.
     */
    private boolean isInvalidMaterial(MaterialBean material) {
        if ("".equals(adData.getAdType())) {
            return TextUtils.isEmpty(material.getFileName());
        } else {
            return TextUtils.isEmpty(material.getThirdAdUrl());
        }
    }

    /**
     * Fills image and, for pre-roll and pause, audio paths from fixed subfolders of the ad folder.
     * A slot whose folder is missing gets the empty strings that findMediaFiles starts with.
     */
    private void fillLocalPaths(String typeName) {
        if ("3".equals(typeName) || "1".equals(typeName)) {
            if (bgMaterial != null) {
                String bgFolderPath = adData.getFolderPath() + "/bg_paster";
                String[] bgPaths = findMediaFiles(bgFolderPath);
                bgMaterial.setImage(bgPaths[0]);
            }
            if (preMaterial != null) {
                String preFolderPath = adData.getFolderPath() + "/pre_paster";
                String[] prePaths = findMediaFiles(preFolderPath);
                preMaterial.setImage(prePaths[0]);
                preMaterial.setAudio(prePaths[1]);
            }
        } else if ("2".equals(typeName)) {
            if (pauseMaterial != null) {
                String pauFolderPath = adData.getFolderPath() + "/pause_paster";
                String[] pauPaths = findMediaFiles(pauFolderPath);
                pauseMaterial.setImage(pauPaths[0]);
                pauseMaterial.setAudio(pauPaths[1]);
            }
        }
    }

    // Returns the image path at index 0 and the audio path at index 1.
    private String[] findMediaFiles(String folderPath) {
        // Both entries start empty, so a folder without matching files still yields a two-element
        // array that callers can index.
        String[] paths = new String[]{"", ""};
        File destDir = new File(folderPath);
        if (destDir.exists() && destDir.isDirectory()) {
            File[] subFiles = destDir.listFiles();
            if (subFiles.length > 0) {
                for (File face : subFiles) {
                    String subPath = face.getAbsolutePath();
                    // The name kept here starts at the last slash, and the image test matches png
                    // or jpg anywhere in it. When several files match, the last one listed wins.
                    String subName = subPath.substring(subPath.lastIndexOf("/"));
                    if (subName.contains("png") || subName.contains("jpg")) {
                        paths[0] = subPath;
                    }
                    if (subName.contains("")) {
                        paths[1] = subPath;
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Pre-roll requests are tagged "1" whether the type was 1 or 3, because the response handlers
     * only know the tags 1 and 2.
     */
    private void requestThirdAd(String typeName) {
        if (("3".equals(typeName) || "1".equals(typeName)) && preMaterial != null) {
            String requestUrl = preMaterial.getThirdAdUrl();
            requestThirdAdUrl("1", requestUrl);
        } else if ("2".equals(typeName) && pauseMaterial != null) {
            String requestUrl = pauseMaterial.getThirdAdUrl();
            requestThirdAdUrl(typeName, requestUrl);
        }
    }

    private void requestThirdAdUrl(final String typeName, String requestUrl) {
        // Retrofit delivers these callbacks on the Android main thread, so the handlers can touch
        // views directly.
        AdApi.getInstance().getThirdAd(requestUrl).enqueue(new Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                // The try covers failures inside onThirdAdLoaded, such as an empty image list or a
                // slot already nulled by a later load; such failures are only printed.
                try {
                    ThirdPartyADBean thirdAd = response.body();
                    if (thirdAd != null) {
                        onThirdAdLoaded(typeName, thirdAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
                // A failed request drops the slot, so later checks treat the pre-roll or pause ad
                // as absent.
                clearThirdAd(typeName);
            }
        });
    }

    /**
     * Takes the first image and the landing page from the response. It loads that image with Glide
     * into the view that show() created, then reports the impression.
     */
    private void onThirdAdLoaded(String typeName, ThirdPartyADBean thirdAd) {
        if ("1".equals(typeName)) {
            preThirdAd = thirdAd;
            preMaterial.setImage(thirdAd.getImg().get(0));
            preMaterial.setOpenUrl(thirdAd.getLp());
            loadPreImage();
            reportPreImpression(thirdAd);
        } else if ("2".equals(typeName)) {
            pauseThirdAd = thirdAd;
            pauseMaterial.setImage(thirdAd.getImg().get(0));
            pauseMaterial.setOpenUrl(thirdAd.getLp());
            loadPauseImage();
            reportPauseImpression(thirdAd);
        }
    }

    private void clearThirdAd(String typeName) {
        if ("1".equals(typeName)) {
            preMaterial = null;
        } else if ("2".equals(typeName)) {
            pauseMaterial = null;
        }
    }

    /**
     * Entry point. It loads the ad data and logs a background show, then holds the video while a
     * pre-roll exists and starts it otherwise. Last it builds both overlays. It must run before
     * the click, pause and hide methods, which use the views found here.
     */
    public void show() {
        loadAdData("");
        if (hasBgImage()) {
            StatisticsManager.getInstance().logAdShow("", adData.getAdId(), true);
        }
        if (preMaterial == null) {
            player.play();
        } else {
            player.pause();
        }
        initPreView(activity);
        initPauseView(activity);
    }

    /**
     * Runs only when a pre-roll material exists. A local ad shows its decoded file and reports
     * exposure at once. A third-party ad shows a bundled placeholder until loadPreImage swaps in
     * the fetched bitmap.
     */
    private void initPreView(BaseActivity activity) {
        if (hasPreMaterial()) {
            preLayout = (RelativeLayout) activity.findView(R.id.rl_ad_pre_view);
            activity.initNormalView(preLayout, screenWidth, screenHeight);
            preImage = (ImageView) activity.findView(R.id.rl_ad_pre_img);
            preImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!isThirdAd(preMaterial)) {
                Bitmap preBitmap = BitmapUtils.decodeScaledFile(preMaterial.getImage());
                preImage.setImageBitmap(preBitmap);
                reportPreExposure();
            } else {
                Bitmap preBitmap = BitmapUtils.decodeRawResource(activity, R.mipmap.ad_pre_default);
                preImage.setImageBitmap(preBitmap);
            }
            preAdTip = (TextView) activity.findView(R.id.tv_ad_pre_adtip);
            activity.initNormalView(preAdTip, 80f, 42f, 1192f, 666f);
            activity.initTextSize(preAdTip, 10);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(Environment2.dp(2) * 3);
            drawable.setColor(Color.argb((int) (255 * 0.3), 0, 0, 0));
            preAdTip.setBackgroundDrawable(drawable);
            preTimeText = (TextView) activity.findView(R.id.tv_ad_pre_time);
            // Example: a duration of "0" becomes "5", so remainSeconds starts at 5.0. A
            // non-numeric duration makes Float.valueOf throw NumberFormatException.
            if (TextUtils.isEmpty(preMaterial.getDuration()) || "0".equals(preMaterial.getDuration())) {
                preMaterial.setDuration(defaultDuration);
            }
            remainSeconds = Float.valueOf(preMaterial.getDuration());
            String text = String.format("", remainSeconds);
            preTimeText.setText("" + text + "");
            activity.initNormalView(preTimeText, 236f, 60f, 1025f, 32f);
            activity.initTextSize(preTimeText, 12);
            GradientDrawable drawable2 = new GradientDrawable();
            int radius = Environment2.dp(12);
            drawable2.setColor(Color.argb((int) (255 * 0.4), 0, 0, 0));
            drawable2.setCornerRadius(radius * 3);
            preTimeText.setBackgroundDrawable(drawable2);
            // The timer starts before the audio because its start calls stop, which stops any
            // playing clip. In the other order the new clip would be cut off at once.
            countdownTimer = new CountdownTimer();
            countdownTimer.start();
            if (!TextUtils.isEmpty(preMaterial.getAudio())) {
                playAudio(preMaterial.getAudio());
            }
            preLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposure for a local pre-roll, labelled by its open type and tied to the ad-level id.
     */
    private void reportPreExposure() {
        String positionOpen = AdHelper.getOpenTypeName(preMaterial.getOpenType());
        StatisticsManager.getInstance().logAdEvent("", positionOpen, adData.getAdId(), true);
    }

    /**
     * Third-party impression: logs with the material's own id, then requests each non-empty pm
     * tracking URL.
     */
    private void reportPreImpression(ThirdPartyADBean thirdAd) {
        StatisticsManager.getInstance().logAdEvent("", "", preMaterial.getAdId(), true);
        if (thirdAd != null && thirdAd.getPm() != null && thirdAd.getPm().size() > 0) {
            for (String url : thirdAd.getPm()) {
                if (!TextUtils.isEmpty(url)) {
                    AdConfigManager.getInstance().fetchUrl(url);
                }
            }
        }
    }

    /**
     * Loads through the application context. On success the placeholder set in initPreView is
     * replaced; a failure only logs, so the placeholder stays.
     */
    private void loadPreImage() {
        Glide.with(App.get()).load(this.preMaterial.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                Logger.errorByTag(AdOverlayView.this.tag, "pre Glide onResourceReady");
                AdOverlayView.this.preImage.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Logger.errorByTag(AdOverlayView.this.tag, "pre Glide onLoadFailed");
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * Builds the pause overlay on every show, even without a pause material, so pauseLayout is
     * non-null once show has run. The image is 860 wide and centred. The frame is 20 larger in
     * each dimension and sits 10 up and left, which leaves a 10-unit white border around the
     * image.
     */
    private void initPauseView(BaseActivity activity) {
        pauseLayout = (RelativeLayout) activity.findView(R.id.rl_ad_pau_view);
        activity.initNormalView(pauseLayout, 0f, screenHeight - 168);
        float viewCenterX = screenWidth * 0.5f;
        pauseImage = (BBRoundImageView) activity.findView(R.id.iv_ad_pau_img);
        int cornerRadius = Environment2.dp(20);
        pauseImage.setRadius(cornerRadius);
        pauseImage.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.initNormalView(pauseImage, 860f, 484f,
                viewCenterX - 860 / 2f, 62f);
        pauseFrame = (RelativeLayout) activity.findView(R.id.rl_ad_pau_frame);
        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setColor(Color.TRANSPARENT);
        drawable3.setCornerRadius(cornerRadius);
        drawable3.setStroke(Environment2.dp(10), Color.WHITE);
        pauseFrame.setBackgroundDrawable(drawable3);
        activity.initNormalView(pauseFrame, 880f, 504f,
                viewCenterX - 880 / 2f, 52f);
        pauseAdTip = (TextView) activity.findView(R.id.tv_ad_pau_adtip);
        activity.initTextSize(pauseAdTip, 10);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(Environment2.dp(2) * 3);
        drawable2.setColor(Color.argb((int) (255 * 0.3), 0, 0, 0));
        pauseAdTip.setBackgroundDrawable(drawable2);
        // With screenWidth 1920 the image's left edge is 960 - 430 = 530. The tip then sits at 530
        // + 860 - 80 - 18 = 1292, which is 18 units in from the image's right edge.
        activity.initNormalView(pauseAdTip, 80f, 42f,
                (860 + viewCenterX - 860 / 2f - 80f - 18f), 488f);
        pauseClose = (ImageView) activity.findView(R.id.iv_ad_pau_close);
        // The close button's left edge is 810 past the image's left edge, which is 1340 on a
        // 1920-wide screen.
        activity.initNormalView(pauseClose, 60f, 58f,
                (810 + viewCenterX - 860 / 2f), 52f);
    }

    /**
     * The fetched third-party pause image is made visible only if the player reports playing when
     * it arrives. Otherwise the bitmap is set but the layout keeps its current visibility.
     */
    private void loadPauseImage() {
        Glide.with(App.get()).load(this.pauseMaterial.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                Logger.errorByTag(AdOverlayView.this.tag, "pau Glide onResourceReady");
                AdOverlayView.this.pauseImage.setImageBitmap(loadedImage);
                if (AdOverlayView.this.player.isPlaying()) {
                    AdOverlayView.this.pauseLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Logger.errorByTag(AdOverlayView.this.tag, "pau Glide onLoadFailed");
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * Call after show(), since the views are found there; views that are still null are skipped.
     * The pause layout gets the listener too, but onClick has no branch for it, so a click there
     * does nothing in this class.
     */
    public void setClickListener(View.OnClickListener listener) {
        if (preImage != null) {
            preImage.setOnClickListener(listener);
        }
        if (pauseImage != null) {
            pauseImage.setOnClickListener(listener);
        }
        if (pauseClose != null) {
            pauseClose.setOnClickListener(listener);
        }
        if (pauseLayout != null) {
            pauseLayout.setOnClickListener(listener);
        }
    }

    /**
     * Dispatches by view identity: the pre-roll and pause images run the material click, and the
     * close button hides the pause overlay.
     */
    public void onClick(View v) {
        if (v == preImage) {
            onMaterialClick(preMaterial);
        } else if (v == pauseImage) {
            onMaterialClick(pauseMaterial);
        } else if (v == pauseClose) {
            hidePauseView();
        }
    }

    public void hidePreView() {
        if (preLayout != null) {
            preLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the pause overlay when the player reports playing and hides it otherwise.
     */
    public void refreshPauseView() {
        if (player.isPlaying()) {
            showPauseView();
        } else {
            hidePauseView();
        }
    }

    /**
     * Acts only if the overlay is not already invisible and a pause material exists, and then also
     * stops any clip.
     */
    public void hidePauseView() {
        if (View.INVISIBLE != pauseLayout.getVisibility()) {
            if (hasPauseMaterial()) {
                pauseLayout.setVisibility(View.INVISIBLE);
                stopAudio();
            }
        }
    }

    /**
     * Reloads the ad data on every call, which also resets the pre-roll and background slots. A
     * local pause ad is decoded, shown and reported here. A third-party one goes to the request
     * path in loadAdData, and loadPauseImage decides its visibility. Audio plays for either kind
     * when a path is set, but only if the overlay was not already visible.
     */
    public void showPauseView() {
        loadAdData("");
        if (pauseMaterial == null) {
            return;
        }
        if (pauseLayout.getVisibility() != View.VISIBLE) {
            if (!isThirdAd(pauseMaterial)) {
                Bitmap pauseBitmap = BitmapUtils.decodeScaledFile(pauseMaterial.getImage());
                pauseImage.setImageBitmap(pauseBitmap);
                pauseLayout.setVisibility(View.VISIBLE);
                reportPauseExposure();
            }
            if (!TextUtils.isEmpty(pauseMaterial.getAudio())) {
                playAudio(pauseMaterial.getAudio());
            }
        }
    }

    /**
     * Pause counterpart of reportPreImpression.
     */
    private void reportPauseImpression(ThirdPartyADBean thirdAd) {
        StatisticsManager.getInstance().logAdEvent("", "", pauseMaterial.getAdId(), true);
        if (thirdAd != null && thirdAd.getPm() != null && thirdAd.getPm().size() > 0) {
            for (String url : thirdAd.getPm()) {
                if (!TextUtils.isEmpty(url)) {
                    AdConfigManager.getInstance().fetchUrl(url);
                }
            }
        }
    }

    private void reportPauseExposure() {
        String positionOpen = AdHelper.getOpenTypeName(pauseMaterial.getOpenType());
        StatisticsManager.getInstance().logAdEvent("", positionOpen, adData.getAdId(), true);
    }

    private boolean hasPauseMaterial() {
        return pauseMaterial != null;
    }

    private boolean hasPreMaterial() {
        return preMaterial != null;
    }

    /**
     * True from the start of a pre-roll until its countdown reaches zero; a paused timer still
     * counts as running.
     */
    public boolean isTimerRunning() {
        return countdownTimer != null;
    }

    /**
     * Third-party materials open their landing page, with the material's own id in the position
     * string. App-type materials (open type 1) launch an installed app or call downloadApp for a
     * downloaded one. When neither applies, they toast if offline, call
     * VerifyBridge.showVerify4Fixed on mobile data, or open the app detail page on Wi-Fi. Web-type
     * materials (open type 2) open with the ad-level id. The click is reported afterwards
     * whichever branch ran.
     */
    private void onMaterialClick(MaterialBean material) {
        if (isThirdAd(material)) {
            String clickPosition = material.getPosition() + "|" + material.getAdId();
            AdBridge.openAdWebView(
                    16, material.getOpenUrl(), clickPosition, material.getIsSystemBrowser());
        } else if ("1".equals(material.getOpenType())) {
            // Kept in a field so the public startDownload can act on this material after the
            // click.
            clickedMaterial = material;
            if (AppInstallUtil.isInstalled(clickedMaterial.getAppKey())) {
                String clickPosition = buildClickPosition(clickedMaterial);
                AppInstallUtil.launchApp(clickedMaterial.getAppKey(), clickPosition);
            } else if (AppInstallUtil.isDownloaded(clickedMaterial.getAppKey())) {
                AppInstallUtil.downloadApp(clickedMaterial.getAppKey(), false);
            } else if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showShortToastOnApp(Environment2.getString(R.string.bb_network_error));
            } else if (NetworkUtil.isMobileNetwork()) {
                VerifyBridge.showVerify4Fixed(6, 8413, false, "");
            } else if (NetworkUtil.isWifi()) {
                startDownload();
            }
        } else if ("2".equals(material.getOpenType())) {
            String clickPosition = material.getPosition() + "|" + adData.getAdId();
            AdBridge.openAdWebView(
                    16, material.getOpenUrl(), clickPosition, material.getIsSystemBrowser());
        }
        reportClick(material);
    }

    /**
     * Opens the app detail page for the material of the last app-type click, and does nothing
     * before any such click.
     */
    public void startDownload() {
        if (clickedMaterial != null) {
            String clickPosition = buildClickPosition(clickedMaterial);
            MarketLauncher.openAppDetailByChannel(clickedMaterial.getOpenUrl(), clickedMaterial.getAppKey(),
                    clickedMaterial.getAppName(), clickPosition, 1);
        }
    }

    /**
     * Example: a position "1" material yields "16|1" before the ad id is appended, and any other
     * position yields "16|2".
     */
    private String buildClickPosition(MaterialBean Material) {
        String clickPosition = "1".equals(Material.getPosition()) ? "16|" + "1" : "16|" + "2";
        clickPosition += "" + adData.getAdId();
        return clickPosition;
    }

    /**
     * When choosing which saved response's cm URLs to fire, position 1 counts as pre-roll and any
     * other position as pause. Third-party clicks log the material's id. Local clicks log the
     * ad-level id with the open-type name, and are not logged for open type 0.
     */
    private void reportClick(MaterialBean material) {
        String sectionId = "";
        if ("1".equals(material.getPosition())) {
            if (AdHelper.isThirdPartyAd(adData.getAdType())) {
                reportClickCm(preThirdAd);
            }
        } else {
            if (AdHelper.isThirdPartyAd(adData.getAdType())) {
                reportClickCm(pauseThirdAd);
            }
        }
        if (AdHelper.isThirdPartyAd(adData.getAdType())) {
            StatisticsManager.getInstance().logAdEvent(sectionId, "", material.getAdId(), true);
        } else {
            if (!"0".equals(material.getOpenType())) {
                String positionOpen = AdHelper.getOpenTypeName(material.getOpenType());
                StatisticsManager.getInstance().logAdEvent(sectionId, positionOpen, adData.getAdId(), true);
            }
        }
    }

    /**
     * Requests each non-empty click-tracking URL; a null response, as when the third-party request
     * never succeeded, sends nothing.
     */
    private void reportClickCm(ThirdPartyADBean thirdAd) {
        if (thirdAd != null && thirdAd.getCm() != null && thirdAd.getCm().size() > 0) {
            for (String url : thirdAd.getCm()) {
                if (!TextUtils.isEmpty(url)) {
                    AdConfigManager.getInstance().fetchUrl(url);
                }
            }
        }
    }

    /**
     * Decides per material from its request URL, independent of the ad-level type.
     */
    private boolean isThirdAd(MaterialBean material) {
        return !TextUtils.isEmpty(material.getThirdAdUrl());
    }

    /**
     * Only one clip plays at a time, because any previous player is released first. prepare runs
     * synchronously on the calling thread. An IOException is printed, and the unstarted player is
     * kept until the next play or stop.
     */
    private void playAudio(String path) {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(path);
            audioPlayer.prepare();
            audioPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Pausing freezes the countdown but not the ticks: run keeps rescheduling and only skips the
     * decrement.
     */
    public void setTimerPaused(boolean paused) {
        if (countdownTimer != null) {
            countdownTimer.setPaused(paused);
        }
    }

    /**
     * Call this before getBgImage, which dereferences bgMaterial without a check.
     */
    public boolean hasBgImage() {
        return bgMaterial != null && bgMaterial.getImage() != null;
    }

    public String getBgImage() {
        return bgMaterial.getImage();
    }

    public boolean hasAdData() {
        return adData != null;
    }

    // Ticks once a second and closes the pre-roll ad when its time runs out.
    private class CountdownTimer extends Handler implements Runnable {

        private boolean paused;

        /**
         * Clears any pending ticks and audio, then posts the first tick immediately. Ticks run on
         * the looper of the thread that created the timer, which is the thread that ran show().
         */
        public void start() {
            stop();
            post(this);
        }

        /**
         * Removes every pending tick, including the one run has just posted, and stops the clip.
         */
        public void stop() {
            stopAudio();
            removeCallbacksAndMessages(null);
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {
            // Rescheduling first keeps ticks coming while paused. When the countdown ends, the
            // removal in stop cancels this same post.
            postDelayed(this, refreshInterval);
            if (paused) {
                return;
            }
            // Example with 5 seconds: the immediate tick shows 5 and lowers it to 4, and later
            // ticks reach 0 after four seconds. The tick at about five seconds closes the
            // pre-roll, clears the timer and resumes playback. That tick still updates the text
            // and decrements once more.
            if (remainSeconds <= 0) {
                hidePreView();
                stop();
                countdownTimer = null;
                player.play();
            }
            String text = String.format("", remainSeconds);
            preTimeText.setText("" + text + "");
            remainSeconds -= 1;
        }
    }
}
