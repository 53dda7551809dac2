package com.ralbetec.jalnoren.ad.wemedia.util;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告的自媒体参数转为推荐 SDK 的广告位配置
 */
public class PlaceConfigConverter {

    public static List<PlaceConfig> convert(List<WeMediaAdParam> params) {
        List<PlaceConfig> list = new ArrayList<>();
        if (params != null) {
            for (WeMediaAdParam param : params) {
                list.add(convert(param));
            }
        }
        return list;
    }

    /**
     * 没有图片类型列表时用单一的图片类型
     */
    public static PlaceConfig convert(WeMediaAdParam param) {
        List<Integer> imageTypes = param.getImageTypeList();
        if (imageTypes == null || imageTypes.isEmpty()) {
            imageTypes = Collections.singletonList(param.getImageType());
        }
        return new PlaceConfig(param.getPlaceId(), imageTypes, param.getProcessNumber(), param.getAudioMode(), param.getDefaultDataPath());
    }
}
