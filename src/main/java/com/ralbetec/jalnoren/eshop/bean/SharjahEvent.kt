/*
 * Builds event records about a product and turns them into string maps. Each factory in the CREATE
 * companion fills only the fields its event kind needs. toMap then serializes the instance with
 * Gson and reads the JSON back as a Map<String, String>.
 */
package com.ralbetec.jalnoren.eshop.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Every field is nullable and defaults to null. Gson leaves out null fields by default, so unset
 * fields produce no key in toMap.
 */
data class SharjahEvent(
    val productId: String? = null,
    val productName: String? = null,
    val style: String? = null,
    val selectStyle: String? = null,
    val selectAction: String? = null,
    val pageCode: String? = null,
    val failMsg: String? = null,
    val sectionCode: String? = null,
    val btnSate: String? = null,
    val goodState: String? = null,
    val rewardExposure: String? = null,
    val payExposure: String? = null
){
    companion object CREATE{
        /**
         * The extra fields are set to "" rather than null, so their keys appear in the map with
         * empty values, while selectStyle, selectAction, pageCode and failMsg are left out.
         */
        fun show(productId: String, productName: String, style: String): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, style = style, sectionCode = "", btnSate = "", goodState = "", rewardExposure = "", payExposure = "")
        /**
         * A null btnSate or goodState passed in is dropped from the map, but a "" is kept.
         */
        fun showV2(productId: String, productName: String, style: String,btnSate: String?,goodState: String?): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, style = style, sectionCode = "",btnSate = btnSate, goodState = goodState, rewardExposure = "", payExposure = "")

        /**
         * Only four fields are set here, so click("1","A","s","x").toMap() gives just productId,
         * productName, style and selectStyle.
         */
        fun click(productId: String, productName: String, style: String, selectStyle: String): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, style = style, selectStyle = selectStyle)

        /**
         * The parameter order is goodState then btnSate, the reverse of showV2, so positional
         * callers must not swap them.
         */
        fun clickV2(productId: String, productName: String, style: String, selectStyle: String,goodState: String?,btnSate: String?): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, style = style, selectStyle = selectStyle,sectionCode = "",btnSate = btnSate,goodState = goodState, rewardExposure = "", payExposure = "")

        fun clickFeedback(productId: String, productName: String, selectAction: String): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, selectAction = selectAction)

        fun pay(productId: String, productName: String, style: String, pageCode: String): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, style = style, pageCode = pageCode)

        //激励积分相关
        fun detailShow(productId: String, productName: String, rewardExposure: String?,payExposure: String?): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName,rewardExposure=rewardExposure,payExposure=payExposure)
        //积分专区点击
        fun detailClick(productId: String, productName: String, sectionCode: String): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, sectionCode = sectionCode)
        //积分专区反馈
        fun detailClickFeedback(productId: String, productName: String, selectAction: String): SharjahEvent =
            SharjahEvent(productId = productId, productName = productName, selectAction = selectAction)
    }

    fun toMap(): Map<String,String> {
        // A TypeToken subclass is needed because the generic Map type is erased at runtime.
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        // The JSON round trip turns the non-null properties into String entries under their
        // property names.
        return Gson().fromJson(Gson().toJson(this), type)

    }
}
