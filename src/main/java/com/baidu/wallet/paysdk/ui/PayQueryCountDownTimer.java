/*
 * Polls the payment status on a countdown. On each tick, and again at finish, it sends the
 * activity's queryBean with the activity as callback, unless a query is still pending. The
 * activity's isQuerying flag is shared state: this timer only sets it, so the response side has to
 * clear it or no further queries are sent. remainMillis mirrors the time left.
 */
package com.baidu.wallet.paysdk.ui;

import android.os.CountDownTimer;

import com.baidu.wallet.core.utils.LogUtil;

class PayQueryCountDownTimer extends CountDownTimer {
    
    final PayBaseActivity activity;

    PayQueryCountDownTimer(PayBaseActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
    
    @Override
    public void onFinish() {
        // Time left drops to 0, and one last query is sent if none is pending.
        this.activity.remainMillis = 0L;
        if (this.activity.isQuerying) {
            LogUtil.logd("######. onFinish. query return = "
                    + System.currentTimeMillis());
        } else {
            this.activity.isQuerying = true;
            this.activity.queryBean.setResponseCallback(this.activity);
            this.activity.queryBean.execBean();
            LogUtil.logd("######. onTick. query = " + System.currentTimeMillis());
        }
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.remainMillis = millisUntilFinished;
        // only one query at a time; skip while the previous one is pending
        if (this.activity.isQuerying) {
            LogUtil.logd("######. onTick. query return = " + System.currentTimeMillis());
        } else {
            LogUtil.logd("######. onTick. query = " + System.currentTimeMillis()
                    + " , remain millis = " + millisUntilFinished);
            this.activity.isQuerying = true;
            this.activity.queryBean.setResponseCallback(this.activity);
            this.activity.queryBean.execBean();
        }
    }
}
