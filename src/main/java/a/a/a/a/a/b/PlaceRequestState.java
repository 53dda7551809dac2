package a.a.a.a.a.b;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个广告位的服务端请求：status 0 未请求，1 请求中，2 已结束
 */
public class PlaceRequestState {
    public List<PlaceConfig> placeConfigs;
    public volatile int status;
    // 请求中到来的取数据任务，请求结束后执行
    public final List<Runnable> waitingRunnables = new ArrayList<>();
}
