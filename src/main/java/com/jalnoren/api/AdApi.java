package com.jalnoren.api;

import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.download.RetrofitHolder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 广告与应用 key 的服务器接口（Retrofit，在 RetrofitHolder 上）
 */
public interface AdApi {

    static AdApi getInstance() {
        return RetrofitHolder.getRetrofit().create(AdApi.class);
    }

    /**
     * 第三方广告的素材
     */
    @GET
    Call<ThirdPartyADBean> getThirdPartyAd(@Url String url);

    /**
     * @param platform 平台（"2" 为 Android）；channel 渠道号
     */
    @FormUrlEncoded
    @POST
    Call<RequestKeyBean> getAppKeys(@Url String url, @Field("platform") String platform, @Field("channel") String channel);
}
