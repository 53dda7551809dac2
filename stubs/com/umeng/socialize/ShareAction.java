package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Stand-in for the Umeng share SDK (not in the registry): keeps what it is given; share() and open() make it the last action and report nothing
 * (no share app runs here) until a test's own call delivers a result.
 */
public class ShareAction {
    public static volatile ShareAction last;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        platform = platforms.length > 0 ? platforms[0] : null;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        last = this;
    }

    public void open(ShareBoardConfig config) {
        last = this;
    }

    public Object getMedia() {
        return media;
    }

    /**
     * The share app's answer: success on the chosen platform
     */
    public void deliverResult() {
        callback.onResult(platform);
    }
}
