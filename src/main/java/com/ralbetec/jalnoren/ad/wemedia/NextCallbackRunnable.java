/*
 * Runnable handed to the host's click callback; running it advances the recommendation flow to its
 * next step, doing nothing when the click data or its app callback is absent.
 */
package com.ralbetec.jalnoren.ad.wemedia;

class NextCallbackRunnable implements Runnable  {
    final ClickActionCallback clickActionCallback;
    NextCallbackRunnable(ClickActionCallback clickActionCallback) {
        this.clickActionCallback = clickActionCallback;
    }

    @Override
    public void run() {
        if(clickActionCallback.data != null && clickActionCallback.data.getIRecommendsAppCallback() != null){
            /**
             * 继续下一环节
             * */
            clickActionCallback.data.getIRecommendsAppCallback().next();
        }
    }
}
