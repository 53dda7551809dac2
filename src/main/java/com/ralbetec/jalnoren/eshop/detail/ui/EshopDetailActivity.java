/*
 * Shows the goods detail screen and passes its lifecycle on to EshopDetailUiManager. toActivity
 * checks the config, copies ids, flags, tips and the props count into intent extras, stores any
 * game-free config in FreeTryManager, then starts the screen. onCreate builds the binding and UI
 * manager, reports exposure and hands the extras to loadNetData. Resume, pause, stop, destroy and
 * notch changes are forwarded to the UI manager. finish reports the reward and unlock results to
 * the shop callback and clears FreeTryManager, and onDestroy clears shop data only when the caller
 * asked for it.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 商品详情页
 */
public class EshopDetailActivity extends BaseActivity {
    private static final String TAG = "EshopDetailActivity";

    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";
    private static final String KEY_MODULE_ID = "KEY_MODULE_ID";
    private static final String KEY_NEED_CLEAR = "KEY_NEED_CLEAR";
    private static final String KEY_SHOW_REWARD = "KEY_SHOW_REWARD";
    private static final String KEY_REWARD_TIPS = "KEY_REWARD_TIPS";
    private static final String KEY_PROPS_TOTAL_NUM = "KEY_PROPS_TOTAL_NUM";
    /**
     * 模块ID
     */
    private String moduleID;
    /**
     * 商品ID
     */
    private String goodId;

    private EshopActivityDetailBinding binding;
    EshopDetailUiManager mainUiManager;
    //销毁时是否清理商城数据
    private boolean needClear = true;
    private boolean showReward = false;

    /**
     * 跳转入口方法
     *
     * @param context
     */
    public static void toActivity(Activity context, EshopConfigBean eshopConfigBean) {
        if (eshopConfigBean == null) {
            return;
        }
        String moduleId = eshopConfigBean.getModuleId();
        String goodsId = eshopConfigBean.getGoodsId();
        // Either id alone is enough; only a config with both empty is rejected, and it is rejected
        // without any feedback.
        if (TextUtils.isEmpty(moduleId) && TextUtils.isEmpty(goodsId)) {
            return;
        }
        Intent intent = new Intent(context, EshopDetailActivity.class);
        intent.putExtra(KEY_GOODS_ID, goodsId);
        intent.putExtra(KEY_MODULE_ID, moduleId);
        intent.putExtra(KEY_NEED_CLEAR, eshopConfigBean.isNeedClear());
        intent.putExtra(KEY_SHOW_REWARD, eshopConfigBean.isShowReward());
        //海外版本才获取提示文案
        String rewardTips = "";
        if (BBAppHelper.isInternationalApp()) {
            rewardTips = eshopConfigBean.getRewardTips();
        }
        intent.putExtra(KEY_REWARD_TIPS, rewardTips);
        intent.putExtra(KEY_PROPS_TOTAL_NUM, eshopConfigBean.getPropsTotalNum());
        EshopLogUtil.e(TAG, eshopConfigBean.getGameFreeConfig());
        // Parsed before startActivity, so the free-try data is set before the new screen's
        // onCreate runs; a null parse leaves FreeTryManager untouched.
        GameFreeConfigBean gameFreeConfig = JsonUtil.fromJson(eshopConfigBean.getGameFreeConfig(), GameFreeConfigBean.class);
        if (gameFreeConfig != null) {
            List<GameFreeConfigBean> dataList = new ArrayList<>();
            // Wrapped as a one-element list and serialized back to JSON, the form passed to
            // setDataSet.
            dataList.add(gameFreeConfig);
            EshopLogUtil.e(TAG, JsonUtil.toJson(dataList));
            FreeTryManager.get().setDataSet(JsonUtil.toJson(dataList));
        }
        context.startActivity(intent);
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EshopActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mainUiManager = new EshopDetailUiManager(binding, this, true);
        if (ShopManager.INSTANCE.getCallback() != null) {
            // Exposure is reported only when a shop callback is registered.
            ShopManager.INSTANCE.getCallback().onExposure(2, "");
        }
        // initData runs after mainUiManager exists because it calls loadNetData on it.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainUiManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Android calls onPause before onStop, so the UI manager sees onPause(false) and then
        // onPause(true) when the screen leaves view.
        mainUiManager.onPause(false);
    }


    @Override
    protected void onStop() {
        super.onStop();
        mainUiManager.onPause(true);
    }

    private void initData() {
        moduleID = getIntent().getStringExtra(KEY_MODULE_ID);
        goodId = getIntent().getStringExtra(KEY_GOODS_ID);
        // Missing extras default to clearing data, no reward and a props total of 0.
        needClear = getIntent().getBooleanExtra(KEY_NEED_CLEAR, true);
        showReward = getIntent().getBooleanExtra(KEY_SHOW_REWARD, false);
        String rewardTips = getIntent().getStringExtra(KEY_REWARD_TIPS);
        // The props total is set in FreeTryManager before loadNetData starts.
        FreeTryManager.get().setPropsTotalNum(getIntent().getIntExtra(KEY_PROPS_TOTAL_NUM, 0));
        mainUiManager.loadNetData(goodId, moduleID, needClear, showReward, rewardTips);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes through the overridden finish(), which reports the close and
        // reward results once.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Defaults to clearing; toActivity passes false only when the config's isNeedClear is
        // false.
        if (needClear) {
            ShopManager.INSTANCE.clearData();
        }
        mainUiManager.onDestroy();
    }

    @Override
    public void finish() {
        // Results are reported after super.finish(), and the try/catch keeps a failing callback or
        // manager from throwing out of finish.
        super.finish();
        try{
            ShopCallback callback = ShopManager.INSTANCE.getCallback();
            if (callback != null) {
                callback.onRewardResult(mainUiManager.isReward());
                callback.onCloseShop("商城详情页", mainUiManager.isUnlockSuccess());
            }
            // Runs whether or not a callback is registered.
            FreeTryManager.get().clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 屏幕面板切换回调
     */
    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        try{
            // Exceptions from the UI manager's notch handling are printed and swallowed.
            mainUiManager.onNotchUpdate(left, top, right, bottom);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }
}
