/*
 * Clickable span for one protocol link in the bind-card text; each instance carries its own URL
 * and title, opens them in the in-app WebViewActivity, and draws itself gray and underlined.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class ProtocolLinkSpan extends ClickableSpan {
    final String url;
    final String title;
    final BindCardImplActivity activity;

    ProtocolLinkSpan(BindCardImplActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getActivity(), WebViewActivity.class);
        intent.putExtra("jump_url", this.url);
        // The title goes under webview_title_string, a different key from the webview_title that
        // AuthAgreementSpan uses.
        intent.putExtra("webview_title_string", this.title);
        this.activity.startActivity(intent);
    }

    public void updateDrawState(TextPaint paint) {
        paint.setColor(ResUtils.getColor(this.activity.getActivity(), "bd_wallet_text_gray"));
        paint.setUnderlineText(true);
    }
}
