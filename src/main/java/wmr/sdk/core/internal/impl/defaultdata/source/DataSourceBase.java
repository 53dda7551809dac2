package wmr.sdk.core.internal.impl.defaultdata.source;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;

/**
 * 一个广告位的默认数据：图片在 assets 中的推荐项
 */
public class DataSourceBase {
    public final int placeId;
    public final PlaceConfig config;
    public final List<RecommendsBean> list;

    public DataSourceBase(PlaceConfig config, List<RecommendsBean> list) {
        this.placeId = config.getPlaceId();
        this.config = config;
        this.list = list;
    }

    public String getTag() {
        return "WMR_默认图_" + placeId;
    }
}
