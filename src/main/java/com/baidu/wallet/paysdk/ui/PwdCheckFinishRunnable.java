/*
 * Runnable that closes the password check activity with finishWithoutAnim when run, so the finish
 * can be posted for later.
 */
package com.baidu.wallet.paysdk.ui;

class PwdCheckFinishRunnable implements Runnable {
    
    final PwdCheckActivity activity;
    
    PwdCheckFinishRunnable(PwdCheckActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.finishWithoutAnim();
    }
}
