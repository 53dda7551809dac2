/*
 * Shows a VIP purchase banner at the bottom of a shop page, built from the VipConfigBean passed to
 * setData. In the international app it is hidden. Otherwise refreshUi sets visibility, images,
 * text colour and caption, then dealWithLink parses the banner link to pick the type label and,
 * for the vipPurchase route, looks up and shows a package price. The showBottom flag, the type
 * label and the from page feed the analytics in recordShow and recordClick. A button click plays a
 * sound, records the click and opens the link through the shop callback.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.net.URLDecoder;

import org.json.JSONObject;

public class BottomView extends RelativeLayout {

    private static final String TAG = "BottomView";
    private static final String INTERFACE_NAME = "jalnoren://";
    private static final String ROUTE_NAME = "vipPurchase";
    private EshopVipConfigBean.VipConfigBean data;
    private ImageView ivBg;
    private ImageView ivPay;
    private ImageView ivStone;
    private AutoStrokeTextView tvContent;
    private AutoStrokeTextView tvBuy;
    private OnClickListener onClickListener;
    private String from;

    private View bottomRoot;
    private boolean showBottom = false;
    private View viewHolder;
    private AutoRelativeLayout rlBtn;
    private View llBuy;
    private final float maxSize = 2338;
    private final int margin = 666;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.eshop_layout_bottom, this);
        ivBg = findViewById(R.id.ivBg);
        bottomRoot = findViewById(R.id.bottomRoot);
        rlBtn = findViewById(R.id.rlBtn);
        ivPay = findViewById(R.id.ivPay);
        ivStone = findViewById(R.id.ivStone);
        tvBuy = findViewById(R.id.tvBuy);
        tvContent = findViewById(R.id.tvContent);
        viewHolder = findViewById(R.id.rlHolder);
        llBuy = findViewById(R.id.llBuy);

        // Setting a listener makes this holder clickable, so taps on it are consumed instead of
        // reaching views underneath.
        findViewById(R.id.clickHolder).setOnClickListener(v -> {
            // 用来占位使用 do nothing
        });

        //设置按钮动画
        UIUtils.INSTANCE.setButtonAni(rlBtn);

        if (ItemSizeManager.get().isNeedResize()) {
            LayoutUtil.adapterView4RL(viewHolder, ItemSizeManager.get().getSideBarWidth(), 0);
        }

        float unit = AutoLayout.getUnitSize();
        // Traced: with unit 1 and phone height 2339 the offset is 666, and with height 2000 it is
        // 666 minus 169.5, which gives 496.5. It is divided by unit again before being applied.
        float makeUp = margin * unit - (2339 * unit - AutoLayout.getPhoneHeight()) / 2;
        LayoutUtil.adapterView4RL(tvContent, 0, 0, makeUp / unit, 0, 0, 0);

        // Posted so the gradient is built after layout, when tvBuy has a real width to span from
        // left to right.
        tvBuy.post(new Runnable() {
            @Override
            public void run() {
                LinearGradient linearGradient = new LinearGradient(0, 0,
                        tvBuy.getWidth(), 0, new int[]{0xFFFFF4D3,
                        0xFFFFDAA0}, null, Shader.TileMode.REPEAT);

                tvBuy.getPaint().setShader(linearGradient);
            }
        });

        // Nothing happens without a non-empty link. Any exception from the listener or the
        // callback is printed and swallowed, so a bad link cannot crash the page.
        rlBtn.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            //点击音效
            EshopSoundManager.INSTANCE.playClick(getContext());

            // 进入支付、会员中心
            if (data != null && !TextUtils.isEmpty(data.getLink())) {
                try {
                    // type is set by dealWithLink and starts as 套餐, so the extra listener runs for
                    // purchase links and for links that were never classified.
                    if (TextUtils.equals("套餐", type) && onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    recordClick();

                    // The last argument is 0 when the banner sits on the 首页 page and 1 everywhere
                    // else.
                    ShopManager.INSTANCE.getCallback().openProtocol(data.getLink(), 0, TextUtils.equals(from, "首页") ? 0 : 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnBottomVipClick(OnClickListener listener) {
        this.onClickListener = listener;
    }


    public boolean isShowBottom() {
        return showBottom;
    }


    public void setData(EshopVipConfigBean.VipConfigBean data) {
        // In the international app the new data is not stored, so refreshUi and dealWithLink never
        // run and showBottom stays false.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            EshopLogUtil.e(TAG, "海外版本，不展示底部Banner");
            setVisibility(GONE);
            showBottom = false;
            return;
        }
        this.data = data;
        EshopLogUtil.e(TAG, "底部Banner的数据是：" + JsonUtil.toJson(data));
        try {
            refreshUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void refreshUi() {
        // A null bean or an isShow of 0 hides the whole banner and clears showBottom, which also
        // silences recordShow.
        if (data == null || data.getIsShow() == 0) {
            setVisibility(GONE);
            showBottom = false;
            return;
        }
        setVisibility(VISIBLE);
        showBottom = true;

        EshopImageLoadManager.loadImage(ivBg, data.getBgPic(), R.drawable.eshop_bottom_bg_default);

        if (TextUtils.isEmpty(data.getBtnPic())) {
            ivPay.setImageResource(R.drawable.eshop_ic_pay);
        } else {
            EshopImageLoadManager.loadImage(ivPay, data.getBtnPic(), R.drawable.eshop_ic_pay);
        }


        llBuy.setVisibility(data.isShowBtnTxt() ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(data.getFontColor())) {
            try {
                tvContent.setTextColor(Color.parseColor(data.getFontColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The text is cleared first so that a null or empty getText does not leave the previous
        // caption showing.
        tvContent.setStrokeText("");
        if (data.isShowDefaultText()) {
            tvContent.setTextUnitSize(46);
            tvContent.setVisibility(VISIBLE);
            tvContent.setStrokeText("超级VIP 解锁旗下200+款APP全部内容");
        } else {
            tvContent.setVisibility(VISIBLE);
            tvContent.setStrokeText(data.getText());
            tvContent.setTextUnitSize(46);
            tvContent.invalidate();
        }

        // Runs last because it can hide the entire banner when no price is found, and it can force
        // llBuy visible regardless of isShowBtnTxt.
        dealWithLink();
    }

    /**
     * These values are reported to analytics. type_home and type_detail are the exposure codes
     * sent by recordShow.
     */
    private String type = "套餐";
    private int type_home = 1;
    private int type_detail = 2;


    private void dealWithLink() {
        if (data == null) {
            return;
        }

        String link = data.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            link = link.replaceFirst(INTERFACE_NAME, "");
            String[] array = link.split("[?]");
            // A link with no ? returns here, leaving type and the price row as they were.
            if (array.length == 0) {
                return;
            } else if (array.length < 2) {
                return;
            }
            if (!TextUtils.isEmpty(array[0])) {
                String[] interfaces = array[0].split("[/]");
                // The path must have exactly two segments. Only the second one is taken as the
                // route name.
                if (interfaces.length != 2) {
                    EshopLogUtil.e(TAG, "dealWithLink,协议异常");
                    return;
                }
                // When the path part is empty this is skipped, so interfaceName keeps its value
                // from an earlier call.
                interfaceName = interfaces[1].trim();

            }

            if (TextUtils.equals(ROUTE_NAME, interfaceName)) {
                type = "套餐";
                ivStone.setVisibility(GONE);
                String dataStr = array[1].replaceFirst(array[0], "");
                if (TextUtils.isEmpty(dataStr) || dataStr.length() <= 1) {
                    return;
                }
                // A leading ? is dropped before parsing.
                if (dataStr.startsWith("?")) {
                    dataStr = dataStr.substring(1);
                }

                // Text not starting with { is treated as URL-encoded JSON, so
                // %7B%22packageID%22%3A%22p1%22%7D decodes to {"packageID":"p1"}.
                if (!dataStr.startsWith("{")) {
                    dataStr = URLDecoder.decode(dataStr, "UTF-8");
                }

                JSONObject json = new JSONObject(dataStr);
                packageID = json.optString("packageID");

                ivStone.setVisibility(GONE);

                String price = ShopManager.INSTANCE.getCallback().getPrice(packageID);
                EshopLogUtil.e(TAG, "获取到的价格数据：" + price);

                // A missing price hides the whole banner. Otherwise the price row is shown with
                // the resource price unit, padded with spaces.
                if (TextUtils.isEmpty(price)) {
                    setVisibility(GONE);
                    showBottom = false;
                } else {
                    llBuy.setVisibility(VISIBLE);
                    tvBuy.setStrokeText(" " + getContext().getString(R.string.eshop_price_unit) +
                            " " + ShopManager.INSTANCE.getCallback().getPrice(packageID) + " ");
                }

            } else {
                // Any other route counts as a VIP centre link, and the price row is left as
                // refreshUi set it.
                type = "VIP中心";
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both are written only by dealWithLink and persist between setData calls.
     */
    private String interfaceName;
    private String packageID;

    public void setFrom(String from) {
        this.from = from;
    }

    public void recordShow() {
        // Only a banner that refreshUi actually made visible is reported.
        if (ShopManager.INSTANCE.isInternationalApp() || !showBottom) {
            return;
        }
        EshopAioManager.recordBottomBannerShow(from, type);
        SharjahEventManager.get().recordBottomShow(from, type);

        if (ShopManager.INSTANCE.getCallback() != null && data != null) {
            // The exposure code is 1 when from is 首页 and 2 otherwise, with the raw link attached.
            ShopManager.INSTANCE.getCallback().onExposure(TextUtils.equals(from, "首页") ? type_home : type_detail, data.getLink());
        }

    }

    private float tranx = 0.04f;

    /**
     * Also called from the button click handler, before the link is opened.
     */
    public void recordClick() {
        EshopAioManager.recordBottomBannerClick(from, type);
        SharjahEventManager.get().recordBottomClick(from, type);
    }



}
