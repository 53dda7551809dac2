package com.ralbetec.jalnoren.ad.wemedia.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;
import com.ralbetec.jalnoren.ad.wemedia.util.PlaceConfigConverter;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自媒体原生：推荐 SDK 为广告位给出的推荐（WMRCoreManager.getData）转为 AdNativeBean，内容的 object 为 RecommendsData；
 * 模板渲染后为推荐项记展示（onShow：音频、统计、黑名单），点击经 JalnoRenAdStrategy.weMediaClick 交给推荐 SDK，关闭停止音频
 */
public class NativeHybridHelper extends BaseNativeHelper {

    public NativeHybridHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        callbackRequest(param, listener);
        WMRCoreManager.getInstance().getData(getPlaceConfig(param), new IGetDataCallback() {
            @Override
            public void success(final List<RecommendsData> list) {
                ThreadHelper.postUiThread(() -> callbackNativeLoad(param, listener, toAdNativeBeans(param, list)));
            }

            @Override
            public void fail(final int code, final String msg) {
                ThreadHelper.postUiThread(() -> callbackRequestFail(param, listener, code, msg));
            }
        });
    }

    /**
     * 参数中的自媒体配置，没有时为这个广告位的一条横图
     */
    private static PlaceConfig getPlaceConfig(AdParam.Native param) {
        WeMediaAdParam weMediaAdParam = param.getWeMediaAdParam();
        if (weMediaAdParam != null) {
            return PlaceConfigConverter.convert(weMediaAdParam);
        }
        return new PlaceConfig(Integer.parseInt(param.getPlacementId()), Collections.singletonList(WeMediaAdParam.ImageType.LANDSCAPE_PIC), 1, 0, "");
    }

    private static List<AdNativeBean> toAdNativeBeans(AdParam.Native param, List<RecommendsData> list) {
        List<AdNativeBean> beans = new ArrayList<>();
        for (RecommendsData data : list) {
            RecommendsBean bean = data.getRecommendsBean();
            List<String> images = new ArrayList<>();
            if (!TextUtils.isEmpty(bean.getLocalImagePath())) {
                images.add(bean.getLocalImagePath());
            }
            images.addAll(bean.getLocalImagePathMap().values());
            AdNativeBean adNativeBean = new AdNativeBean();
            adNativeBean.setAdProviderType(param.getAdProviderType());
            adNativeBean.setAdId(bean.getIdentifier());
            adNativeBean.setContentBean(bean.getAppName(), bean.getAppName(), "", images.get(0), images, "", 0, 0, data);
            adNativeBean.getContent().setAudioTime(bean.getSoundDuration());
            beans.add(adNativeBean);
        }
        return beans;
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, ViewGroup adContainer,
                        AdNativeBean adNativeBean, IBaseNativeViewListener adListener) {
        super.prepare(activity, param, baseNativeView, adContainer, adNativeBean, adListener);
        final RecommendsData data = (RecommendsData) adNativeBean.getContent().getObject();
        List<View> clickViews = baseNativeView.getClickViewList();
        for (int i = 0; clickViews != null && i < clickViews.size(); i++) {
            if (clickViews.get(i) != null) {
                clickViews.get(i).setOnClickListener(v -> {
                    adListener.onAdClick();
                    JalnoRenAdStrategy.weMediaClick(WMRGsonUtil.toJson(data.getRecommendsBean()), adNativeBean.getContent().getWeMediaClickCallback());
                });
            }
        }
        List<View> closeViews = baseNativeView.getCloseViewList();
        for (int i = 0; closeViews != null && i < closeViews.size(); i++) {
            if (closeViews.get(i) != null) {
                closeViews.get(i).setOnClickListener(v -> {
                    data.getIRecommendsAppCallback().onClose(data.getRecommendsBean());
                    adListener.onAdClose();
                });
            }
        }
        data.getIRecommendsAppCallback().onShow(data.getRecommendsBean());
        adListener.onAdShow();
    }
}
