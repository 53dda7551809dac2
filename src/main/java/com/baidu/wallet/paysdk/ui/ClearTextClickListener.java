/*
 * Generic clear button bound to one text view given at construction; a click empties that view and
 * moves focus into it, whichever view was actually clicked.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;
import android.widget.TextView;

class ClearTextClickListener implements View.OnClickListener {
    final TextView textView;
    final BindCardImplActivity activity;

    ClearTextClickListener(BindCardImplActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    public void onClick(View view) {
        this.textView.setText("");
        this.textView.requestFocus();
    }
}
