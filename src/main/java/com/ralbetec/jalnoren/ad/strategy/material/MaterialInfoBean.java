package com.ralbetec.jalnoren.ad.strategy.material;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * 收集到的素材：标题、描述、图片，在展示和点击时记录
 */
public class MaterialInfoBean {
    private final String mPlacementId;
    private final String mUnitId;
    private final AdNativeContentBean mContent;

    MaterialInfoBean(BAdInfo adInfo) {
        mPlacementId = adInfo.getAdUnit() != null ? adInfo.getAdUnit().getPlacementId() : "";
        mUnitId = adInfo.getAdUnit() != null ? adInfo.getAdUnit().getUnitId() : "";
        mContent = adInfo.getAdNativeBean().getContent();
    }

    private void record(String action) {
        LogUtil.iP(mPlacementId, "Material", () -> action + " " + mUnitId + " title:" + mContent.getTitle()
                + ",desc:" + mContent.getDescription() + ",images:" + mContent.getImgList());
    }

    public void trackShow() {
        record("show");
    }

    public void trackClick() {
        record("click");
    }

    public void onAdShow() {
        trackShow();
    }

    public void onAdClick() {
        trackClick();
    }

    public void reportShow() {
        trackShow();
    }

    public void reportClick() {
        trackClick();
    }

    public void onShown() {
        trackShow();
    }

    public void onClicked() {
        trackClick();
    }
}
