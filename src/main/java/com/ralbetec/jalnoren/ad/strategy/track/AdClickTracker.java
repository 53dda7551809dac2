package com.ralbetec.jalnoren.ad.strategy.track;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * 上报信息：填入广告位、广告单元和素材，记录点击
 */
public class AdClickTracker {
    public static void fillTrackInfo(AdTrackInfo adTrackInfo, AdPlacement adPlacement) {
        if (adTrackInfo == null || adPlacement == null) {
            return;
        }
        adTrackInfo.setPlacementId(adPlacement.getPlacementId());
        adTrackInfo.setFormat(adPlacement.getFormat());
        adTrackInfo.abGroupNo = adPlacement.getAbGroupNo();
        adTrackInfo.templateID = adPlacement.getTemplateID();
        adTrackInfo.trafficGroupID = adPlacement.getTrafficGroupID();
        adTrackInfo.trafficPlatFormID = adPlacement.getTrafficPlatFormID();
    }

    public static void recordAdUnit(AdTrackInfo adTrackInfo, AdPlacement.AdUnit adUnit) {
        if (adTrackInfo == null || adUnit == null) {
            return;
        }
        adTrackInfo.setAdUnitId(adUnit.getUnitId());
        adTrackInfo.setAdProviderType(adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
        adTrackInfo.setHybridType(adUnit.getHybridType());
        adTrackInfo.setPrice(adUnit.getPrice());
        adTrackInfo.sourceID = adUnit.getSourceID();
        adTrackInfo.adID = adUnit.adID;
        adTrackInfo.adAppID = adUnit.getAppId();
        adTrackInfo.adAppKey = adUnit.getAppKey();
        adTrackInfo.adVertiserID = adUnit.getAdVertiserID();
    }

    public static void record(Context context, AdTrackInfo adTrackInfo, int materialId) {
        if (adTrackInfo != null) {
            adTrackInfo.materialID = materialId;
        }
    }

    public static void track(AdTrackInfo adTrackInfo, BAdInfo adInfo) {
        if (adTrackInfo != null) {
            LogUtil.iP(adTrackInfo.getPlacementId(), "Click", () -> AdFormat.getFormatName(adTrackInfo.getFormat())
                    + " " + adTrackInfo.getAdUnitId() + " material:" + adTrackInfo.materialID);
        }
    }

    public static void trackClick(AdTrackInfo adTrackInfo, BAdInfo adInfo) {
        track(adTrackInfo, adInfo);
    }
}
