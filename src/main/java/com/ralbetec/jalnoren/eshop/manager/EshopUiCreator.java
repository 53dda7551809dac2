/*
 * Builds the button look for a goods item on the shop home list and on its detail page, chosen by
 * a pay-state code through getUi: remote images, fallback drawables, stroke colors, texts and a
 * text margin. Each factory reads the current home and detail config from the EshopConfigManager
 * singleton. It pairs each configured image URL with a local drawable resource as its default, and
 * uses a fixed color whenever a configured color is null or empty. The no-purchase, free-try, VIP
 * and already-bought states start from the default or limit-free bean and overwrite some of its
 * fields, so their results depend on what those base builders set.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;

public class EshopUiCreator {

    //首页
    public static final String DEFAULT_HOME_PAY = "#E67E0E";
    public static final String DEFAULT_HOME_FREE = "#55BB22";

    //详情页
    public static final String DEFAULT_DETAIL_PAY = "#E67E0E";
    public static final String DEFAULT_DETAIL_FREE = "#55BB22";

    /**
     * Fallback stroke color for the enter button in the VIP and already-bought states.
     */
    public static final String DEFAULT_DETAIL_ENTER = "#55BB22";

    /**
     * Paid-goods state: pay images and colors for the home button and the detail pay button, plus
     * the reward-video button on the detail page. Both config beans are dereferenced without a
     * null check, so the config manager has to hold them before any getUi call.
     */
    private static EshopStateUiBean createDefault() {
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();


        String homeBtnImg = homeConfigBean.getPayBtnPic();
        String homeLongImg = homeConfigBean.getPayBtnBigPic();
        String homeTextStroke = TextUtils.isEmpty(homeConfigBean.getPayStrokeColor()) ? DEFAULT_HOME_PAY : homeConfigBean.getPayStrokeColor();
        int btnShortRes = R.drawable.eshop_goods_item_button_short;
        int btnLongRes = R.drawable.eshop_goods_item_button_long;

        String detailBtnUrl = detailBean.getPayBtnPic();
        int detailBtnRes = R.drawable.eshop_detail_bg_pay;

        //商品详情页ui数据
        String detailStroke = TextUtils.isEmpty(detailBean.getPayFontColor()) ? DEFAULT_DETAIL_PAY : detailBean.getPayFontColor();

        String detailRewardBtnUrl = detailBean.getAdBtnPic();
        int detailRewardBtnRes = R.drawable.eshop_detail_bg_reward;
        // The reward stroke is taken as configured, with no fallback color.
        String detailRewardBtnStroke = detailBean.getRewardStrokeColor();

        // The detail text is offset by 116 here, while the limit-free state uses 0.
        float detailMarginLeft = 116;


        return new EshopStateUiBean.Builder()
                //详情页数据
                .setDetailPayBtn(detailBtnUrl)
                .setDetailPayStroke(detailStroke)
                .setDefaultDetailPayRes(detailBtnRes)

                //首页数据
                .setHomeBtnImg(homeBtnImg)
                .setHomeLongImg(homeLongImg)
                .setHomeTextStroke(homeTextStroke)
                .setDefaultHomeBtn(btnShortRes)
                .setDefaultHomeLongBtn(btnLongRes)
                .setDefaultHomeBtn(btnShortRes)


                //激励视频数据
                .setDetailBtnUrl(detailRewardBtnUrl)
                .setDefaultDetailBtn(detailRewardBtnRes)
                .setDetailBtnStroke(detailRewardBtnStroke)

                .setDetailTxtMarginLeft(detailMarginLeft)
                .build();
    }

    /**
     * Limit-free state: free images and colors on the home button and the limit-free label as
     * button text on both pages. On the detail page the pay slot gets the enter image. The
     * reward-video slot gets the free image, the limited drawable and the free stroke.
     */
    private static EshopStateUiBean createLimitFree() {
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();

        //首页相关数据
        String btnTxt = " " + BBHelper.getAppContext().getString(R.string.eshop_limit_free) + " ";

        String homeBtnImg = homeConfigBean.getFreeBtnPic();
        String homeLongImg = homeConfigBean.getFreeBtnBigPic();
        String homeTextStroke = TextUtils.isEmpty(homeConfigBean.getFreeBtnStrokeColor()) ? DEFAULT_HOME_FREE : homeConfigBean.getFreeBtnStrokeColor();

        int btnShortRes = R.drawable.eshop_reward_item_button_short;
        int btnLongRes = R.drawable.eshop_reward_item_button_long;
        ///商品-详情页面数据
        String detailTxt = " " + BBHelper.getAppContext().getString(R.string.eshop_limit_free) + " ";
        String detailBtnUrl = detailBean.getFreeBtnPic();
        float detailMarginLeft = 0f;
        String detailStroke = TextUtils.isEmpty(detailBean.getFreeBtnStrokeColor()) ? DEFAULT_DETAIL_FREE : detailBean.getFreeBtnStrokeColor();


        String detailEnterBtnUrl = detailBean.getEnterBtnPic();
        int detailEnterBtnRes = R.drawable.eshop_detail_bg_limited;
        // The pay slot keeps the pay font color and its fallback, while its image comes from the
        // enter config.
        String detailPayStroke = TextUtils.isEmpty(detailBean.getPayFontColor()) ? DEFAULT_DETAIL_PAY : detailBean.getPayFontColor();
        int detailPayBtnRes = R.drawable.eshop_detail_bg_pay;

        return new EshopStateUiBean.Builder()
                //详情页数据
                .setDetailPayBtn(detailEnterBtnUrl)
                .setDetailPayStroke(detailPayStroke)
                .setDefaultDetailPayRes(detailPayBtnRes)
                .setBtnText(btnTxt)
                .setBtnDetailText(detailTxt)
                //首页数据
                .setHomeBtnImg(homeBtnImg)
                .setHomeLongImg(homeLongImg)
                .setHomeTextStroke(homeTextStroke)
                .setDefaultHomeBtn(btnShortRes)
                .setDefaultHomeLongBtn(btnLongRes)

                ///激励视频数据
                .setDefaultDetailBtn(detailEnterBtnRes)
                .setDetailBtnUrl(detailBtnUrl)
                .setDetailBtnStroke(detailStroke)

                .setDetailTxtMarginLeft(detailMarginLeft)
                .build();
    }

    /**
     * VIP state: the limit-free bean with the home button switched to the purchase image and
     * drawables, and the long image taken from the pay big picture. Both texts become the enter
     * string, and the detail button switches to the enter image, drawable and stroke. Fields it
     * does not touch, such as the home text stroke and the detail text margin of 0, keep their
     * limit-free values.
     */
    private static EshopStateUiBean createVipUser() {
        EshopStateUiBean ui = createLimitFree();
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();

        ui.setHomeBtnImg(homeConfigBean.getPurchaseBtnPic());
        ui.setHomeLongImg(homeConfigBean.getPayBtnBigPic());
        ui.setDefaultHomeBtn(R.drawable.eshop_ic_home_purchase_short);
        ui.setDefaultHomeLongBtn(R.drawable.eshop_ic_home_purchase_long);

        ui.setBtnText(BBHelper.getApplication().getString(R.string.eshop_enter));


        ui.setBtnDetailText(BBHelper.getApplication().getString(R.string.eshop_enter));
        ui.setDefaultDetailBtn(R.drawable.eshop_detail_bg_enter);

        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        ui.setTxtStroke(TextUtils.isEmpty(detailBean.getEnterBtnStrokeColor()) ? DEFAULT_DETAIL_ENTER : detailBean.getEnterBtnStrokeColor());
        ui.setBtnUrl(detailBean.getEnterBtnPic());

        return ui;
    }

    /**
     * Already-bought state: applies the same overrides to the limit-free bean as createVipUser, so
     * both states get the same settings.
     */
    private static EshopStateUiBean createAlreadyBuy() {
        EshopStateUiBean ui = createLimitFree();
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();

        ui.setHomeBtnImg(homeConfigBean.getPurchaseBtnPic());
        ui.setHomeLongImg(homeConfigBean.getPayBtnBigPic());
        ui.setDefaultHomeBtn(R.drawable.eshop_ic_home_purchase_short);
        ui.setDefaultHomeLongBtn(R.drawable.eshop_ic_home_purchase_long);

        ui.setBtnText(BBHelper.getApplication().getString(R.string.eshop_enter));


        ui.setBtnDetailText(BBHelper.getApplication().getString(R.string.eshop_enter));
        ui.setDefaultDetailBtn(R.drawable.eshop_detail_bg_enter);
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        ui.setTxtStroke(TextUtils.isEmpty(detailBean.getEnterBtnStrokeColor()) ? DEFAULT_DETAIL_ENTER : detailBean.getEnterBtnStrokeColor());
        ui.setBtnUrl(detailBean.getEnterBtnPic());
        return ui;
    }

    /**
     * No-purchase state: starts from createDefault and rewrites its home and detail pay values
     * with the same config reads. It then sets an empty button text and replaces the default
     * drawable of the reward-video slot with the pay background.
     */
    private static EshopStateUiBean createNoPurchased() {
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        EshopStateUiBean ui = createDefault();

        //首页相关数据
        String btnTxt = "";

        String homeBtnImg = homeConfigBean.getPayBtnPic();
        String homeLongImg = homeConfigBean.getPayBtnBigPic();
        String homeTextStroke = TextUtils.isEmpty(homeConfigBean.getPayStrokeColor()) ? DEFAULT_HOME_PAY : homeConfigBean.getPayStrokeColor();

        int btnShortRes = R.drawable.eshop_goods_item_button_short;
        int btnLongRes = R.drawable.eshop_goods_item_button_long;
        ui.setHomeBtnImg(homeBtnImg);
        ui.setHomeLongImg(homeLongImg);
        ui.setHomeTextStroke(homeTextStroke);
        ui.setDefaultHomeBtn(btnShortRes);
        ui.setDefaultHomeLongBtn(btnLongRes);


        String detailBtnUrl = detailBean.getPayBtnPic();
        int detailBtnRes = R.drawable.eshop_detail_bg_pay;
        String detailStroke = TextUtils.isEmpty(detailBean.getPayFontColor()) ? DEFAULT_DETAIL_PAY : detailBean.getPayFontColor();
        ui.setDetailPayBtn(detailBtnUrl);
        ui.setDetailPayStroke(detailStroke);
        ui.setDefaultDetailBtn(detailBtnRes);

        ui.setBtnText(btnTxt);
        return ui;
    }

    /**
     * Free-try state: the default bean with the reward text as the button label.
     */
    private static EshopStateUiBean createFreeTry() {
        EshopStateUiBean ui = createDefault();
        ui.setBtnText(BBHelper.getApplication().getString(R.string.eshop_reward_txt));
        return ui;
    }

    /**
     * Maps a pay-state code to a bean built from the config at call time: -1, 0 and 5 give the
     * default look, 1 limit-free, 2 VIP, 3 already bought, and 4 no purchase. For example,
     * getUi(7) matches no case and falls to createFreeTry.
     */
    public static EshopStateUiBean getUi(int payType) {
        EshopStateUiBean stateUi;
        switch (payType) {
            case -1:
            case 0:
            case 5:
                stateUi = EshopUiCreator.createDefault();
                break;
            case 4:
                stateUi = EshopUiCreator.createNoPurchased();//无购买标签
                break;
            case 1:
                stateUi = EshopUiCreator.createLimitFree();//限免
                break;
            case 3:
                stateUi = EshopUiCreator.createAlreadyBuy();
                break;
            case 2:
                stateUi = EshopUiCreator.createVipUser();
                break;
            default:
                stateUi = EshopUiCreator.createFreeTry();//试玩
        }
        return stateUi;
    }
}
