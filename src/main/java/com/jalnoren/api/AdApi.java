package com.jalnoren.api;

import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.download.RetrofitHolder;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 广告接口（Retrofit，在 RetrofitHolder 上）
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
}
