package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * 原生素材限制：元素类型 0 图标，1 标题，2 描述，3 图片，4 视频，5 按钮图片
 */
public interface INativeElementLimit {
    boolean isAvailable(List<Integer> elementList);

    /**
     * @return first 是否可用，second 不可用的原因；为null时视为可用
     */
    Pair<Boolean, String> isAvailableCustom(AdNativeContentBean contentBean);
}
