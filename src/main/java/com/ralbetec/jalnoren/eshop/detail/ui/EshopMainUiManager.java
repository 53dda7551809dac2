/*
 * Runs the product detail screen: it sizes the side bar and list, fills the list with an optional
 * video item followed by picture items from a product bean, and handles full-screen video and
 * lifecycle events for the current video. initView must run before initRecyclerData, because the
 * adapter and scroll listener are created there. After data loads, a delayed task auto-plays
 * through the scroll listener and takes the playing VideoItemView from it, which pause, restore
 * and destroy then act on. isPause is shared with that task so a pause during the delay still
 * stops playback.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.detail.manger.MyScrollListener;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页的UI管理类
 */
public class EshopMainUiManager {
    private static final String TAG = "EshopMainUiManager";

    private EshopActivityDetailBinding binding;
    private Context context;
    private View.OnClickListener onCloseListener;
    //详情列表适配器
    private EshopItemAdapter adapter;
    //会员配置数据
    private EshopVipConfigBean.VipConfigBean vipConfigData;

    //当前播放的视频
    private VideoItemView videoItemView;
    /**
     * Created in initRecyclerView; used to auto-play the visible video and report which
     * VideoItemView it chose.
     */
    private MyScrollListener myScrollListener;
    //记录是否pause
    private boolean isPause;
    //商品名称/商品id，用于数据分析
    private String aioMsg;
    //商品id
    private String productId;
    //商品名称
    private String name;

    public EshopMainUiManager(EshopActivityDetailBinding binding, Context context) {
        this.binding = binding;
    }

    /**
     * 初始化布局
     */
    public void initView() {
        //初始化适配
        if (ItemSizeManager.get().isNeedResize()) {
            LayoutUtil.adapterView4RL(binding.rlLeft, ItemSizeManager.get().getSideBarWidth(), 0f);
        }
        initRecyclerView();
    }

    /**
     * 初始化UI
     */
    public void initUi() {
        UIUtils.INSTANCE.setImageBackground(EshopConfigManager.get().getBgPath(), binding.ivBg);
        vipConfigData = EshopConfigManager.get().getDetailVipConfig();
        binding.bottomView.setData(vipConfigData);

    }

    private void initRecyclerView() {
        // List width is the phone height minus the side bar width in pixels, e.g. 1080 - 200 units
        // × 1.5 = 780.
        int rvWidth = (int) (AutoLayout.getPhoneHeight() - ItemSizeManager.get().getSideBarWidth() * AutoLayout.getUnitSize());
        ((LinearLayout.LayoutParams) binding.rv.getLayoutParams()).width = rvWidth;
        binding.rv.requestLayout();
        // Only the top padding is final here; the bottom is set again once the VIP config is read.
        binding.rv.setPadding(0, (int) (40 * AutoLayout.getUnitSize()), 0, 0);

        adapter = new EshopItemAdapter();
        LinearLayoutManager ll = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.rv.setHasFixedSize(true);
        binding.rv.setLayoutManager(ll);
        binding.rv.setAdapter(adapter);

        // Only clicks on video items react, by moving that video to the full-screen container.
        adapter.setOnItemClickListener((position, view, data) -> {
            if (view instanceof VideoItemView) {
                toFullScreen((VideoItemView) view);
            }
        });

        EshopVipConfigBean.VipConfigBean vipConfig = EshopConfigManager.get().getDetailVipConfig();
        // The VIP config counts as shown only when it exists and its isShow flag is nonzero.
        boolean isShowVip = vipConfig != null && vipConfig.getIsShow() != 0;

        binding.rv.addOnScrollListener(myScrollListener = new MyScrollListener());

        // The bottom inset is 189 units when the VIP config is shown and 40 otherwise; left, top
        // and right padding are kept.
        binding.rv.setPadding(binding.rv.getPaddingLeft(), binding.rv.getPaddingTop(), binding.rv.getPaddingRight(), isShowVip ? (int) (189 * AutoLayout.getUnitSize()) : (int) (40 * AutoLayout.getUnitSize()));

    }

    /**
     * 转全屏视频
     */
    private void toFullScreen(VideoItemView item) {
        // Any failure in analytics or the view switch is logged, so the click cannot crash the
        // screen.
        try {
            //数据分析
            EshopAioManager.recordBtnClick(aioMsg, "\u89c6\u9891");

            String[] eventChain = new String[]{"\u89c6\u9891"};
            Map<String, String> params = new HashMap<>(2);
            params.put("productId", productId);
            params.put("productName", name);
            SharjahEventManager.get().recordDetailClick(eventChain, params);

            // Remembered so that restorePlayView and the lifecycle calls act on the video now in
            // full screen.
            videoItemView = item;
            videoItemView.toFullScreenView(binding.rlFullScreenView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化监听
     */
    public void initListener() {
        // Tapping the full-screen container logs the click and returns the video to its small
        // view; fast repeat clicks are ignored.
        binding.rlFullScreenView.setOnClickListener(view -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            EshopAioManager.recordBtnClick(aioMsg, "\u89c6\u9891");
            restorePlayView();
        });
        // Delegates to the listener from setOnCloseListener, which has to be set before the button
        // is tapped.
        binding.ivClose.setOnClickListener(v -> onCloseListener.onClick(v));

    }


    /**
     * 加载数据到recyclerView
     */
    public void initRecyclerData(ProductDetailBean productDetailBean) {
        // A null bean leaves the list and the stored id, name and analytics label unchanged.
        if (productDetailBean == null) {
            return;
        }
        isPause = false;
        // String concatenation turns the id into text, and a null name becomes "null".
        productId = productDetailBean.getGoodsID() + "";
        name = productDetailBean.getGoodsName() + "";

        // Analytics label in the form name/id, e.g. "Tea/42".
        aioMsg = productDetailBean.getGoodsName() + "/" + productDetailBean.getGoodsID();
        List<EshopDetailItemBean> data = new ArrayList<>(1);
        // The video item, type 1, is added only when an intro URL exists, and it always comes
        // first.
        if (!TextUtils.isEmpty(productDetailBean.getIntroduceUrl())) {
            //视频项
            data.add(new EshopDetailItemBean(productDetailBean.getIntroduceCoverUrl(), productDetailBean.getIntroduceUrl(), 1, productDetailBean.getGoodsID() + ""));
        }
        if (!TextUtils.isEmpty(productDetailBean.getIntroducePicList())) {
            //图片项，地址以$分隔
            for (String url : productDetailBean.getIntroducePicList().split("\\$")) {
                data.add(new EshopDetailItemBean(url, "", 0, productDetailBean.getGoodsID() + ""));
            }
        }
        adapter.setDataSet(data);
        // After one second the listener auto-plays, and its video becomes the current one. If
        // onPause ran in the meantime, the video is paused again with false.
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    if (myScrollListener != null) {
                        myScrollListener.autoPlay(binding.rv);
                        videoItemView = myScrollListener.getVideoItemView();
                    }
                    //如果已是pause暂停视频
                    if (isPause) {
                        videoItemView.onPlayPause(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1 * 1000);

    }

    /**
     * 小屏播放
     */
    private void restorePlayView() {
        // Moves the current video out of the full-screen container; does nothing when no video is
        // recorded.
        Log.d(TAG, "restorePlayView() called");
        if (videoItemView != null) {
            Log.d(TAG, "restorePlayView() videoItemView!=null");
            videoItemView.toSmallScreenView(binding.rlFullScreenView);
        }
    }

    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void onNotchUpdate(int left, int top, int right, int bottom) {
        try {
            // Only the right inset is used, as the close button's right offset; the other insets
            // are ignored.
            LayoutUtil.adapterView4RL(binding.ivClose, 0f, 0f, 0f, 0f, right, 0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPress() {
        if (adapter != null) {
            // Empties the list on back, replacing it with a fresh empty list.
            adapter.setDataSet(new ArrayList<>());
        }
    }

    public void onResume() {
        // Clears the flag so a pending auto-play task does not pause the video.
        isPause = false;
    }

    public void onPause(boolean pauseStop) {
        // The flag is set even without a current video, so the delayed auto-play task pauses
        // playback once it starts.
        isPause = true;
        if (videoItemView != null) {
            videoItemView.onPlayPause(pauseStop);
        }

    }

    public void onDestroy() {
        // The current video is released and its reference cleared, so later pause and restore
        // calls skip it. The scroll listener is also told to clean up.
        isPause = true;
        if (videoItemView != null) {
            videoItemView.onDestroy();
            videoItemView = null;
        }
        if (myScrollListener != null) {
            myScrollListener.onDestroy();
        }
    }

}
