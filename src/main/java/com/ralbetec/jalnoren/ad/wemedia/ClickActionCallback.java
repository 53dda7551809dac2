/*
 * Bridges recommendation click events to the host's optional click callback, which decides per
 * state whether the flow continues or stops through the two runnables it receives.
 */
package com.ralbetec.jalnoren.ad.wemedia;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.Map;

/**
 * Describe:IClickActionCallback的实现类
 */
class ClickActionCallback implements IClickActionCallback {
    final AdNativeContentBean.IWeMediaClickCallback callback;
    final RecommendsData data;

    ClickActionCallback(WeMediaProvider weMediaProvider, AdNativeContentBean.IWeMediaClickCallback callback, RecommendsData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void actionState(int state, Map<String, String> info) {
        if (callback != null) {
            // Each state gets fresh next and cancel runnables bound to this object's data; without
            // a host callback the flow continues on its own.
            callback.actionState(state, info, new NextCallbackRunnable(this), new CancelCallbackRunnable(this));
        } else {
            /**
             * 继续下一环节
             * */
            if (data != null) {
                if (data.getIRecommendsAppCallback() != null) {
                    data.getIRecommendsAppCallback().next();
                }
            }

        }
    }

    @Override
    public boolean filterCallback() {
        if (callback != null) {
            return callback.filterCallback();
        }
        // Without a host callback the answer defaults to true.
        return true;
    }


}
