/*
 * Clickable span for the authorization screen's agreement text: a tap opens the in-app
 * WebViewActivity on a fixed agreement page, and drawing paints the span gray and underlined in
 * place of the default link style.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class AuthAgreementSpan extends ClickableSpan {
    final AuthorizeActivity activity;

    AuthAgreementSpan(AuthorizeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getActivity(), WebViewActivity.class);
        intent.putExtra("jump_url", "https://pay.example/content/mywallet/h5/auth_agreement.html");
        // The title goes under the webview_title key, whereas ProtocolLinkSpan passes its title
        // under webview_title_string.
        intent.putExtra("webview_title", "bd_wallet_auth_protocol_text_tile");
        this.activity.startActivity(intent);
    }

    public void updateDrawState(TextPaint paint) {
        paint.setColor(ResUtils.getColor(this.activity.getActivity(), "bd_wallet_text_gray"));
        paint.setUnderlineText(true);
    }
}
