/*
 * Bundles the tracking values for a shop page: whether it is the home page, two template events
 * and a key; the event getters return copies of the templates with one field filled in.
 */
package com.ralbetec.jalnoren.eshop.bean

/**
 * 埋点相关属性包装类
 */
data class EshopAnalyse constructor(
    val isHomePage: Boolean,
    val payEvent: SharjahEvent,
    val actionEvent: SharjahEvent,
    val aioKey: String
) {

    fun setFromView(from: String) {
        fromView = from
    }

    /**
     * On the home page this returns whatever setFromView stored, which is "" until it is called;
     * elsewhere it ignores that value and returns the detail-page label from getFromPage.
     */
    fun getFromView() = if (isHomePage) {
        fromView
    } else {
        getFromPage()
    }

    // 来自哪个页面
    fun getFromPage() = if (isHomePage) {
        "商城首页"
    } else {
        "商城详情页"
    }

    fun getPayEventWithFailMsg(message: String) = payEvent.copy(failMsg = message)

    fun getActionEvent(action: String) = actionEvent.copy(selectAction = action)

    /**
     * Declared in the body, not the constructor, so it is left out of equals, hashCode, toString
     * and copy; a copy starts again at "".
     */
    private var fromView = ""
}
