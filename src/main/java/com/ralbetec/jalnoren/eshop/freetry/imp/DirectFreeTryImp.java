package com.ralbetec.jalnoren.eshop.freetry.imp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopUiCreator;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

public class DirectFreeTryImp implements IEshopFreeTry {
    private static final String TAG = "DirectFreeTryImp";
    /**
     * Filled on the first getData call and returned unchanged after that.
     */
    private EshopStateUiBean cacheBean;



    /**
     * Same layout as the other unlock strategies. It differs in the limited-time detail drawable
     * and the enter-button stroke colour and image, with "#55BB22" used when the stroke colour is
     * blank.
     */
    @Override
    public EshopStateUiBean getData() {
        if (cacheBean != null) {
            return cacheBean;
        }
        cacheBean = EshopUiCreator.getUi(6);
        cacheBean.setBtnText(BBHelper.getApplication().getString(R.string.eshop_reward_txt));

        EshopHomeConfigBean homeConfig = EshopConfigManager.get().getHomeConfigBean();
        cacheBean.setHomeBtnImg(homeConfig.getFreeBtnPic());
        cacheBean.setHomeLongImg(homeConfig.getFreeBtnBigPic());
        cacheBean.setHomeTextStroke(TextUtils.isEmpty(homeConfig.getFreeBtnStrokeColor()) ? "#55BB22" : homeConfig.getFreeBtnStrokeColor());
        cacheBean.setDefaultHomeBtn(R.drawable.eshop_reward_item_button_short);
        cacheBean.setDefaultHomeLongBtn(R.drawable.eshop_reward_item_button_long);

        EshopHomeConfigBean.DetailBean detailConfig = EshopConfigManager.get().getDetailConfig();
        cacheBean.setDetailPayBtn(detailConfig.getPayBtnPic());
        cacheBean.setDetailPayStroke(TextUtils.isEmpty(detailConfig.getPayFontColor()) ? "#E67E0E" : detailConfig.getPayFontColor());
        cacheBean.setBtnDetailText(BBHelper.getApplication().getString(R.string.eshop_reward_txt));
        cacheBean.setDefaultDetailBtn(R.drawable.eshop_detail_bg_limited);
        cacheBean.setTxtStroke(!TextUtils.isEmpty(detailConfig.getEnterBtnStrokeColor()) ? detailConfig.getEnterBtnStrokeColor() : "#55BB22");
        cacheBean.setBtnUrl(detailConfig.getEnterBtnPic());
        cacheBean.setDetailTxtMarginLeft(0);

        return cacheBean;
    }

    /**
     * No ad and no props are needed, only a play left. For example, maxFreePlay 2 with usedTimes 1
     * passes, while usedTimes 2 shows the "free try ended" toast and returns false.
     */
    @Override
    public boolean freeTry(String goodsId) {
        GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(goodsId);
        if (!bean.isLocked()) {
            return true;
        }
        if (bean.getMaxFreePlay() > bean.getUsedTimes()) {
            return true;
        } else {
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }
    }

    /**
     * Checks neither the lock nor the play count; that gate exists only in freeTry. With a shop
     * callback present it always reports the unlock and returns true.
     */
    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardFun) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            rewardFun.invoke(false);
            return;
        }
        GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(goodsId);
        callback.gameCallback(EshopUnlockBean.create(bean, moduleId));
        rewardFun.invoke(true);
    }


    /**
     * 1 is the unlock type that getFreeTryImp maps to this strategy.
     */
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
