package wmr.internal.core.impl.module.operational.place;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

/**
 * 取过数据的广告位（它展示的推荐项会更新黑名单）
 */
public class PlaceRequest extends PlaceParams {
    public PlaceRequest(PlaceConfig config) {
        super(config);
    }
}
