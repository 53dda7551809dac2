// Stand-in for Google Mobile Ads: a banner is a plain coloured view with the word "Ad". It reports
// its impression when it is attached to a window and a click when it is tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;
    private boolean mImpressed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFF34A853);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth((int) (adSize.width * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.answerLoad(mAdUnitId, () -> {
            mLoaded = true;
            if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
        }, new AdLoadCallback<AdView>() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(loadAdError);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded && !mImpressed && mAdListener != null) {
            mImpressed = true;
            mAdListener.onAdImpression();
        }
    }

    public void destroy() {
        mAdListener = null;
    }
}
