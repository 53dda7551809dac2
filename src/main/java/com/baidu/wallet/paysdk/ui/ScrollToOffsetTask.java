/*
 * Deferred scroll of the bind-card scroll view to the sum of two stored amounts, e.g. scrollY 120
 * and offset 40 scroll to y 160, with x kept at 0.
 */
package com.baidu.wallet.paysdk.ui;

class ScrollToOffsetTask implements Runnable {
    final int scrollY;
    final int offset;
    final BindCardImplActivity activity;

    ScrollToOffsetTask(BindCardImplActivity activity, int scrollY, int offset) {
        this.activity = activity;
        this.scrollY = scrollY;
        this.offset = offset;
    }

    public void run() {
        this.activity.mScrollView.scrollTo(0, this.offset + this.scrollY);
    }
}
