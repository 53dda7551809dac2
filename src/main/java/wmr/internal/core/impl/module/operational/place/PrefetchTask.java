package wmr.internal.core.impl.module.operational.place;

import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.Collections;

/**
 * 广告位没有可用的在线数据时，重新向服务端请求
 */
public class PrefetchTask implements Runnable {
    private final PlaceParams placeParams;

    public PrefetchTask(PlaceParams placeParams) {
        this.placeParams = placeParams;
    }

    @Override
    public void run() {
        OperationalImpl.getInstance().request(Collections.singletonList(placeParams.config), null);
    }
}
