// Stand-in for Google Mobile Ads: loads one stand-in native ad for a unit id.
package com.google.android.gms.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AdLoader {
    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.answerLoad(mBuilder.adUnitId, () -> mBuilder.loadedListener.onNativeAdLoaded(new NativeAd(mBuilder.adUnitId)),
                new AdLoadCallback<NativeAd>() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mBuilder.adListener.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    public static class Builder {
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener loadedListener;
        AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
