package com.jalnoren.plugin.parentcenter.login

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder
import com.jalnoren.util.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 家长中心广告的点击上报（Activity/get_ad_count）
 */
object AdReporter {

    fun report(adId: String?) {
        val json = JSONObject().put("ad_id", adId).toString()
        ApiServiceHolder.getService().getAdCount(json).enqueue(object : Callback<BaseRespBean<*>> {
            override fun onResponse(call: Call<BaseRespBean<*>>, response: Response<BaseRespBean<*>>) {
            }

            override fun onFailure(call: Call<BaseRespBean<*>>, t: Throwable) {
                Logger.error("ad report failed " + t.message)
            }
        })
    }
}
