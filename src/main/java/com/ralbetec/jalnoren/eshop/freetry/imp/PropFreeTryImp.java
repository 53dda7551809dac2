/*
 * Unlocks a goods by comparing the player's props count, kept in FreeTryManager, with the number
 * of props the goods config asks for. freeTry checks in a fixed order: the lock, then the
 * remaining plays, then the props count, and shows a toast for each failure. afterReward checks
 * the props count again before it reports the unlock through the shop callback. No props are taken
 * here; the shared count changes only when a caller stores a new one.
 */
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
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

public class PropFreeTryImp implements IEshopFreeTry {
    private static final String TAG = "PropFreeTryImp";
    /**
     * Filled on the first getData call and reused after that.
     */
    private EshopStateUiBean cacheBean;

    /**
     * Same layout as the other unlock strategies, but uses the prop drawable, prop stroke colour
     * and prop image. It also sets a detail text left margin of 88 where the others use 0.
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
        cacheBean.setDefaultDetailBtn(R.drawable.eshop_detail_bg_prop);
        cacheBean.setTxtStroke(!TextUtils.isEmpty(detailConfig.getPropBtnStrokeColor()) ? detailConfig.getPropBtnStrokeColor() : "#55BB22");
        cacheBean.setBtnUrl(detailConfig.getPropBtnPic());
        cacheBean.setDetailTxtMarginLeft(88);

        return cacheBean;
    }

    @Override
    public boolean freeTry(String goodsId) {
        GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(goodsId);
        int propsNum = FreeTryManager.get().getPropsTotalNum();
        // Worked out before the lock check but used only once the config is locked and plays
        // remain. For example, need 5 with 3 held fails, and need 5 with 5 held passes because the
        // test is >=.
        boolean valid = propsNum >= bean.getNeedPropsNum();
        if (!bean.isLocked()) {
            return true;
        }
        // The play count is checked before props, so a goods with no plays left shows the "free
        // try ended" toast even when props are short.
        if (bean.getMaxFreePlay() <= bean.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }

        if (!valid) {
            ToastUtil.showToastShort(R.string.eshop_insufficient_prop);
        }

        return valid;
    }

    /**
     * A missing callback reports false. An unlocked config succeeds. Otherwise the props check
     * repeats but the play count does not: needNum 5 with propNum 4 reports false and sends no
     * unlock.
     */
    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardFun) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(goodsId);
        if (callback == null) {
            rewardFun.invoke(false);
            return;
        }

        if (!bean.isLocked()) {
            callback.gameCallback(EshopUnlockBean.create(bean, moduleId));
            rewardFun.invoke(true);
            return;
        }

        int needNum = bean.getNeedPropsNum();
        int propNum = FreeTryManager.get().getPropsTotalNum();
        if (needNum > propNum) {
            rewardFun.invoke(false);
            return;
        }

        // The count is only compared; propsTotalNum is left unchanged after a successful unlock.
        callback.gameCallback(EshopUnlockBean.create(bean, moduleId));
        rewardFun.invoke(true);
    }


    /**
     * 3 is the unlock type that getFreeTryImp maps to this strategy.
     */
    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
