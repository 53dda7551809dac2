/*
 * Drives the side panel of a shop product detail screen: the product icon with its shadow, the
 * title and description, a pay button and a reward button with their prices. The caller sets the
 * button visibilities through refreshBtnState and then fills the panel through refreshUi.
 * relayoutUi reads the visibilities that refreshBtnState left, so that call must come first.
 * Prices come either from the local pay data (showPrice) or, when the host callback asks for it,
 * from an asynchronous store lookup (requestPrice). Each price path ends in resizePay and
 * relayoutUi. Each delayed layout step posts to the view queue so it runs after measurement.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopDetailLayoutSidebarBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.manager.EshopUiCreator;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EshopSideBarUiManager {
    private static final String TAG = "EshopSideBarUiManager";

    /**
     * Generated view binding for the sidebar layout. Every method reads and writes views only
     * through it, so all of them must run on the UI thread.
     */
    private EshopDetailLayoutSidebarBinding binding;

    /**
     * Set after construction through setOnPayClick. The click lambdas in initView read it when a
     * tap happens, so a later replacement takes effect without re-registering.
     */
    private View.OnClickListener onPayClick;

    private View.OnClickListener onRewardClick;

    /**
     * The binding must already be inflated, because initView adds animations, click handlers and a
     * transition name to its views straight away.
     */
    public EshopSideBarUiManager(EshopDetailLayoutSidebarBinding binding) {
        this.binding = binding;
        initView();
    }

    /**
     * Runs once per instance. Later refreshes change visibility, text and colour, but never these
     * handlers or the transition name.
     */
    private void initView() {
        UIUtils.INSTANCE.setButtonAni(binding.rlPay);
        UIUtils.INSTANCE.setButtonAni(binding.rlReward);

        //适配
        LayoutUtil.adapterView4RL(binding.getRoot(), AutoLayout.getPhoneHeight(), 0);

        ViewCompat.setTransitionName(binding.rlIcon, "shareIcon");

        // A tap before any listener is set is ignored instead of throwing, because the stored
        // listener is checked for null on each click.
        binding.rlPay.setOnClickListener(v -> {
            if (onPayClick != null) {
                onPayClick.onClick(v);
            }
        });

        binding.rlReward.setOnClickListener(v -> {
            if (onRewardClick != null) {
                onRewardClick.onClick(v);
            }
        });

        // The placeholder icon image depends on whether the app is the international build.
        // refreshUi shows it only when the product has no icon URL.
        binding.ivDefault.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
    }

    /**
     * Each stroke colour string in the bean must be valid for Color.parseColor, which throws
     * IllegalArgumentException otherwise. An empty pay image URL falls back to the bean's local
     * default resource.
     */
    private void updatePayBtn(EshopStateUiBean eshopStateUiBean) {
        String payUrl = eshopStateUiBean.getDetailPayBtn();

        if (TextUtils.isEmpty(payUrl)) {
            binding.ivPay.setImageResource(eshopStateUiBean.getDefaultDetailPayRes());
        } else {
            EshopImageLoadManager.loadImage(binding.ivPay, payUrl, eshopStateUiBean.getDefaultDetailPayRes());
        }

        //价格文字
        binding.tvPay.setStrokeColor(Color.parseColor(eshopStateUiBean.getDetailPayStroke()));
        binding.tvOriginPrice.setStrokeColor(Color.parseColor(eshopStateUiBean.getDetailPayStroke()));

        // Removes the grey saturation filter that the default branch of refreshBtnState may have
        // applied. Without it, a product that becomes payable would keep a greyed pay image.
        binding.ivPay.setColorFilter(null);
    }

    /**
     * isShowReward toggles only the price row inside the reward button. The button's own
     * visibility is left to refreshBtnState, and resizeReward may hide the price row again later.
     */
    private void updateRewardBtn(EshopStateUiBean eshopStateUiBean, boolean isShowReward) {
        //观看广告，免费解锁，XX道具
        binding.rlRewardPrice.setVisibility(isShowReward ? View.VISIBLE : View.GONE);
        binding.tvReward.setStrokeColor(Color.parseColor(eshopStateUiBean.getTxtStroke()));
        binding.tvRewardPrice.setStrokeColor(Color.parseColor(eshopStateUiBean.getTxtStroke()));
        binding.tvReward.setStrokeText(eshopStateUiBean.getBtnDetailText());

        // Only the left margin comes from the bean, so the label offset can differ per state. The
        // remaining margins are zero.
        LayoutUtil.adapterView4LL(binding.tvReward, 0, 0, eshopStateUiBean.getDetailTxtMarginLeft(), 0, 0, 0);
        EshopImageLoadManager.loadImage(binding.ivReward, eshopStateUiBean.getBtnUrl(), eshopStateUiBean.getDefaultDetailBtn());
    }

    /**
     * 控制底部按钮显示状态
     */
    public void refreshBtnState(int status, ProductDetailBean detailBean) {
        // Sets only which of the pay button, purchased mark, reward button and tips row are
        // visible. Texts and images are filled later by refreshUi, which also reads these
        // visibilities when computing heights.
        EshopLogUtil.e(TAG, status);
        switch (status) {
            // Statuses 2 and 3 fall through to the same purchased layout, with the pay button
            // hidden and the reward button kept visible.
            case 3:
            case 2://已购买
                binding.rlPay.setVisibility(View.GONE);
                binding.ivPurchased.setVisibility(View.VISIBLE);
                binding.rlReward.setVisibility(View.VISIBLE);
                binding.rlRewardTips.setVisibility(View.GONE);
                break;
            case 1://广告免费可以解锁
                binding.rlPay.setVisibility(View.GONE);
                binding.ivPurchased.setVisibility(View.GONE);
                binding.rlReward.setVisibility(View.VISIBLE);
                binding.rlRewardTips.setVisibility(View.GONE);
                break;
            case 4://有广告 可以付费购买
                binding.rlPay.setVisibility(View.VISIBLE);
                UIUtils.INSTANCE.setButtonAni(binding.rlPay);
                binding.ivPurchased.setVisibility(View.GONE);
                //常规版本不显示看广告按钮
                binding.rlReward.setVisibility(View.GONE);
                binding.rlRewardTips.setVisibility(View.GONE);
                break;
            case 6://随机解锁
                // Looks up the free-try handler by the goods ID as a string. A type of -1 from it
                // hides the reward button, and refreshUi later skips the reward setup for the same
                // type.
                IEshopFreeTry iFreeTry = FreeTryManager.get().getFreeTryImp(String.valueOf(detailBean.getGoodsID()));
                binding.rlPay.setVisibility(View.VISIBLE);
                UIUtils.INSTANCE.setButtonAni(binding.rlPay);
                binding.rlReward.setVisibility(iFreeTry.getType() == -1 ? View.GONE : View.VISIBLE);
                binding.ivPurchased.setVisibility(View.GONE);
                binding.rlRewardTips.setVisibility(ShopManager.INSTANCE.isInternationalApp() ? View.VISIBLE : View.GONE);
                break;
            // Any status not listed, including 5 and 0, shows a pay button that cannot be used.
            // Its animation is cleared, and its image and price strokes are greyed.
            default://有广告 不能购买
                binding.rlPay.setVisibility(View.VISIBLE);
                binding.ivPurchased.setVisibility(View.GONE);
                UIUtils.INSTANCE.setButtonAniClear(binding.rlPay);

                // Saturation 0 turns the pay image greyscale. updatePayBtn resets the filter to
                // null when a payable state is drawn.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                binding.ivPay.setColorFilter(cf);
                binding.tvPay.setStrokeColor(Color.parseColor("#818181"));
                binding.tvOriginPrice.setStrokeColor(Color.parseColor("#818181"));

                binding.rlReward.setVisibility(View.GONE);
                binding.rlRewardTips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 重新布局
     */
    private void relayoutUi() {

        // Asks the title and content to redraw, then works out the largest height the scrolling
        // content may take. It starts from AutoLayout.getPhoneWidth() and subtracts the space of
        // every visible block below it.
        binding.tvTitle.postInvalidate();
        binding.tvContent.postInvalidate();

        //父控件尺寸变化
        EshopVipConfigBean.VipConfigBean vipConfigBean = EshopConfigManager.get().getDetailVipConfig();
        // The VIP block's space is reserved only when the detail VIP config exists and its isShow
        // flag equals 1.
        boolean showVip = vipConfigBean != null && vipConfigBean.getIsShow() == 1;
        float mAutoLayoutUnit = AutoLayout.getUnitSize();
        int parentHeight = AutoLayout.getPhoneWidth();

        boolean showPay = binding.rlPay.getVisibility() == View.VISIBLE;
        boolean showReward = binding.rlReward.getVisibility() == View.VISIBLE;
        boolean showOffTag = binding.tvGoodsTips.getVisibility() == View.VISIBLE;

        int payHeight = 0;
        int rewardHeight = 0;
        int tipsHeight = 0;
        // All sizes are in AutoLayout units scaled by getUnitSize(). With a unit of 1.0, a shown
        // VIP block reserves 126 pixels.
        int vipHeight = showVip ? (int) (126 * mAutoLayoutUnit) : 0;

        //优惠标签
        if (showOffTag) {
            tipsHeight = (int) (147 * mAutoLayoutUnit);
        }

        // When both buttons show, each gets a smaller height and margin: pay 153 and reward 147,
        // against 163 each when shown alone. The margins set here match those heights.
        if (showReward) {
            LayoutUtil.adapterView4LL(binding.rlPay, 0, 0, 0, 13, 0, 16);
            if (showPay) {
                payHeight = (int) (153 * mAutoLayoutUnit);
            }
        } else {
            LayoutUtil.adapterView4LL(binding.rlPay, 0, 0, 0, 13, 0, 23);
            if (showPay) {
                payHeight = (int) (163 * mAutoLayoutUnit);
            }
        }

        if (showPay) {
            LayoutUtil.adapterView4LL(binding.rlReward, 0, 0, 0, 0, 0, 23);
            if (showReward) {
                rewardHeight = (int) (147 * mAutoLayoutUnit);
            }
        } else {
            LayoutUtil.adapterView4LL(binding.rlReward, 0, 0, 0, 13, 0, 23);
            if (showReward) {
                rewardHeight = (int) (163 * mAutoLayoutUnit);
            }
        }
        // Example at unit 1.0 with VIP, the tag, pay and reward all visible: 126 + 147 + 153 + 147
        // = 573 is subtracted from the starting width. With only pay visible and nothing else, 163
        // is subtracted.
        parentHeight = parentHeight - vipHeight - payHeight - rewardHeight - tipsHeight;
        final int maxH = parentHeight;

        // Posted so that the measured heights of the title, content and icon exist before they are
        // read. The container then becomes the smaller of the content height (including 84 units
        // of padding) and maxH.
        binding.llNsContainer.post(new Runnable() {
            @Override
            public void run() {
                //初始尺寸
                int contentH = (int) (binding.tvTitle.getMeasuredHeight() + binding.tvContent.getMeasuredHeight() + binding.rlIcon.getMeasuredHeight() + 84 * AutoLayout.getUnitSize());

                ViewGroup.LayoutParams lp = binding.llNsContainer.getLayoutParams();
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lp;
                if (contentH >= maxH) {
                    rl.height = maxH;
                    binding.llNsContainer.requestLayout();
                } else {
                    rl.height = contentH;
                    binding.llNsContainer.requestLayout();
                }

                //Tag 长度变化适配
                binding.tvTps.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the tips text is laid out. Widths up to 225 units leave the
                        // tips row as it is, and wider text is capped at 480 units. Example at
                        // unit 2.0: a width of 1000 gives 450 < 1000, so the row is set to
                        // min(1000, 960) = 960.
                        int w = (binding.tvTps.getWidth());
                        int t = (int) (225 * AutoLayout.getUnitSize());
                        int m = (int) (480 * AutoLayout.getUnitSize());
                        if (w > t) {
                            //最多480
                            w = Math.min(w, m);
                            LayoutUtil.adapterView4RL(binding.llTips, w, 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * 更新UI状态
     */
    public void refreshUi(int status, ProductDetailBean bean, EshopPayDataBean payDataBean) {

        //先清空
        binding.tvPay.setStrokeText("");
        // Together with the line above, every text is blanked before any refill. Fields the new
        // product lacks therefore stay empty instead of keeping the previous product's text, and
        // the texts stay blank while an asynchronous price request is pending.
        binding.tvTitle.setStrokeText("");
        binding.tvOriginPrice.setStrokeText("");
        binding.tvContent.setStrokeText("");
        binding.tvReward.setStrokeText("");
        binding.tvTps.setStrokeText("");

        binding.tvContent.postInvalidate();
        binding.tvPay.postInvalidate();
        binding.tvReward.postInvalidate();
        binding.tvTps.postInvalidate();
        binding.tvTitle.postInvalidate();
        binding.tvOriginPrice.postInvalidate();
        binding.rlRewardTips.setVisibility(View.GONE);

        // There are two price paths. When the host callback returns true from reloadPayInfo, a
        // loading view is shown and the store is queried, and layout is redone in that callback.
        // Otherwise the local pay data fills the texts at once.
        if (ShopManager.INSTANCE.getCallback() != null && ShopManager.INSTANCE.getCallback().reloadPayInfo()) {
            binding.btnLoading.setVisibility(View.VISIBLE);
            requestPrice(bean, payDataBean);
        } else {
            //更新UI
            showPrice(payDataBean);
            resizePay();
        }

        //是否显示原价特惠标签
        if (payDataBean.getOriginGoodsType() == 1) {
            binding.tvGoodsTips.setVisibility(View.VISIBLE);
        } else {
            binding.tvGoodsTips.setVisibility(View.GONE);
        }

        //商品icon
        String iconUrl = bean.getGoodsIcon();
        // The shadow is cleared on every refresh, so the previous product's shadow never stays
        // under a new icon or behind the placeholder.
        binding.ivShadow.setVisibility(View.INVISIBLE);
        binding.ivShadow.setImageDrawable(null);
        if (TextUtils.isEmpty(iconUrl)) {
            binding.ivIcon.setVisibility(View.INVISIBLE);
            binding.ivShadow.setVisibility(View.INVISIBLE);
            binding.ivPlaceHolder.setVisibility(View.VISIBLE);
            binding.ivDefault.setVisibility(View.VISIBLE);
        } else {
            binding.ivIcon.setVisibility(View.VISIBLE);
            binding.ivShadow.setVisibility(View.VISIBLE);
            binding.ivPlaceHolder.setVisibility(View.GONE);
            binding.ivDefault.setVisibility(View.GONE);
            // Nothing is done on a failed load, so the icon view stays visible with whatever the
            // loader left in it.
            EshopImageLoadManager.loadImage(binding.ivIcon, iconUrl, new ImageLoaderListener() {
                @Override
                public void onSuccess() {
                    // Posted so that the loaded drawable is already set on the icon view. URLs
                    // ending in gif are skipped, and so is any drawable that is not a
                    // BitmapDrawable.
                    binding.ivIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            //不做gif的处理
                            if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith("gif")) {
                                return;
                            }

                            Drawable iv = binding.ivIcon.getDrawable();
                            if (iv instanceof BitmapDrawable) {
                                // extractAlpha gives an alpha-only copy of the icon bitmap. It is
                                // drawn with black paint and shown in the shadow view behind the
                                // icon.
                                Bitmap sourceBitmap = ((BitmapDrawable) iv).getBitmap();
                                //制作阴影
                                Bitmap targetBitmap = sourceBitmap.extractAlpha();
                                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                                p.setColor(Color.parseColor("#000000"));
                                Canvas c = new Canvas(targetBitmap);
                                c.drawBitmap(targetBitmap, 0, 0, p);
                                //显示
                                binding.ivShadow.setImageBitmap(targetBitmap);
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        }

        // Only statuses 1, 2, 3, 4 and 6 load button images and texts. Any other status keeps the
        // images from earlier refreshes and the greyed look set by refreshBtnState.
        switch (status) {
            case 1:
                //免费观看
                EshopStateUiBean eshopAdUiBean = EshopUiCreator.getUi(status);
                updateRewardBtn(eshopAdUiBean, true);
                break;
            case 2:
            case 3:
                //免费
                EshopStateUiBean rewardPass = EshopUiCreator.getUi(status);
                updateRewardBtn(rewardPass, false);
                break;
            case 4:
                //可以免费观看或付费购买
                EshopStateUiBean adAndPay = EshopUiCreator.getUi(status);
                updatePayBtn(adAndPay);
                break;
            case 6:
                //随机解锁
                IEshopFreeTry iFreeTry = FreeTryManager.get().getFreeTryImp(String.valueOf(bean.getGoodsID()));
                EshopStateUiBean uiBean = iFreeTry.getData();
                updatePayBtn(uiBean);
                // A type of -1 means no free-try option, so only the pay button is styled and the
                // tips row stays hidden.
                if (iFreeTry.getType() != -1) {
                    GameFreeConfigBean configBean = FreeTryManager.get().getFreeTryConfigByGoodsId(String.valueOf(bean.getGoodsID()));

                    //拼接随机解锁的提示文案
                    if (configBean.isShowUnlockTimeTips()) {
                        binding.rlRewardTips.setVisibility(View.VISIBLE);
                        binding.tvTps.setStrokeText(configBean.getUnlockTimeTips());
                    } else {
                        binding.rlRewardTips.setVisibility(View.GONE);
                    }

                    //道具解锁显示文字
                    if (iFreeTry.getType() == 3) {
                        // For type 3 the reward label is replaced with "X" followed by the needed
                        // item count, for example "X3". This changes the bean returned by getData
                        // before updateRewardBtn draws it.
                        uiBean.setBtnDetailText("X" + configBean.getNeedPropsNum());
                    }
                    updateRewardBtn(uiBean, false);
                } else {
                    binding.rlRewardTips.setVisibility(View.GONE);
                }
                break;
        }

        // Layout runs here with the texts present at this point. On the store path the prices are
        // still blank, so requestPrice's callback calls relayoutUi again once the texts are
        // filled.
        relayoutUi();
        resizeReward(status);
    }

    /**
     * 获取商品信息
     */
    private void requestPrice(ProductDetailBean inAppGoodsDetail, EshopPayDataBean payDataBean) {
        // Called only from refreshUi after the host callback was found non-null, so the callback
        // is not checked again here.
        if (inAppGoodsDetail == null) {
            return;
        }

        // The sale SKU is always queried. The product's own in-app SKU is added only when it
        // differs, so the request has one or two entries.
        List<String> skus = new ArrayList<>();

        String originSku = inAppGoodsDetail.getInAppProductID();
        String skuId = payDataBean.getSku();
        skus.add(skuId);

        if (!TextUtils.equals(skuId, originSku)) {
            skus.add(originSku);
        }

        //获取商品信息
        EshopLogUtil.e(TAG, JsonUtil.toJson(payDataBean));
        // The callback result is keyed by SKU. A missing or empty entry for the sale SKU counts as
        // no store data.
        ShopManager.INSTANCE.getCallback().getComProductInfo(skus, new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> stringStringMap) throws Exception {
                String skuJson = stringStringMap.get(skuId);
                String originSkuJson = stringStringMap.get(originSku);
                EshopLogUtil.e(TAG, skuJson);
                // In the international build an empty result changes nothing, so the loading view
                // stays and the texts stay blank. Other builds fall back to the local prices.
                if (TextUtils.isEmpty(skuJson)) {
                    //不是国际服为空时，使用默认的
                    if (!ShopManager.INSTANCE.isInternationalApp()) {
                        binding.btnLoading.setVisibility(View.GONE);
                        //显示默认价格
                        showPrice(payDataBean);
                        resizePay();
                        relayoutUi();
                    }
                } else {
                    binding.btnLoading.setVisibility(View.GONE);
                    EshopComInfoBean comInfoBean = JsonUtil.fromJson(skuJson, EshopComInfoBean.class);
                    EshopComInfoBean originComInfo = null;
                    if (!TextUtils.isEmpty(originSkuJson)) {
                        originComInfo = JsonUtil.fromJson(originSkuJson, EshopComInfoBean.class);
                    }

                    //商品名称
                    String productName = comInfoBean.getName();
                    String productDescription = comInfoBean.getDes();

                    //原始商品
                    if (!TextUtils.equals(skuId, originSku) && originComInfo != null) {
                        // When the sale SKU is a separate product, the title and description come
                        // from the product's own SKU if that lookup returned data.
                        productName = originComInfo.getName();
                        productDescription = originComInfo.getDes();
                    }

                    //默认价格单位
                    String unit = BBHelper.getAppContext().getString(R.string.eshop_price_unit);
                    // Currency label order: the store's price tag if present, otherwise an empty
                    // label in the international build, otherwise the local resource string.
                    if (!TextUtils.isEmpty(comInfoBean.getPriceTag())) {
                        unit = comInfoBean.getPriceTag();
                    } else if (ShopManager.INSTANCE.isInternationalApp()) {
                        unit = "";
                    }

                    //商店价格
                    binding.tvPay.setStrokeText(" " + unit + " " + comInfoBean.getPrice() + " ");
                    binding.tvTitle.setStrokeText(productName);
                    binding.tvContent.setStrokeText(productDescription);

                    // When the product hides its original price, both original price rows are
                    // hidden. Otherwise the original price is formatted from the store's micro
                    // amount, and the reward row shows the store price.
                    if (inAppGoodsDetail != null && !inAppGoodsDetail.showOriginPrice()) {
                        binding.rlOriginPrice.setVisibility(View.GONE);
                        binding.rlRewardPrice.setVisibility(View.GONE);
                    } else if (inAppGoodsDetail != null) {
                        //原价
                        binding.rlOriginPrice.setVisibility(View.VISIBLE);
                        binding.tvOriginPrice.setStrokeText(" " + unit + " " + inAppGoodsDetail.getFormatOriginPrice(comInfoBean.getPriceAmountMicros()) + " ");
                        binding.rlRewardPrice.setVisibility(View.VISIBLE);
                        binding.tvRewardPrice.setStrokeText(" " + unit + " " + comInfoBean.getPrice() + " ");
                    }

                    binding.tvPay.invalidate();
                    binding.tvOriginPrice.invalidate();

                    //重新布局
                    resizePay();
                    // Resize and relayout come after the texts are set, because both posted steps
                    // measure the new text widths.
                    relayoutUi();
                }
            }
        });
    }

    /**
     * iab_priceMicros	价格的微单位 例： 200 ---> 200000000
     * iab_price 商店价格
     * object_origin_price 后台原价
     * <p>
     * 按商店价格与后台原价的比例换算原价，解析失败时返回 object_origin_price
     */
    public static String getOriginPrice(long iab_priceMicros, String iab_price, String object_origin_price) {
        // The store price is divided by the backend price to get a ratio, and the micro amount
        // divided by that ratio gives the original price in whole units. Example: micros 2000000,
        // iab_price "2", object_origin_price "4" gives ratio 0.5 and price 4.0, returned as "4".
        try {
            double object_origin_priceDouble = Double.parseDouble(object_origin_price);
            double iab_priceDouble = Double.parseDouble(iab_price);
            double unitDouble = iab_priceDouble / object_origin_priceDouble;

            //iab_priceMicros / unit 得到新价格
            double price = iab_priceMicros / unitDouble / 1000000L;
            double roundPrice = Math.round(price);
            double diff = roundPrice - price;//判断进位后的差

            //判断是否有差
            if (diff == 0) {
                // A whole number is returned without decimals. Otherwise the text is formatted to
                // two decimals with a fixed locale: 1500000 micros with "1.5" and "2.5" gives
                // about 2.5, returned as "2.50".
                return String.valueOf((long) price);
            } else {
                //格式化，防止小数位超过两位
                return String.format(Locale.CHINESE, "%.2f", price);
            }
        } catch (Exception e) {
            // A null or non-numeric price string throws inside the try block, and the backend
            // price is returned unchanged.
            e.printStackTrace();
            return object_origin_price;
        }
    }

    /**
     * 根据文本长度调整奖励按钮内容的排列
     */
    private void resizeReward(int status) {
        // Only status 1 shows a price inside the reward button. The 100 ms delay lets the label
        // and price row be measured before their widths are compared with the placeholder width.
        if (status == 1) {
            binding.rlReward.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //广告最大宽度
                    int adMax = binding.viewRewardHolder.getWidth();
                    //广告文字的宽度
                    int w1 = binding.tvReward.getWidth();
                    //广告的行数
                    int h1 = binding.tvReward.getLineCount();
                    //广告文字宽度 + 原价
                    int adAndPrice = (int) (binding.tvReward.getWidth() + binding.rlRewardPrice.getWidth() + (AutoLayout.getUnitSize() + 0.5) * 13);

                    //广告超出一行，不显示原价
                    if (w1 > adMax || h1 > 1) {
                        // A label wider than the placeholder, or one that wraps, leaves no room,
                        // so the original price row is hidden.
                        EshopLogUtil.e("resizeReward", "行数大于两行，不显示原价");
                        binding.rlRewardPrice.setVisibility(View.GONE);
                    } else if (adAndPrice > adMax) {
                        //按钮内竖排
                        EshopLogUtil.e("resizeReward", "换行显示原价");
                        // Label, price and a 13-unit gap together are too wide for one line, so
                        // the price is stacked under the label. Otherwise both sit side by side.
                        binding.rlRewardPrice.setVisibility(View.VISIBLE);
                        binding.llReward.setOrientation(LinearLayout.VERTICAL);
                    } else {
                        //按钮内横排
                        EshopLogUtil.e("resizeReward", "一行可以显示原价");
                        binding.rlRewardPrice.setVisibility(View.VISIBLE);
                        binding.llReward.setOrientation(LinearLayout.HORIZONTAL);
                    }
                }
            }, 100);
        } else {
            // For every other status the price row inside the reward button is hidden, whatever
            // updateRewardBtn or requestPrice set.
            binding.rlRewardPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between a single row and a stacked layout for the pay price and original price, 100
     * ms later so that the new text widths are measured.
     */
    private void resizePay() {
        binding.rlPay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The combined width includes a 13-unit gap. Only a strictly smaller total than
                // the placeholder keeps a single row, and an equal width stacks the prices.
                int payMax = binding.viewPayHolder.getWidth();
                //价格文字宽度 + 原价
                int priceWithOrigin = (int) (binding.tvPay.getWidth() + binding.rlOriginPrice.getWidth() + (AutoLayout.getUnitSize() + 0.5) * 13);

                //按钮内横排
                if (priceWithOrigin < payMax) {
                    binding.llPrice.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    //竖排
                    binding.llPrice.setOrientation(LinearLayout.VERTICAL);
                }
            }
        }, 100);
    }

    /**
     * 显示默认价格信息
     */
    private void showPrice(EshopPayDataBean payDataBean) {
        // Local fallback. All three prices use the local unit resource, and the reward row shows
        // the original price, not the sale price.
        binding.tvPay.setStrokeText(" " + BBHelper.getAppContext().getString(R.string.eshop_price_unit) + " " + payDataBean.getPrice() + " ");
        binding.tvOriginPrice.setStrokeText(" " + BBHelper.getAppContext().getString(R.string.eshop_price_unit) + " " + payDataBean.getOriginPrice() + " ");
        binding.tvRewardPrice.setStrokeText(" " + BBHelper.getAppContext().getString(R.string.eshop_price_unit) + " " + payDataBean.getOriginPrice() + " ");
        binding.tvTitle.setStrokeText(payDataBean.getGoodsName());
        binding.tvContent.setStrokeText(payDataBean.getDescription());

        //原价与售价相同则隐藏原价
        if (TextUtils.equals(payDataBean.getPrice(), payDataBean.getOriginPrice())) {
            // Prices are compared as strings, so "6" and "6.00" count as different and the
            // original price rows are shown.
            binding.rlOriginPrice.setVisibility(View.GONE);
            binding.rlRewardPrice.setVisibility(View.GONE);
        } else {
            binding.rlOriginPrice.setVisibility(View.VISIBLE);
            binding.rlRewardPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 原价和售价相同时隐藏，解析失败时也隐藏
     */
    private boolean hideOriginPrice(String originPrice, String price) {
        // Returns false only when both strings parse and the numbers differ. Equal strings, equal
        // numbers such as "6" and "6.00", a null value or unparseable text all return true.
        if (TextUtils.equals(originPrice, price)) {
            return true;
        }

        try {
            double originPriceDouble = Double.parseDouble(originPrice);
            double priceDouble = Double.parseDouble(price);

            //原价不等于售价
            if (originPriceDouble != priceDouble) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return true;
    }

    /**
     * May be called at any time. The click handlers set in initView read the current value on each
     * tap.
     */
    public void setOnPayClick(View.OnClickListener onPayClick) {
        this.onPayClick = onPayClick;
    }

    public void setOnRewardClick(View.OnClickListener onRewardClick) {
        this.onRewardClick = onRewardClick;
    }
}
