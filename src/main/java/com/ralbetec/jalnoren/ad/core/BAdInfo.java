/*
 * Holds the per-request state for one ad unit: the unit itself, flags for manual close and
 * preloading, and the native ad beans. The list constructor keeps the given list as the load list
 * and builds a separate list holding the same beans. Calling setAdNativeList, or changing that
 * second list, therefore does not alter the load list.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

public class BAdInfo {
    private boolean mManualClose;
    private boolean mPreLoad;
    @Deprecated
    private AdNativeBean mAdNativeBean;
    private @Deprecated
    List<AdNativeBean> mAdNativeBeanListForLoad;
    /**
     * Filled only by the two-argument constructor or by setAdNativeList; it stays null after the
     * single-argument constructor.
     */
    private List<AdNativeBean> mAdNativeList;
    private AdPlacement.AdUnit mAdUnit;

    public BAdInfo(AdPlacement.AdUnit adUnit) {
        this.mAdUnit = adUnit;
    }

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans) {
        this.mAdUnit = adUnit;
        mAdNativeBeanListForLoad = new ArrayList<>();
        this.mAdNativeBeanListForLoad = adNativeBeans;
        mAdNativeList = new ArrayList<>();
        // A null bean list leaves mAdNativeList empty rather than null, so callers of
        // getAdNativeList after this constructor can iterate without a null check.
        if (mAdNativeBeanListForLoad != null) {
            mAdNativeList.addAll(mAdNativeBeanListForLoad);
        }
    }

    public AdNativeBean getAdNativeBean() {
        return mAdNativeBean;
    }

    @Deprecated
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        return mAdNativeBeanListForLoad;
    }

    public List<AdNativeBean> getAdNativeList() {
        return mAdNativeList;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return mAdUnit;
    }

    public boolean isManualClose() {
        return mManualClose;
    }

    public boolean isPreLoad() {
        return mPreLoad;
    }

    public void setAdNativeBean(AdNativeBean adNativeBean) {
        this.mAdNativeBean = adNativeBean;
    }

    @Deprecated
    public void setAdNativeBeanListForLoad(List<AdNativeBean> adNativeBeanListForLoad) {
        this.mAdNativeBeanListForLoad = adNativeBeanListForLoad;
    }

    public void setAdNativeList(List<AdNativeBean> adNativeList) {
        this.mAdNativeList = adNativeList;
    }

    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.mAdUnit = adUnit;
    }

    public void setManualClose(boolean manualClose) {
        this.mManualClose = manualClose;
    }

    public void setPreLoad(boolean preLoad) {
        this.mPreLoad = preLoad;
    }
}
