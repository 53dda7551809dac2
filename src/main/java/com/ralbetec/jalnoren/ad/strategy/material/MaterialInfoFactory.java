package com.ralbetec.jalnoren.ad.strategy.material;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

import java.util.Random;

/**
 * 素材收集：服务器配置 MaterialCollect 开启时，按 collectRate(百分比)抽样收集原生素材
 */
public class MaterialInfoFactory {
    public static boolean collectEnable;
    public static int collectRate;
    private static final Random RANDOM = new Random();

    public static MaterialInfoBean create(BAdInfo adInfo) {
        if (!collectEnable || adInfo == null || adInfo.getAdNativeBean() == null
                || adInfo.getAdNativeBean().getContent() == null || RANDOM.nextInt(100) >= collectRate) {
            return null;
        }
        return new MaterialInfoBean(adInfo);
    }

    public static MaterialInfoBean createMaterialInfo(BAdInfo adInfo) {
        return create(adInfo);
    }
}
