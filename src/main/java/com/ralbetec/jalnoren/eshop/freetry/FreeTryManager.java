/*
 * Keeps the per-goods free-try configurations and chooses the unlock strategy for a goods id.
 * setDataSet parses a JSON array into the shared dataSet, and getFreeTryConfigByGoodsId looks
 * entries up in it. getFreeTryImp needs the goods to have remote product details, then turns the
 * config's unlock type into a new IEshopFreeTry object. The strategies read these configs back
 * through the singleton, and PropFreeTryImp also reads the props count that callers store with
 * setPropsTotalNum.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.imp.AdFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.DefaultFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.DirectFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.PropFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeTryManager {
    private static final String TAG = "FreeTryManager";
    /**
     * The volatile field, with the double null check in get(), means threads never see a
     * half-built instance, and only the first caller that takes the lock creates it.
     */
    private static volatile FreeTryManager instance;
    /**
     * setDataSet replaces the contents and clear empties them, but the list object itself never
     * changes. getGameFreeConfig hands out this same list, so callers see later updates.
     */
    private final List<GameFreeConfigBean> dataSet = new ArrayList<>();
    /**
     * Starts at 0 and changes only through setPropsTotalNum. Neither clear nor setDataSet resets
     * it.
     */
    private int propsTotalNum = 0;

    public static FreeTryManager get() {
        if (instance == null) {
            synchronized (FreeTryManager.class) {
                if (instance == null) {
                    instance = new FreeTryManager();
                }
            }
        }
        return instance;
    }




    /**
     * Every branch creates a new strategy object, so nothing is cached between calls. An empty id
     * or a goods with no product details gives the default strategy.
     */
    public IEshopFreeTry getFreeTryImp(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return new DefaultFreeTryImp();
        }
        EshopRemoteManager manager = EshopRemoteManager.INSTANCE;
        if (manager.getProductDetailByGoodsId(goodsId) == null) {
            return new DefaultFreeTryImp();
        }

        // A goods id with no matching entry still gets a fresh bean, never null, so the switch
        // runs on that bean's default unlock type.
        GameFreeConfigBean gameFreeConfigBean = getFreeTryConfigByGoodsId(goodsId);
        int type = gameFreeConfigBean.getUnlockType();
        // 1: direct, 2: reward video, 3: props
        switch (type) {
            case 1:
                return new DirectFreeTryImp();
            case 2:
                // Unlock type 2 is offered only when a shop callback exists and reports a loaded
                // reward video. Otherwise it falls back to the default strategy.
                ShopCallback callback = ShopManager.INSTANCE.getCallback();
                if (callback != null && callback.isRewardLoad()) {
                    return new AdFreeTryImp();
                }
                return new DefaultFreeTryImp();
            case 3:
                return new PropFreeTryImp();
            default:
                return new DefaultFreeTryImp();
        }
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    //////////////////////////////////////////////////////////////
    ////////////////////////限免逻辑////////////////////////////////
    //////////////////////////////////////////////////////////////

    public void setDataSet(final String json) {
        // Any parse or logging exception is caught and printed, so the previous dataSet stays as
        // it was.
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // The anonymous TypeToken subclass keeps the List<GameFreeConfigBean> element type for
            // Gson at runtime.
            List<GameFreeConfigBean> tempList = JsonUtil.fromJson(json, new TypeToken<List<GameFreeConfigBean>>() {
            }.getType());
            // A null parse result leaves the old data in place. An empty array "[]" clears it, and
            // a non-empty array replaces it completely.
            if (tempList != null) {
                dataSet.clear();
                dataSet.addAll(tempList);
            }
            EshopLogUtil.e(TAG, "所有限免策略数据据是：" + JsonUtil.toJson(dataSet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<GameFreeConfigBean> getGameFreeConfig() {
        return dataSet;
    }

    /**
     * Linear scan that returns the first entry whose goods id matches. TextUtils.equals treats two
     * nulls as equal, so a null id matches an entry with a null id.
     */
    public GameFreeConfigBean getFreeTryConfigByGoodsId(String goodsId) {
        if (dataSet.isEmpty()) {
            return new GameFreeConfigBean();
        }
        for (GameFreeConfigBean obj : dataSet) {
            if (TextUtils.equals(goodsId, obj.getGoodsId())) {
                return obj;
            }
        }
        return new GameFreeConfigBean();
    }

    /**
     * Empties only the configs. propsTotalNum keeps its value.
     */
    public void clear(){
        dataSet.clear();
    }
}
