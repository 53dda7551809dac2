/*
 * Process-wide holder for shop configuration received from the server: home page styling, VIP gift
 * settings and free-try configs keyed by unlock type. Setters store the beans as given and log
 * them as JSON. Until a setter has run, getters return null, an empty path, or a default bean
 * whose image and colour fields are empty strings, so UI code can read fields without null checks.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.util.Log;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopFreeTryConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;

import java.util.HashMap;
import java.util.List;

/**
 * 类的作用：服务器配置管理
 */
public class EshopConfigManager {

    private static final String TAG = "EshopConfigManager";

    /**
     * Volatile so that a thread reading it outside the lock in get() never sees a partly
     * constructed instance.
     */
    private static volatile EshopConfigManager instance;
    //国际版配置
    private EshopHomeConfigBean homeConfigBean;
    //VIP有礼配置
    private EshopVipConfigBean vipConfigBean;
    //试玩配置
    private final HashMap<Integer, EshopFreeTryConfigBean> freeTryConfigMap = new HashMap<>();

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static EshopConfigManager get() {
        if (instance == null) {
            synchronized (EshopConfigManager.class) {
                if (instance == null) {
                    instance = new EshopConfigManager();
                }
            }
        }
        return instance;
    }

    private EshopConfigManager() {
    }

    public void setHomeConfigBean(EshopHomeConfigBean homeConfigBean) {
        Log.d(TAG, "setHomeConfigBean() called with: homeConfigBean = [" + JsonUtil.toJson(homeConfigBean) + "]");
        this.homeConfigBean = homeConfigBean;
    }

    public void setVipConfigBean(EshopVipConfigBean vipConfigBean) {
        Log.d(TAG, "setVipConfigBean() called with: vipConfigBean = [" + JsonUtil.toJson(vipConfigBean) + "]");
        this.vipConfigBean = vipConfigBean;
    }

    public EshopVipConfigBean.VipConfigBean getIndexVipConfig() {
        Log.d(TAG, "getIndexVipConfig() called with: vipConfigBean = [" + JsonUtil.toJson(vipConfigBean) + "]");
        // Returns null rather than a default when no VIP config has arrived, so callers must
        // handle null here.
        if (vipConfigBean == null) {
            return null;
        }
        return vipConfigBean.getIndexVip();
    }

    public EshopVipConfigBean.VipConfigBean getDetailVipConfig() {
        Log.d(TAG, "getDetailVipConfig() called with: vipConfigBean = [" + JsonUtil.toJson(vipConfigBean) + "]");
        if (vipConfigBean == null) {
            return null;
        }
        return vipConfigBean.getDetailVip();
    }

    /**
     * The default bean is stored in the field, so later calls return that same object until
     * setHomeConfigBean replaces it.
     */
    public EshopHomeConfigBean getHomeConfigBean() {
        if (homeConfigBean == null) {
            homeConfigBean = new EshopHomeConfigBean();
            homeConfigBean.setFreeBtnBigPic("");
            homeConfigBean.setFreeBtnPic("");
            homeConfigBean.setFreeBtnStrokeColor("");
            homeConfigBean.setPayBtnPic("");
            homeConfigBean.setPayBtnBigPic("");
            homeConfigBean.setPayStrokeColor("");
            homeConfigBean.setPageBgPic("");
            homeConfigBean.setLocalBgPath("");
            homeConfigBean.setPurchaseBtnBigPic("");
            homeConfigBean.setPurchaseBtnStrokeColor("");
            homeConfigBean.setPurchaseBtnPic("");
        }
        return homeConfigBean;
    }

    /**
     * Unlike getHomeConfigBean, the empty fallback is not stored, so each call without server
     * detail data builds a fresh DetailBean.
     */
    public EshopHomeConfigBean.DetailBean getDetailConfig() {
        EshopHomeConfigBean.DetailBean detailBean = homeConfigBean != null ? homeConfigBean.getDetailData() : null;
        if (detailBean == null) {
            detailBean = new EshopHomeConfigBean.DetailBean();
            detailBean.setEnterBtnPic("");
            detailBean.setEnterBtnStrokeColor("");

            detailBean.setFreeBtnPic("");
            detailBean.setFreeBtnStrokeColor("");

            detailBean.setPropBtnPic("");
            detailBean.setPropBtnStrokeColor("");
            detailBean.setAdBtnPic("");
            detailBean.setRewardStrokeColor("");
            detailBean.setPayBtnPic("");
            detailBean.setPayFontColor("");
        }
        return detailBean;
    }

    public String getBgPath() {
        Log.d(TAG, "getBgPath() called with: homeConfigBean = [" + JsonUtil.toJson(homeConfigBean) + "]");
        // If getHomeConfigBean has already installed its default, this returns that bean's empty
        // local path rather than taking the fallback below.
        if (homeConfigBean != null) {
            return homeConfigBean.getLocalBgPath();
        }
        return "";
    }

    /**
     * Entries are keyed by unlock type, so a later item with the same type overwrites an earlier
     * one. The loop stops once the map holds PROP (3) keys; for example, with types 1, 2, 3, 2 in
     * the list, the loop breaks after the third item and the last entry is never read.
     */
    public void setFreeTryConfig(List<EshopFreeTryConfigBean> freeTryConfig) {
        for (EshopFreeTryConfigBean item : freeTryConfig) {
            freeTryConfigMap.put(item.getUnlockType(), item);
            if (freeTryConfigMap.size() >= IEshopFreeTry.FreeTypeType.PROP) {
                break;
            }
        }
    }
}
