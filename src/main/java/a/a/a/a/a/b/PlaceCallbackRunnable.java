package a.a.a.a.a.b;

/**
 * 广告位的请求结束后取数据
 */
public class PlaceCallbackRunnable implements Runnable {
    private final PlaceRequestTask task;

    public PlaceCallbackRunnable(PlaceRequestState state, PlaceRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
