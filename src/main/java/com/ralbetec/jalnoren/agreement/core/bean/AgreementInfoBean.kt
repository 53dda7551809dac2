package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.agreement.core.common.AgreementController
import com.ralbetec.jalnoren.agreement.core.common.AgreementUrlConfig
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 协议页面的参数，由 Builder 生成，以 JSON（intent 的 "data"）传给协议界面。
 * orientation：1 竖屏，2 横屏；requestCode 为 0 时不需要结果。
 */
class AgreementInfoBean() {
    var title: String? = null
    var titleColor = 0
    var backgroundColor = 0
    var orientation = 0
    var wideViewPort = true
    /** 本地副本：assets 页面（file:///android_asset/…）或缓存文件 */
    var localPath: String? = null
    /** 在线页面 */
    var webUrl: String? = null
    /** 协议接口地址，"?" 后为 POST 的参数 */
    var fetchUrl: String? = null
    /** 先从页面接口取在线内容并缓存，失败时用本地副本 */
    var isOnlineOnly = false
    var requestCode = 0
    /** 权限界面：1 竖屏，2 横屏 */
    var layoutType = 0
    var permissions: List<String?>? = null
    var readButtonText: String? = null
    var spKey: String? = null
    var pageTitle: String? = null
    private var agreeText: String? = null
    private var refuseText: String? = null
    private var updateSpKey: String? = null
    private var jumpLinkBySystemBrowser = false

    constructor(builder: AgreementManager.Builder) : this() {
        title = builder.title
        pageTitle = builder.title
        titleColor = builder.titleColor
        backgroundColor = builder.titleBarColor
        orientation = builder.orientation
        wideViewPort = builder.useWideViewPort
        localPath = builder.path
        webUrl = builder.url
        fetchUrl = builder.h5Url
        isOnlineOnly = builder.isCache
        requestCode = builder.requestCode
        agreeText = builder.confirmStr
        refuseText = builder.cancelStr
        jumpLinkBySystemBrowser = builder.isJumpLinkBySystemBrowser
        val type = builder.agreementType
        if (type != AgreementManager.AgreementType.CUSTOM) {
            // 按类型的协议：从协议接口取，缓存为该类型的本地副本
            if (webUrl == null && localPath == null && fetchUrl == null) {
                fetchUrl = AgreementUrlConfig.AGREEMENT_API + "?type=" + type
                localPath = AgreementController.typePath(type)
            }
            if (AgreementController.isUpdate(type)) {
                updateSpKey = AgreementController.updateKey(type)
            }
        }
    }

    fun orientation() = orientation

    fun requestCode() = requestCode

    fun agreeText() = agreeText

    fun refuseText() = refuseText

    /** 协议有更新时的标记键，同意后清除 */
    fun updateSpKey() = updateSpKey

    /** 由协议确认框打开的页面：先取在线内容 */
    fun setInnerPage(inner: Boolean) {
        isOnlineOnly = inner
    }

    fun setFilePath(path: String?) {
        localPath = path
    }

    fun filePath() = localPath

    /** 链接交给系统浏览器打开 */
    fun openByUrl() = jumpLinkBySystemBrowser

    fun allowsNavigation() = !jumpLinkBySystemBrowser
}
