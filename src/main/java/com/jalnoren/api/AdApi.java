package com.jalnoren.api;

import com.jalnoren.bean.RequestKeyBean;
import com.ralbetec.jalnoren.network.BBNetwork;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 广告与应用 key 的服务器接口
 */
public interface AdApi {

    static AdApi getInstance() {
        return BBNetwork.getInstance().create(AdApi.class);
    }

    /**
     * @param platform 平台（"2" 为 Android）；channel 渠道号
     */
    @FormUrlEncoded
    @POST
    Call<RequestKeyBean> getAppKeys(@Url String url, @Field("platform") String platform, @Field("channel") String channel);
}
