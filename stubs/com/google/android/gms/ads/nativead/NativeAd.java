// Stand-in for Google Mobile Ads: a native ad whose texts are plain ones naming its unit.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String mAdUnitId;

    NativeAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return mAdUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }
}
