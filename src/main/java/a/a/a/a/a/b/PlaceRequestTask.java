package a.a.a.a.a.b;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.List;

/**
 * 一个广告位的数据：先取服务端准备好的数据，没有时取默认数据，都没有时失败；
 * 测试模式（debug.wmr.jalnoren.mode 为 1）只取默认数据
 */
public class PlaceRequestTask implements Runnable {
    public static final int CODE_NO_DATA = 10001;

    private final PlaceRequestRegistry registry;
    private final PlaceConfig config;
    private final IGetDataCallback callback;

    public PlaceRequestTask(PlaceRequestRegistry registry, PlaceConfig config, IGetDataCallback callback) {
        this.registry = registry;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        List<RecommendsData> list = null;
        if (!WMRCoreImpl.getInstance().isTestDefaultData()) {
            list = OperationalImpl.getInstance().getDataList(config);
        }
        if (WMRCollectionUtil.isNoEmpty(list)) {
            callback.success(list);
            return;
        }
        DefaultDataImpl.getInstance().processData(config, registry.requestPlaceIds, new IProcessData() {
            @Override
            public void end() {
                List<RecommendsData> defaultList = DefaultDataImpl.getInstance().getDataList(config.getPlaceId());
                if (WMRCollectionUtil.isNoEmpty(defaultList)) {
                    callback.success(defaultList);
                } else {
                    callback.fail(CODE_NO_DATA, "无可用数据:" + config.getPlaceId());
                }
            }
        });
    }
}
