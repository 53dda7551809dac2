/*
 * Declares the parent center's HTTP endpoints as a Retrofit interface. RetrofitClient supplies the
 * base URL, the Gson converter and the RxJava adapter, and ApiServiceHolder turns this interface
 * into one shared proxy. Relative paths resolve against that base URL, while an absolute URL in an
 * annotation or an @Url argument replaces it. Methods returning Observable send their request only
 * when subscribed. Methods returning Call are run by the caller through execute or enqueue, with
 * ResponseCallback as one possible callback.
 */
package com.jalnoren.plugin.parentcenter.network;


import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BabyInfoBean;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdActivity;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.ApkDlUrlBean;
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.BaseResponseBean;
import com.jalnoren.plugin.parentcenter.bean.CourseCenterBannerBean;
import com.jalnoren.plugin.parentcenter.bean.DisciplineBean;
import com.jalnoren.plugin.parentcenter.bean.LearningReportBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.VersionBean;
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;
import com.jalnoren.plugin.parentcenter.bean.WxToken;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * 注册操作
     */
    @FormUrlEncoded
    @POST("User/register/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> registerUser( @Field("phone") String phone,
                                                                @Field("ident") String ident,
                                                                @Field("platform") String platform,
                                                                @Field("device_name") String deviceName,
                                                                @Field("password") String password,
                                                                @Field("code") String code );

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("User/sendCode/flag/1")
    Observable<BaseRespBean> sendVerificationCode( @Field("phone") String wxTel );

    /**
     * 密码更新接口
     */
    @FormUrlEncoded
    @POST("User/updatePassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updatePassword( @Field("phone") String phone,
                                                                  @Field("password") String password,
                                                                  @Field("new_password") String newPassword );

    /**
     * 密码重置接口
     */
    @FormUrlEncoded
    @POST("User/resetPassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> resetPassword( @Field("phone") String phone,
                                                                 @Field("code") String code,
                                                                 @Field("new_password") String newPassword );

    /**
     * 关闭设备接口
     */
    @FormUrlEncoded
    @POST("User/offDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> offDevice( @Field("phone") String phone,
                                                             @Field("ident") String ident,
                                                             @Field("platform") String platform,
                                                             @Field("device_name") String deviceName,
                                                             @Field("off_ident") String offIdent,
                                                             @Field("code") String code );

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("User/login/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> login( @Field("phone") String phone,
                                                         @Field("ident") String ident,
                                                         @Field("platform") String platform,
                                                         @Field("device_name") String deviceName,
                                                         @Field("password") String password );

    /**
     * Sends the phone and device ident. The reply is a raw BaseRespBean with no typed payload, so
     * callers can read only its common fields.
     */
    @FormUrlEncoded
    @POST("User/logout/flag/1")
    Observable<BaseRespBean> logout( @Field("phone") String phone,
                                     @Field("ident") String ident );

    /**
     * 账号合并接口
     */
    @FormUrlEncoded
    @POST("Orders/mergePayment/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> mergePayment( @Field("phone") String phone,
                                                                @Field("ident") String ident,
                                                                @Field("dsn") String dsn );

    /**
     * 账号可登录设备获取接口
     */
    @FormUrlEncoded
    @POST("User/getOnlineDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> getOnlineDevices( @Field("phone") String phone );

    /**
     * 账户信息更新接口
     */
    @FormUrlEncoded
    @POST("User/updateUser/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updateUser( @Field("userinfo") String userInfoBean );

    /**
     * 账户合法性判断接口
     */
    @FormUrlEncoded
    @POST("User/checkUser/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> checkUser( @Field("phone") String phone,
                                                             @Field("ident") String ident );

    /**
     * Plain GET with no query or fields. The reply is a list of DisciplineBean inside
     * BaseRespBean.
     */
    @GET("Course/courseList")
    Observable<BaseRespBean<List<DisciplineBean>>> getCourseList();

    /**
     * Same shape as the course list call, but the list holds banner entries.
     */
    @GET("Course/courseBanner")
    Observable<BaseRespBean<List<CourseCenterBannerBean>>> getCourseBanner();

    /**
     * 获取网络课程课程信息
     *
     * @param tel
     *         电话
     */
    @FormUrlEncoded
    @POST("Course/courseInfo")
    Observable<BaseRespBean<List<LearningReportBean>>> getCourseInfo( @Field("tel") String tel );

    /**
     * The whole request is packed into the single form field data, and the reply carries no parsed
     * payload.
     */
    @FormUrlEncoded
    @POST("Course/subCounrseInfo")
    Observable<BaseRespBean> getSubCourseInfo( @Field("data") String data );

    /**
     * Looks up course entries by application key.
     */
    @FormUrlEncoded
    @POST("Course/appCourseInfo")
    Observable<BaseRespBean<List<AppCourseInfoBean>>> getAppCourseInfo( @Field("app_key") String appKey );

    /**
     * Many methods from here on return Call, so nothing is sent until the caller executes or
     * enqueues it.
     */
    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> checkPhoneExist( @Field("phone") String phone );

    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> isLogin( @Field("data") String dsn );

    /**
     * Same key mapping as isLogin, but the reply holds one UserInfoBean rather than a list.
     */
    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> getUserInfo( @Field("data") String dsn );

    /**
     * Sends data and dsn as two separate fields, and the reply carries a TokenKey.
     */
    @FormUrlEncoded
    @POST("User/login_auth")
    Call<BaseRespBean<TokenKey>> loginAuth( @Field("data") String data,
                                            @Field("dsn") String dsn );

    /**
     * The parameter named tel travels under the key data, and the baby record travels under info.
     */
    @FormUrlEncoded
    @POST("User/add_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> addBabyInfo( @Field("data") String tel,
                                                  @Field("info") String babyInfo );

    /**
     * Takes the same two fields as addBabyInfo and differs only in its path.
     */
    @FormUrlEncoded
    @POST("User/update_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> updateBabyInfo( @Field("data") String tel,
                                                     @Field("info") String babyInfo );

    /**
     * Sends dsn, type and id as three string fields.
     */
    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> thumbUpGuest( @Field("dsn") String dsn,
                                     @Field("type") String type,
                                     @Field("id") String id );

    /**
     * Sends only the field data, carrying the value named tel.
     */
    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> getMyThumbUp( @Field("data") String tel );

    /**
     * Sends the same app_key field as getAppCourseInfo, but the reply holds a single AppInfoBean.
     */
    @FormUrlEncoded
    @POST("User/get_apps_info")
    Call<BaseRespBean<AppInfoBean>> getAppsInfo( @Field("app_key") String appKey );

    @FormUrlEncoded
    @POST("Rest/get_info")
    Call<BaseRespBean<RestBean>> getRestInfo( @Field("data") String tel );

    /**
     * Every setting is a String, so callers format states and times as text before the call.
     */
    @FormUrlEncoded
    @POST("Rest/set_info")
    Call<BaseRespBean<RestBean>> setRestInfo( @Field("data") String tel,
                                              @Field("night_state") String nightState,
                                              @Field("day_time") String dayTime,
                                              @Field("night_time") String nightTime,
                                              @Field("use_length") String useLength );

    /**
     * The JSON text of the counts goes in a field whose key is string.
     */
    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> getAdCount( @Field("string") String countJson );

    @FormUrlEncoded
    @POST("Activity/get_ad")
    Call<BaseRespBean<List<AdBean>>> getAd( @Field("pos_name") String posName,
                                            @Field("app_key") String appKey );

    @GET
    Call<ThirdPartyADBean> getThirdPartyAd( @Url String url );

    /**
     * Same request as getThirdPartyAd, returned as an Observable.
     */
    @GET
    Observable<ThirdPartyADBean> getThirdPartyAdRx( @Url String url );

    /**
     * Uses the BaseResponseBean wrapper, a separate type from BaseRespBean.
     */
    @GET
    Observable<BaseResponseBean<List<ActivityBoonBean>>> getActivityBoon( @Url String url );

    /**
     * Combines a URL given by the caller with form fields, and the reply uses the BaseNetBean
     * wrapper.
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<ApkDlUrlBean>> getApkDownloadUrl( @Url String url,
                                                       @Field("lang") String lang,
                                                       @Field("app_key") String appKey,
                                                       @Field("platform") String platform );

    @POST
    Call<BaseRespBean<SignBean>> sign( @Url String url );

    /**
     * The RequestBody is sent as the caller built it, without the Gson converter. Only the reply
     * is parsed by Gson.
     */
    @POST
    Observable<WxToken> postWxRequest( @Url String url,
                                       @Body RequestBody rb );

    /**
     * The absolute URL in the annotation overrides the base URL, so this request goes to that host
     * with six form-encoded fields.
     */
    @POST("https://api.weixin.qq.com/cgi-bin/message/template/subscribe")
    @FormUrlEncoded
    Observable<WxToken> subscribeWxTemplate( @Field("access_token") String token,
                                             @Field("touser") String openId,
                                             @Field("template_id") String templateId,
                                             @Field("scene") String scene,
                                             @Field("title") String title,
                                             @Field("data") String data );

    /**
     * Also uses an absolute URL. The grant type, app id and secret go as form fields.
     */
    @POST("https://api.weixin.qq.com/cgi-bin/token")
    @FormUrlEncoded
    Observable<WxToken> getWxToken( @Field("grant_type") String grant_type,
                                    @Field("appid") String appId,
                                    @Field("secret") String secret );

    @GET("Feedback/get_zip_address")
    Observable<BaseRespBean<List<VideoZipBean>>> getVideoZipAddress();

    /**
     * Plain GET returning a list of AdActivity.
     */
    @GET("Activity/getInfo/flag/1")
    Observable<BaseRespBean<List<AdActivity>>> getActivityInfo();

    @FormUrlEncoded
    @POST
    Observable<BaseRespBean<List<VersionBean>>> getVersionList( @Url String url,
                                                                @Field("platform") String platform,
                                                                @Field("app_key") String appKey,
                                                                @Field("lang") String lang );

    /**
     * All ten values, including the date, are sent as strings, so callers format them first.
     */
    @FormUrlEncoded
    @POST("Feedback/add")
    Observable<BaseRespBean> addFeedback( @Field("equip_id") String equipId,
                                          @Field("tel") String tel,
                                          @Field("equip_name") String equipName,
                                          @Field("contact") String contact,
                                          @Field("wrong_type") String wrongType,
                                          @Field("suggest_discrib") String suggestDiscrib,
                                          @Field("app_name") String appName,
                                          @Field("version") String version,
                                          @Field("system_version") String systemVersion,
                                          @Field("date") String date );

    @FormUrlEncoded
    @POST("User/post_detail_replylist")
    Call<PostRespBean<List<ReplyBean>>> getPostReplyList( @Field("postid") String postId,
                                                          @Field("pno") String pno,
                                                          @FieldMap Map<String, String> params );

    /**
     * Takes the same extra field map as getPostReplyList, but the reply holds one PostContentBean.
     */
    @FormUrlEncoded
    @POST("User/post_detail")
    Call<BaseRespBean<PostContentBean>> getPostDetail( @Field("postid") String postId,
                                                       @FieldMap Map<String, String> params );


}
