package a.a.a.a.a.b;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * 广告位的服务端请求结束：标记状态 2，再取数据
 */
public class PlaceRequestCallback implements IProcessData {
    private final PlaceRequestState state;
    private final PlaceCallbackRunnable callbackRunnable;

    public PlaceRequestCallback(PlaceRequestState state, PlaceCallbackRunnable callbackRunnable) {
        this.state = state;
        this.callbackRunnable = callbackRunnable;
    }

    @Override
    public void end() {
        synchronized (state) {
            state.status = 2;
        }
        callbackRunnable.run();
        for (Runnable waiting : state.waitingRunnables) {
            waiting.run();
        }
    }
}
