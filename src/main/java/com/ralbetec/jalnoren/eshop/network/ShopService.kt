package com.ralbetec.jalnoren.eshop.network

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData
import com.ralbetec.jalnoren.network.BBNetwork
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 商城接口：页面数据与商品数据
 */
interface ShopService {

    @GET
    fun getPageData(@Url url: String, @Query("key") key: String): Observable<BBResponse<GoodsPageData>>

    @GET
    fun getGoodsDetail(@Url url: String): Observable<BBResponse<InAppProductBean>>

    object Builder {
        private val service: ShopService by lazy { BBNetwork.getInstance().create(ShopService::class.java) }

        fun get(): ShopService = service
    }
}
