/*
 * Retrofit interface for a form-encoded POST to a caller-supplied URL, returning the icon library
 * reply.
 */
package com.jalnoren.plugin.box.api;

import com.jalnoren.plugin.box.bean.IconLibBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IconLibApi {

    @FormUrlEncoded
    @POST
    Call<IconLibBean> fetchIconLib(@Url String url, @Field("lang") String lang);



}
