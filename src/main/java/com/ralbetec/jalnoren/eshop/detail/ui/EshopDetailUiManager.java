/*
 * Drives a product-detail panel for the shop. It opens the panel with a grow-and-fade animation
 * from a source view, loads the product detail remotely, computes a pay state and refreshes the
 * sidebar and main content from it, and routes the sidebar's pay and unlock buttons. payState is
 * the shared hub: checkState sets it after each load and after each matching refresh event on the
 * RxBus, and the click handlers, exposure report and sidebar all branch on it. Closing is blocked
 * for one second after each show; the panel then either hides itself or, when fromDetailActivity
 * is set, finishes the host activity. The host must forward onResume, onPause, onDestroy and back
 * presses, and onDestroy cancels the bus subscriptions.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class EshopDetailUiManager {


    private static final String TAG = "EshopDetailUiManager";
    /**
     * Holds the host activity weakly. Every finish() call and the pay call reach the activity
     * through get(), and onDestroy clears the reference.
     */
    private final WeakReference<Activity> weakReference;
    private final EshopActivityDetailBinding binding;
    private final EshopMainUiManager eshopMainUiManager;
    /**
     * 扩展功能：
     * 游戏入口调用
     */
    private final boolean fromDetailActivity;

    /**
     * True from showDetailView until performHide. onResume asks for a data refresh only while this
     * is set.
     */
    private boolean isShowing;

    /**
     * 未同步商品数据时，关闭ui
     * 在一段时间后肯定可以关闭
     */
    private boolean canClose = false;

    /**
     * 1s倒计时开始
     */
    private void initCloseHandler() {
        // Reset first so that the close button and back press are ignored again until the delayed
        // task below sets the flag 1000 ms later.
        canClose = false;
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                canClose = true;
            }
        }, 1000);
    }

    public boolean isShowing() {
        return isShowing;
    }

    ///支付刷新的订阅
    private Subscription paySub;
    ///激励广告的流程
    private Subscription rewardRx;

    /**
     * Last result of checkState. It is 0 whenever the shop callback, the detail data or its module
     * list is missing, or when the check throws. Both click handlers, the exposure report and the
     * sidebar buttons branch on this value.
     */
    private int payState;
    /**
     * Built from the goods ID on each successful load and null until then. Before the first load,
     * pay refresh events are dropped and onResume skips its refresh.
     */
    private EshopPayDataBean payDataBean;
    /**
     * Last value delivered on the reward result bus, exposed through isReward().
     */
    private boolean isReward;

    /**
     * Detail from the last successful load. The click handlers and analytics skip their work while
     * it is null.
     */
    private ProductDetailBean data;

    /**
     * The init order matters. initView creates the sidebar manager that initListener attaches the
     * pay and unlock listeners to, so swapping them would leave manager null when those listeners
     * are set. The close timer also starts here.
     */
    public EshopDetailUiManager(EshopActivityDetailBinding binding, Activity activity, boolean fromDetailActivity) {
        this.binding = binding;
        this.weakReference = new WeakReference<>(activity);
        eshopMainUiManager = new EshopMainUiManager(this.binding, activity);
        this.fromDetailActivity = fromDetailActivity;

        initCloseHandler();
        initRx();
        initView();
        initUi();
        initListener();

    }

    /**
     * Returns false when the panel is not visible or still inside the one-second close guard,
     * which leaves the back press to the caller. Otherwise it records the close and hides the
     * panel, even when fromDetailActivity is set; the close button instead finishes the activity
     * in that case.
     */
    public boolean backPress() {
        if (binding.getRoot().getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!canClose) {
            return false;
        }

        //点击了关闭按钮
        if (data != null) {
            SharjahEventManager.get()
                    .recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "关闭页面"));

            EshopAioManager.recordBtnClick(data.getGoodsID() + "/" + data.getGoodsName(), "关闭页面");
        }

        performHide();
        return true;
    }

    /**
     * Pauses the main content without splash, destroys it, and drops the list's child views before
     * hiding. showDetailView later reloads the data and refills them.
     */
    private void performHide() {
        isShowing = false;
        //隐藏页面
        //这是销毁了数据
        eshopMainUiManager.onPause(false);
        eshopMainUiManager.onDestroy();
        binding.rv.removeAllViews();

        binding.getRoot().setVisibility(View.GONE);
    }


    /**
     * Set from loadNetData's fromNetwork flag. onDestroy clears shop data only when this is true.
     */
    private boolean needClear;
    private boolean showReward;

    /**
     * Wires the click handlers. It needs manager from initView, and the retry uses the moduleID
     * and goodId stored by showDetailView or loadNetData.
     */
    private void initListener() {
        //菜单栏交互
        binding.getRoot().setOnClickListener(view -> {
            //空点击事件
        });

        // Tapping the bottom VIP view only pauses the main content.
        binding.bottomView.setOnBottomVipClick(view -> {
            onPause(false);
        });

        // Retries with the last stored module and goods IDs; the fast-double-click check drops
        // repeated taps.
        binding.layoutError.setOnRetry(view -> {
            if (CommonUtil.isFastDoubleClick()) return;
            loadData(moduleID, goodId);
        });

        eshopMainUiManager.initListener();

        //点击关闭按钮
        eshopMainUiManager.setOnCloseListener(view -> {
            if (CommonUtil.isFastDoubleClick()) return;
            //未同步商品数据时，关闭ui
            //在一段时间后肯定可以关闭
            if (!canClose) return;
            EshopSoundManager.INSTANCE.playClick(view.getContext());

            //点击了关闭按钮
            if (data != null) {
                SharjahEventManager.get()
                        .recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "关闭页面"));

                EshopAioManager.recordBtnClick(data.getGoodsID() + "/" + data.getGoodsName(), "关闭页面");
            }

            // With fromDetailActivity the whole activity closes; otherwise only this panel hides
            // and the host screen stays.
            if (fromDetailActivity) {
                weakReference.get().finish();
            } else {
                performHide();
            }
        });

        //侧边栏交互
        manager.setOnPayClick(view -> {
            if (CommonUtil.isFastDoubleClick()) return;
            EshopSoundManager.INSTANCE.playClick(view.getContext());

            if (data != null) {
                EshopAioManager.recordBtnClick(data.getGoodsName() + "/" + data.getGoodsID(), "购买按钮");


                String[] event = new String[]{"购买按钮"};
                Map<String, String> property = new HashMap<>(2);
                property.put("productId", String.valueOf(data.getGoodsID()));
                property.put("productName", data.getGoodsName());
                SharjahEventManager.get().recordDetailClick(event, property);
            }

            // The analytics above fire in every state. Only states 4 and 6 start a purchase, 1 and
            // 5 show a toast, and any other state does nothing. A product in state 6, whose unlock
            // button offers a free try, can therefore still be bought here.
            switch (payState) {
                case 4:
                case 6:
                    // Pauses the main content before the pay flow. With data null only the pause
                    // happens.
                    onPause(false);


                    if (data != null) {
                        //2、进入到购买商品的时候，【商城详情页-点击购买可激活】至【购买结果】
                        EshopAnalyse eshopAnalyse = new EshopAnalyse(false,
                                SharjahEvent.CREATE.pay(String.valueOf(data.getGoodsID()), data.getGoodsName(), "商城详情页", "商城详情页"),
                                SharjahEvent.CREATE.clickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), ""),
                                "商品详情页_" + data.getGoodsName() + "/" + data.getGoodsID());
                        eshopAnalyse.setFromView("详情页购买");

                        // Hands the current payDataBean and the analytics bundle to the pay
                        // manager. This handler does not change payState; that is recomputed when
                        // a matching refresh event arrives on the bus.
                        EshopPayManager.get().toPay(weakReference.get(), payDataBean, eshopAnalyse, true);
                    }

                    break;
                case 1:
                    ToastUtil.showToastShort(R.string.eshop_limited_time_free_hint);
                    break;
                case 5:
                    ToastUtil.showToastShort(R.string.eshop_version_error);
                    break;
                default:
                    break;
            }
        });
        //点击解锁按钮
        manager.setOnRewardClick(view -> {
            // The unlock button acts only once data is loaded. States 0 and 4 return right after
            // the click sound, without analytics.
            if (CommonUtil.isFastDoubleClick()) return;
            if (data == null) {
                return;
            }
            EshopSoundManager.INSTANCE.playClick(view.getContext());

            switch (payState) {
                case 0:
                case 4:
                    return;
                case 1:
                    //限时免费
                    rewardClickReportEvent("限时免费", "");
                    // Shows the expired toast when the pay data says the limited-free period is
                    // over or the user does not qualify. With payDataBean null, neither check
                    // applies and the unlock proceeds.
                    if ((payDataBean != null && !payDataBean.isLimitFree())
                            || (payDataBean != null && !payDataBean.isRightUser())) {
                        //时间到期
                        ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                        return;
                    }
                    //解锁成功
                    if (normalStateGameCallback(2)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }

                    break;
                case 2:
                    rewardClickReportEvent("立即前往", "VIP购买");
                    //进入游戏
                    if (normalStateGameCallback(0)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 3:
                    rewardClickReportEvent("立即前往", "内购购买");
                    //进入游戏
                    if (normalStateGameCallback(1)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 5:
                    ToastUtil.showToastShort(R.string.eshop_version_error);
                    break;
                case 6:
                    // The free-try handler is looked up by goods ID. Its type only chooses the
                    // analytics label; freeTry decides whether the trial starts.
                    IEshopFreeTry freeTryImp = FreeTryManager.get().getFreeTryImp(String.valueOf(data.getGoodsID()));
                    switch (freeTryImp.getType()) {
                        case 1:
                            rewardClickReportEvent("立即前往", "直接试玩");
                            break;
                        case 2:
                            //激励广告
                            rewardClickReportEvent("激励广告", "");
                            break;
                        case 3:
                            //道具试玩
                            rewardClickReportEvent("道具试玩", "");
                            break;
                        default:
                            break;
                    }

                    //免费试玩
                    if (freeTryImp.freeTry(String.valueOf(data.getGoodsID()))) {
                        //试玩开始
                        resetModuleID();

                        // moduleID is filled just above, so the trial is tied to an entry even
                        // when the panel opened without one. The activity finishes only if the
                        // callback reports success.
                        freeTryImp.afterReward(String.valueOf(data.getGoodsID()), moduleID, isSuccess -> {
                            if (isSuccess) {
                                isUnlockSuccess = true;
                                SharjahEventManager eventManager = SharjahEventManager.get();

                                eventManager.recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "跳转成功"));
                                weakReference.get().finish();
                            }
                            return null;
                        });
                    }

                    break;
            }
        });
    }

    /**
     * Records the button under the clicked label. goodState is added only when non-empty, so the
     * map holds two or three properties.
     */
    private void rewardClickReportEvent(String name, String goodState) {
        if (data == null) {
            return;
        }
        EshopAioManager.recordBtnClick(data.getGoodsName() + "/" + data.getGoodsID(), name);
        String[] event = new String[]{name};
        Map<String, String> property = new HashMap<>(3);
        property.put("productId", String.valueOf(data.getGoodsID()));
        property.put("productName", data.getGoodsName());
        if (!TextUtils.isEmpty(goodState)) {
            property.put("goodState", goodState);
        }

        SharjahEventManager.get().recordDetailClick(event, property);
    }

    private void pageExposureReportEvent() {
        if (data == null) {
            return;
        }
        String tipName = null;
        String buttonName = null;
        // Chooses the labels reported with the exposure. States 1, 2 and 3 report only a tip, 4
        // only the buy button, and 6 the buy button plus a tip picked by the free-try type. Any
        // other state reports both as null.
        switch (payState) {
            case 2:
            case 3:
                tipName = "立即前往";
                buttonName = null;
                break;
            case 1:
                tipName = "限时免费";
                buttonName = null;
                break;
            case 4:
                buttonName = "购买按钮";
                break;
            case 6:
                switch (FreeTryManager.get().getFreeTryImp(String.valueOf(data.getGoodsID())).getType()) {
                    case 1:
                    case 2:
                        tipName = "免费解锁";
                        break;
                    case 3:
                        tipName = "道具试玩";
                        break;
                    default:
                        break;
                }
                buttonName = "购买按钮";
                break;
            default:
                break;
        }

        String sourceName = "商城首页";
        // The show counts as coming from the game entry only for the activity host with a
        // non-empty moduleID. Every other case reports the shop home as source.
        if (fromDetailActivity && !TextUtils.isEmpty(moduleID)) {
            //从游戏入口进入
            sourceName = "游戏入口";
        }

        SharjahEvent event = SharjahEvent.CREATE.detailShow(
                String.valueOf(data.getGoodsID()), data.getGoodsName(), tipName, buttonName);

        SharjahEventManager.get().recordDetailShow(sourceName, event);
    }

    /**
     * 返回各种状态与游戏的回调
     *
     * @return 是否正常返回
     */
    private boolean normalStateGameCallback(int type) {
        // Returns false and sends nothing when no shop callback is registered. Otherwise it fills
        // moduleID if needed, sends an unlock bean of the given type with that ID, and records a
        // successful jump. Requires data to be non-null, which its caller checks first.
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) return false;
        resetModuleID();
        callback.gameCallback(EshopUnlockBean.create(type, moduleID));


        SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "跳转成功"));
        return true;
    }

    /**
     * Keeps a caller-provided moduleID and only falls back when it is null or empty. For example,
     * null with a module list of a and b becomes a. With no list or an empty list, moduleID stays
     * empty.
     */
    private void resetModuleID() {
        if (TextUtils.isEmpty(moduleID) && data != null && data.getModuleIDList() != null
                && !data.getModuleIDList().isEmpty()) {
            moduleID = data.getModuleIDList().get(0);
        }
    }

    private void initRx() {
        initPayRx();
    }

    private void initView() {
        // Must run before initListener, which registers the pay and unlock handlers on this
        // sidebar manager.
        manager = new EshopSideBarUiManager(binding.layoutSideBar);
        eshopMainUiManager.initView();
    }

    /**
     * Without network it only shows a toast and leaves the panel state untouched. Otherwise it
     * restarts the close guard, clears any full-screen overlay and stores the IDs for retries. It
     * then starts the load and the open animation back to back, so the animation plays while data
     * is still loading.
     */
    public void showDetailView(String goodId, String moduleID, View localView) {

        //网络连接不可用不显示界面
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }


        //复原强制关闭标志
        initCloseHandler();

        //显示View
        isShowing = true;
        // Cleared for each show. It is set only when an unlock or trial succeeds, and the host
        // reads it through isUnlockSuccess().
        isUnlockSuccess = false;
        binding.rlFullScreenView.removeAllViews();
        binding.rlFullScreenView.setVisibility(View.GONE);
        this.moduleID = moduleID;
        this.goodId = goodId;

        binding.getRoot().setVisibility(View.VISIBLE);
        binding.getRoot().setAlpha(1f);

        loadData(this.moduleID, goodId);

        startShowAnim(localView);
    }

    /**
     * Grows the panel from a small square near localView to full screen while fading it in, then
     * fades in the sidebar parts one after another.
     */
    private void startShowAnim(View localView) {
        int[] position = new int[2];
        int x = 0;
        int y = 0;
        // With no source view, both offsets stay 0 and the panel grows in place without sliding.
        if (localView != null) {
            localView.getLocationOnScreen(position);
            x = position[0];
            y = position[1];
            x = AutoLayout.getPhoneHeight() - x - localView.getWidth();
        }


        //显示ui
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "alpha", 0f, 1f);
        animator.setDuration(300);

        //平移设置不影响布局坐标
        binding.getRoot().setTranslationX(-x);
        // Translation moves the drawn panel without changing its layout position, so animating
        // both translations back to 0 slides it into place.
        binding.getRoot().setTranslationY(y);


        ObjectAnimator animator1 = ObjectAnimator.ofFloat(binding.getRoot(), "translationY",
                binding.getRoot().getTranslationY(), 0);
        animator1.setDuration(300);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.getRoot(), "translationX",
                binding.getRoot().getTranslationX(), 0);
        animator2.setDuration(300);


        // The starting square is 300 layout units on each side, scaled by AutoLayout's unit size.
        int startSize = (int) (300 * AutoLayout.getUnitSize());

        //初始化大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.width = startSize;
        params.height = startSize;

        binding.getRoot().requestLayout();


        ValueAnimator sizeAnim = ValueAnimator.ofFloat(0f, 1f);
        int backWidth = AutoLayout.getPhoneWidth();
        int backHeight = AutoLayout.getPhoneHeight();
        int dx = backWidth - startSize;
        int dy = backHeight - startSize;
        sizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.getRoot().getLayoutParams();

                // At factor 0 both sides equal startSize. At factor 1 each side has grown by one
                // of the full differences computed above, moving linearly in between.
                params.height = (int) (startSize + dx * factor);
                params.width = (int) (startSize + dy * factor);

                binding.getRoot().setLayoutParams(params);
                binding.getRoot().requestLayout();
            }
        });


        sizeAnim.setDuration(300);

        Collection<Animator> set = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        set.add(sizeAnim);
        set.add(animator);
        set.add(animator1);
        set.add(animator2);


        //标题的显示
        binding.layoutSideBar.tvTitle.setAlpha(0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.layoutSideBar.tvTitle, "alpha", 0f, 1f);
        animator3.setDuration(200);
        animator3.setStartDelay(300);
        //介绍的显示
        binding.layoutSideBar.tvContent.setAlpha(0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(binding.layoutSideBar.tvContent, "alpha", 0f, 1f);
        animator4.setStartDelay(300);
        animator4.setDuration(300);
        set.add(animator3);
        set.add(animator4);

        // Delays are chained: title and content start at 300 ms, and each visible block adds 300
        // ms. With the pay and reward rows visible and both tip views hidden, pay starts at 600,
        // reward at 900 and the bottom view at 1200 ms. With none visible, the bottom view starts
        // at 600.
        long startDelay = 300;
        if (binding.layoutSideBar.rlPay.getVisibility() == View.VISIBLE) {
            startDelay += 300;
            set.add(createPayAnm(startDelay, 300));
        }
        if (binding.layoutSideBar.rlReward.getVisibility() == View.VISIBLE) {
            startDelay += 300;
            set.add(createReward(startDelay, 300));
        }
        if (binding.layoutSideBar.rlRewardTips.getVisibility() == View.VISIBLE) {
            startDelay += 300;
            set.add(createRewardTips(startDelay, 300));
        }
        if (binding.layoutSideBar.tvGoodsTips.getVisibility() == View.VISIBLE) {
            startDelay += 300;
            set.add(createGoodsTips(startDelay, 300));
        }

        startDelay += 300;
        ObjectAnimator anim = createBottomViewAnim(startDelay);

        if (anim != null) {
            set.add(anim);
        }

        // All animators start together; their start delays alone produce the staggered order.
        animatorSet.playTogether(set);
        animatorSet.start();
    }

    /**
     * Alpha is set to 0 right away so the row stays hidden during its start delay instead of
     * showing before it fades in. The three builders below follow the same pattern for their
     * views.
     */
    public ObjectAnimator createPayAnm(long startDelay, long duration) {
        binding.layoutSideBar.rlPay.setAlpha(0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.layoutSideBar.rlPay, "alpha", 0f, 1f);
        animator3.setDuration(duration);
        animator3.setStartDelay(startDelay);
        return animator3;
    }

    public ObjectAnimator createReward(long startDelay, long duration) {
        binding.layoutSideBar.rlReward.setAlpha(0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.layoutSideBar.rlReward, "alpha", 0f, 1f);
        animator3.setDuration(duration);
        animator3.setStartDelay(startDelay);
        return animator3;
    }

    public ObjectAnimator createRewardTips(long startDelay, long duration) {
        binding.layoutSideBar.rlRewardTips.setAlpha(0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.layoutSideBar.rlRewardTips, "alpha", 0f, 1f);
        animator3.setDuration(duration);
        animator3.setStartDelay(startDelay);
        return animator3;
    }

    public ObjectAnimator createGoodsTips(long startDelay, long duration) {
        binding.layoutSideBar.tvGoodsTips.setAlpha(0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.layoutSideBar.tvGoodsTips, "alpha", 0f, 1f);
        animator3.setDuration(duration);
        animator3.setStartDelay(startDelay);
        return animator3;
    }

    /**
     * 下面的视图逻辑
     *
     * @return 底部视图的动画，不显示底部视图时为 null
     */
    public ObjectAnimator createBottomViewAnim(long startDelay) {
        // Hidden first so the view stays gone during the delay. It becomes visible only when the
        // scale animation starts, and it stays gone when isShowBottom is false and null is
        // returned.
        binding.bottomView.setVisibility(View.GONE);
        if (binding.bottomView.isShowBottom()) {

            // Scaling is anchored 204 layout units down the view instead of at its centre. The
            // overshoot interpolator makes it pass full size briefly before settling.
            binding.bottomView.setPivotY(204 * AutoLayout.getUnitSize());

            ObjectAnimator anim = ObjectAnimator.ofFloat(binding.bottomView, "scaleY", 0, 1f);
            anim.setInterpolator(new OvershootInterpolator());
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    binding.bottomView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.setStartDelay(startDelay);
            anim.setDuration(500);
            return anim;
        }
        return null;
    }

    private EshopSideBarUiManager manager;

    private String goodId;

    private String moduleID;


    /**
     * @param goodId      商品ID
     * @param moduleID    入口ID
     * @param fromNetwork 页面销毁时是否清空数据
     * @param showReward  是否显示激励广告
     */
    public void loadNetData(String goodId, String moduleID, boolean fromNetwork, boolean showReward, String token) {
        // Unlike showDetailView, this neither restarts the close guard nor animates. It only
        // stores the IDs and flags and starts the load.
        this.moduleID = moduleID;
        this.goodId = goodId;
        this.needClear = fromNetwork;
        this.showReward = showReward;

        loadData(moduleID, goodId);
    }

    private void initUi() {
        eshopMainUiManager.initUi();
    }

    /**
     * Registers only once; later calls return while the subscription exists. Results are observed
     * on the io scheduler. A true result also finishes the host activity when fromDetailActivity
     * is set, and any exception from that is printed and ignored.
     */
    private void initRewardRx() {
        if (rewardRx != null) {
            return;
        }

        rewardRx = RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class)
                .onBackpressureBuffer().observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean reward) {
                        isReward = reward;
                        if (isReward && fromDetailActivity) {
                            try {
                                weakReference.get().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 初始化支付刷新的订阅
     */
    private void initPayRx() {
        // onDestroy unsubscribes and resets this field to null, so a later call would register
        // again.
        if (paySub != null) {
            //已经构建了订阅链，不重复创建
            return;
        }
        paySub = RxBus.get()
                .register("HOME_REFRESH_ACTION", Action.class)
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Action>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Action action) {
                        try {
                            if (payDataBean == null) return;

                            // Reacts only to item refresh actions whose goods ID is the all-items
                            // tag or this product's ID. Other actions are ignored, as are all
                            // events that arrive before payDataBean exists.
                            if (TextUtils.equals(action.getKey(), "KEY_REFRESH_ITEM")) {
                                if (TextUtils.equals(action.getGoodsId(), "TAG_REFRESH_ALL_ITEM")
                                        || TextUtils.equals(action.getGoodsId(), payDataBean.getGoodId())) {

                                    EshopLogUtil.e("支付回调", "goodsId =" + action.getGoodsId());
                                    // Events arrive on the io scheduler, so checkState, which
                                    // updates views, is posted to the UI thread.
                                    HandlerUtil.runOnUiThread(() -> checkState());
                                    return;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Recomputes payState and pushes it to the sidebar buttons and content. Because the refresh is
     * in finally, it still runs with state 0 when the pay check throws.
     */
    private void checkState() {
        try {
            if (ShopManager.INSTANCE.getCallback() == null
                    || data == null
                    || data.getModuleIDList() == null) {
                payState = 0;
            } else {
                payState = EshopPayManager.get().checkPayState(payDataBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            payState = 0;
        } finally {
            // Without data nothing is refreshed, so refreshUi's null branch is never reached from
            // here.
            if (data != null) {
                manager.refreshBtnState(payState, data);
                refreshUi(payState, data, payDataBean);
            }
        }
    }

    /**
     * 加载数据
     *
     * @param moduleId 加载依赖的项目ID
     * @param goodsId  唯一的商品ID
     */
    public void loadData(final String moduleId, final String goodsId) {

        //网络断开了
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            binding.layoutLoading.hideLoading();

            binding.layoutError.showNoNet();

            return;
        }

        // The spinner appears only for the activity host; the in-page panel loads behind its open
        // animation.
        if (fromDetailActivity) {
            //从详情入口打开，显示加载中
            binding.layoutLoading.showLoading();
        }
        binding.layoutError.hideLayout();

        EshopRemoteManager.RequestListener listener = new EshopRemoteManager.RequestListener() {
            @Override
            public void onSuccess() {
                HandlerUtil.runOnUiThread(() -> {
                    // The request only signals completion. The detail is then fetched for this
                    // module and goods pair, and a missing entry is handled like a failed request.
                    ProductDetailBean data = EshopRemoteManager.INSTANCE.getProductDetail(moduleId, goodsId);

                    binding.layoutLoading.hideLoading();
                    if (data == null) {
                        //加载失败
                        EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);
                        binding.layoutError.showNoNet();
                        return;
                    }
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载成功 moduleId: " + moduleId + " goodsId: " + goodsId);
                    // The local variable shadows the field, hence the qualified assignment.
                    EshopDetailUiManager.this.data = data;
                    payDataBean = PayDataFactory.get().create().createData(String.valueOf(data.getGoodsID()));
                    // checkState must run before the exposure report, which reads payState to
                    // choose its labels.
                    checkState();

                    pageExposureReportEvent();
                });

            }

            @Override
            public void onFail() {
                HandlerUtil.runOnUiThread(() -> {
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);
                    binding.layoutLoading.hideLoading();

                    binding.layoutError.showNoNet();
                });

            }
        };

        // The international build uses a different request path; both paths report back through
        // the same listener.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(listener);
        } else {
            EshopRemoteManager.INSTANCE.request(listener);
        }

    }

    public boolean isReward() {
        return isReward;
    }

    private  boolean isUnlockSuccess = false;

    public boolean isUnlockSuccess() {
        return isUnlockSuccess;
    }

    /**
     * With null data, the activity host finishes or the panel hides. Otherwise it records the
     * show, stores data, and fills the main list and the sidebar for the given state.
     */
    private void refreshUi(int state, ProductDetailBean data, EshopPayDataBean payData) {
        if (data == null) {
            if (fromDetailActivity) {
                //如果是从详情页进入的，则进行关闭
                weakReference.get().finish();
            } else {
                //如果不是，就隐藏详情页
                binding.getRoot().setVisibility(View.GONE);
            }
            return;
        }


        EshopAioManager.recordDetailShow(data.getGoodsName() + "/" + data.getGoodsID());
        this.data = data;

        eshopMainUiManager.initRecyclerData(data);

        manager.refreshUi(state, data, payData);
        binding.bottomView.setFrom("详情");
        binding.bottomView.recordShow();
    }


    /**
     * While the panel is shown and pay data exists, asks the shop manager to refresh data for this
     * goods ID.
     */
    public void onResume() {
        eshopMainUiManager.onResume();

        //页面恢复且正在显示时，通知刷新商品状态
        if (payDataBean != null && isShowing()) {
            ShopManager.INSTANCE.refreshData(payDataBean.getGoodId());
        }
    }

    public void onPause(boolean showSplash) {
        eshopMainUiManager.onPause(showSplash);
    }

    /**
     * Releases in order: the main content, shop data when needClear is set, the activity
     * reference, then both bus subscriptions. The subscription fields are nulled, so the init
     * guards would register them anew.
     */
    public void onDestroy() {
        eshopMainUiManager.onDestroy();

        //页面销毁时，才通知加指定标志加载的数据进行清理
        if (needClear) {
            ShopManager.INSTANCE.clearData();
        }

        if (weakReference != null) {
            weakReference.clear();
        }

        if (paySub != null) {
            paySub.unsubscribe();
            paySub = null;
        }
        if (rewardRx != null) {
            rewardRx.unsubscribe();
            rewardRx = null;
        }
    }


    /**
     * @param left 刘海临近屏幕的左侧
     * @param top  刘海临近屏幕的顶部
     */
    public void onNotchUpdate(int left, int top, final int notchWidth, final int notchHeight) {
        // Forwards the notch position and size to the main content manager unchanged.
        eshopMainUiManager.onNotchUpdate(left, top, notchWidth, notchHeight);
    }
}
