package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.jalnoren.app.App
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.bean.ApiResponse
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 协议组件的逻辑：打开协议界面，协议接口与页面接口，协议更新标记
 */
object AgreementController {
    private val UPDATE_TYPES = arrayOf(
        AgreementManager.AgreementType.PRIVACY,
        AgreementManager.AgreementType.SERVICE,
        AgreementManager.AgreementType.PAY
    )
    private var retrofit: Retrofit? = null

    interface AgreementApi {
        @POST
        fun fetchAgreements(@Url url: String, @Body body: RequestBody): Observable<ApiResponse<AgreementBean>>

        @GET
        fun fetchPage(@Url url: String): Observable<ResponseBody>
    }

    fun initConfig(config: AgreementConfig) {
        AgreementSettings.config = config
    }

    fun setRetrofit(retrofit: Retrofit) {
        this.retrofit = retrofit
    }

    /**
     * setRetrofit 给出的 Retrofit，否则按服务域名创建；没有可用的域名时为 null
     */
    fun getAgreementApi(): AgreementApi? {
        val client = retrofit ?: try {
            Retrofit.Builder()
                .baseUrl(AgreementSettings.baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        } catch (e: Exception) {
            LogUtil.e("[agreement]", e)
            return null
        }
        return client.create(AgreementApi::class.java)
    }

    fun getPageApi(): AgreementApi? = getAgreementApi()

    fun buildRequestBody(params: String?): RequestBody =
        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params ?: "")

    /** 该类协议的本地副本 */
    fun typePath(type: Int) = AgreementFileCache.cacheRoot() + "agreement_" + type + ".html"

    fun updateKey(type: Int) = "agreement_update_$type"

    fun getPath(type: Int): String = if (AgreementFileCache.isCached(typePath(type))) typePath(type) else ""

    fun isUpdate(type: Int) = AgreementCommon.spUtil.getInt(updateKey(type), 0) == 1

    /**
     * 依次拉取各类协议，与本地副本不同的保存下来并标记为已更新
     */
    fun update() {
        val api = getAgreementApi() ?: return
        Observable.fromArray(*UPDATE_TYPES).concatMap { type ->
            api.fetchAgreements(AgreementUrlConfig.AGREEMENT_API, buildRequestBody("type=$type"))
                .map { response -> Pair(type, response) }
                .onErrorResumeNext(Observable.empty())
        }.subscribeOn(Schedulers.io()).subscribe({ (type, response) ->
            val html = response.data?.firstOrNull()?.html
            if (response.isSuccess && !TextUtils.isEmpty(html) && html != AgreementFileCache.readCached(typePath(type))) {
                AgreementFileCache.saveCache(typePath(type), html!!.toByteArray())
                AgreementCommon.spUtil.putInt(updateKey(type), 1)
            }
        }, { e -> LogUtil.e("[agreement]", e) })
    }

    /**
     * 方向未指定时按游戏方向
     */
    fun fillBuilder(activity: Activity, builder: AgreementManager.Builder) {
        if (builder.orientation == 0) {
            if (App.get().isScreenVertical) builder.setScreenPortrait() else builder.setScreenLandscape()
        }
    }

    fun show(activity: Activity, builder: AgreementManager.Builder): Boolean {
        fillBuilder(activity, builder)
        val bean = AgreementInfoBean(builder)
        if (builder.viewType == AgreementManager.ViewType.CONFIRMATION) {
            AgreementConfirmationActivity.start(activity, bean)
        } else {
            openAgreement(activity, bean)
        }
        return true
    }

    fun openAgreement(activity: Activity, bean: AgreementInfoBean) {
        AgreementTitleActivity.launch(activity, bean)
    }

    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
