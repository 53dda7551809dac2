/*
 * Makes a span of text act as a link: tapping it opens WebViewActivity on the stored url, titled
 * with the agreement name resource, and the span draws in the gray text color with an underline.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class AgreementSpan extends ClickableSpan {
    
    final FingerprintSwitchActivity activity;
    final String url;

    AgreementSpan(FingerprintSwitchActivity fingerprintSwitchActivity, String url) {
        this.activity = fingerprintSwitchActivity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // The intent takes getActivity() as its context but is started through the host activity
        // itself.
        Intent intent = new Intent(activity.getActivity(), WebViewActivity.class);
        intent.putExtra("jump_url", this.url);
        intent.putExtra("webview_title_string", ResUtils.getString(activity.getActivity(), "bd_wallet_fingerprint_agreement_name"));
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(ResUtils.getColor(activity.getActivity(), "bd_wallet_text_gray"));
        textPaint.setUnderlineText(true);
    }
}
