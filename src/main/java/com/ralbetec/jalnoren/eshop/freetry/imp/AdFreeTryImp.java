/*
 * Unlocks a goods after the player watches a reward video. freeTry checks the lock and the
 * remaining plays, shows the video, and subscribes once to the "TAG_KEY_REWARD_RESULT" event on
 * RxBus. afterReward either unlocks at once when the config is not locked, or stores the goods id,
 * module id and result function in fields. When the bus event arrives, onNext reports the unlock,
 * calls the stored function and ends the subscription. The stored fields are shared between the
 * caller's thread and the io thread that delivers the event.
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
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AdFreeTryImp implements IEshopFreeTry {
    private static final String TAG = "AdFreeTryImp";
    /**
     * Built on the first getData call and reused for the life of this instance.
     */
    private EshopStateUiBean cacheBean;
    /**
     * Non-null only while waiting for a reward result. initRewardRx uses it to avoid registering
     * twice.
     */
    private Subscription rewardRx;
    /**
     * Set by afterReward and cleared in onNext after one call, so each stored function gets
     * exactly one result.
     */
    private Function1<Boolean, Void> rewardFun;
    private String goodsId;
    private String moduleId;


    /**
     * Starts from UI type 6 and fills it with reward-video texts and the home and detail images.
     * Blank configured colours fall back to "#55BB22", or "#E67E0E" for the pay stroke.
     */
    @Override
    public EshopStateUiBean getData() {
        if (cacheBean == null) {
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
            cacheBean.setDefaultDetailBtn(R.drawable.eshop_detail_bg_reward);
            cacheBean.setTxtStroke(!TextUtils.isEmpty(detailConfig.getRewardStrokeColor()) ? detailConfig.getRewardStrokeColor() : "#55BB22");
            cacheBean.setBtnUrl(detailConfig.getAdBtnPic());
            cacheBean.setDetailTxtMarginLeft(0);
        }

        return cacheBean;
    }

    /**
     * Returning true lets the caller go on. An unlocked config passes at once. For example,
     * maxFreePlay 3 and usedTimes 3 fails with the "free try ended" toast.
     */
    @Override
    public boolean freeTry(String sGoodsId) {
        GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(sGoodsId);
        if (!bean.isLocked()) {
            //表示限免没开启
            return true;
        }

        if (bean.getMaxFreePlay() <= bean.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            return false;
        }

        // If no reward video is loaded, this returns false without a toast and without
        // subscribing.
        if (callback.isRewardLoad()) {
            callback.showRewordVideo(false, false);
            EshopLogUtil.e(TAG, "播放激励广告");
            // Subscribes after the video starts. The later result event finishes the pending
            // afterReward.
            initRewardRx();
            return true;
        }
        return false;
    }

    /**
     * A missing shop callback reports false at once. An unlocked config is reported to the game
     * and succeeds immediately. A locked config waits for the bus event.
     */
    @Override
    public void afterReward(String sGoodsId, String sModuleId, Function1<Boolean, Void> sRewardFun) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            sRewardFun.invoke(false);
            return;
        }

        GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(sGoodsId);
        if (!bean.isLocked()) {
            callback.gameCallback(EshopUnlockBean.create(bean, sModuleId));
            sRewardFun.invoke(true);
        } else {
            // Kept until the reward result arrives on the bus
            this.goodsId = sGoodsId;
            rewardFun = sRewardFun;
            moduleId = sModuleId;
        }
    }

    /**
     * The guard keeps one listener even if freeTry runs several times before a result arrives.
     */
    private void initRewardRx() {
        if (rewardRx != null) {
            return;
        }
        // onBackpressureBuffer holds events the observer has not handled yet.
        // observeOn(Schedulers.io()) means onNext, and so rewardFun, runs on an io thread.
        rewardRx = RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class)
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (rewardFun != null) {
                            ShopCallback callback = ShopManager.INSTANCE.getCallback();
                            if (callback != null && aBoolean) {
                                // Reads the config again when the result arrives, using the goods
                                // id stored by afterReward.
                                GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(goodsId);
                                // After a successful view, the next reward video is preloaded
                                // before the unlock is reported.
                                callback.preloadRewardVideo();
                                callback.gameCallback(EshopUnlockBean.create(bean, moduleId));
                                goodsId = "";
                                moduleId = "";
                            }

                            // Called for both outcomes. false reaches the caller without an unlock
                            // callback.
                            rewardFun.invoke(aBoolean);
                            rewardFun = null;
                        }

                        // One-shot subscription: after the first event it unsubscribes and clears
                        // rewardRx, so the next freeTry can register again.
                        try {
                            rewardRx.unsubscribe();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            rewardRx = null;
                        }
                    }
                });
    }


    /**
     * 2 is the same code that getFreeTryImp maps to this strategy.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
