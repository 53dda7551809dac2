/*
 * Simulates an ad load in debug runs: the unit's configured outcome and request cost decide
 * whether, after that delay on the UI thread, the callback gets success with the param and a null
 * ad or failure with error code "701".
 */
package com.ralbetec.jalnoren.ad.strategy.debug;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.base.callback.AdLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.util.AdErrorFactory;

import java.util.HashMap;

// 这里处理模拟load，加载的回调，代替真实的
public class AdFakeLoadManager {

    /**
     * Listeners registered through addDebug, keyed by id; a repeated id replaces the earlier
     * listener.
     */
    private HashMap<String, DebugLoadListener> mDebugMap = new HashMap<>();

    private static AdFakeLoadManager sIntance;
    private AdFakeLoadManager(){

    }
    public static synchronized AdFakeLoadManager getInstance(){
        if (sIntance == null){
            sIntance = new AdFakeLoadManager();
        }
        return sIntance;
    }

    public interface DebugLoadListener{
    }

    public void addDebug(String id, DebugLoadListener listener){
        mDebugMap.put(id, listener);

    }

    public void loadAd(AdParam.Base param, AdPlacement.AdUnit unit, AdLoadCallback callback) {
        // Both settings are read now, so the delayed runnable reports what the unit said at call
        // time.
        final boolean isSuccess = unit.isSuccessForResult();
        final int timeMs = unit.getRequestCostTimeMs();
        // 按配置的请求耗时延迟回调模拟结果
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    callback.onLoadSuccess(param, null);

                } else {
                    callback.onLoadFail(AdErrorFactory.create("701"));
                }
            }
        }, timeMs);


    }


}
