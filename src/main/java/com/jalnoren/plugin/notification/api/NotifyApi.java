package com.jalnoren.plugin.notification.api;

import com.jalnoren.plugin.notification.bean.NotifyBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推送请求接口
 *
 */
public interface NotifyApi {

    /**
     * 启动的时候请求推送内容
     */
    @FormUrlEncoded
    @POST
    Call<NotifyBean> requestPush(@Url String url, @Field("platform") String platform
            , @Field("channel") String channel
            , @Field("lang") String lang
            , @Field("age") String ageIndex);
}
