package wmr.internal.core.impl.module.operational.place;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

/**
 * 取一个广告位在线数据的参数：广告位 id（placeType）、是否多图、最多几条
 */
public class PlaceParams {
    public final PlaceConfig config;
    public int placeType;
    public boolean multiImage;
    public int maxCount;

    public PlaceParams(PlaceConfig config) {
        this.config = config;
        placeType = config.getPlaceId();
        multiImage = config.getImageTypeList() != null && config.getImageTypeList().size() > 1;
        maxCount = Math.max(config.getProcessNumber(), 1);
    }

    public String getTag() {
        return "WMR_在线数据_" + placeType;
    }
}
