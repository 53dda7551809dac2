/*
 * Runnable handed to the host's click callback; running it cancels the remaining recommendation
 * actions through the click data's app callback, doing nothing when the data or that callback is
 * absent.
 */
package com.ralbetec.jalnoren.ad.wemedia;

class CancelCallbackRunnable implements Runnable {
    final ClickActionCallback clickActionCallback;
    CancelCallbackRunnable(ClickActionCallback clickActionCallback) {
        this.clickActionCallback = clickActionCallback;
    }

    @Override
    public void run() {
        if(clickActionCallback.data != null && clickActionCallback.data.getIRecommendsAppCallback() != null){
            /**
             * 取消后续所有动作
             * */
            clickActionCallback.data.getIRecommendsAppCallback().cancel();
        }
    }
}
