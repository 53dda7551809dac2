/*
 * Clickable text span in PwdSetAndConfirmActivity that behaves like PwdFreeAgreementSpan. A click
 * opens WebViewActivity on a fixed agreement page with a fixed title, and the text is drawn
 * underlined in the bd_wallet_pwdfree_gray colour.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class SetPwdFreeAgreementSpan extends ClickableSpan {
    final PwdSetAndConfirmActivity activity;

    SetPwdFreeAgreementSpan(PwdSetAndConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getActivity(), WebViewActivity.class);
        // WebViewActivity receives the page address and the title under the jump_url and
        // webview_title_string extras.
        intent.putExtra("jump_url", "https://wallet.example/content/mywallet/h5/xemm_eptos.html");
        intent.putExtra("webview_title_string", "\u514d\u5bc6\u652f\u4ed8\u534f\u8bae");
        this.activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so ClickableSpan's default link colour is replaced and the
        // underline is set explicitly.
        textPaint.setColor(ResUtils.getColor(this.activity.getActivity(), "bd_wallet_pwdfree_gray"));
        textPaint.setUnderlineText(true);
    }
}
