/*
 * Declares the registration calls a debug system accepts: pages, widgets, adapters, custom and
 * domain controllers, an entry filter by activity name, and shared key-value info. The nested
 * Default object implements every call as a no-op.
 */
package com.ralbetec.jalnoren.ds.base.base

/**
 * 调试管理系统
 */
interface IDebugSystem {

    fun addPage(page: BasePage)

    fun addWidget(widget: BaseWidget)

    /**
     * Accepts any IDebugAdapter, not only BaseWidget subclasses.
     */
    fun addAdWidget(ad: IDebugAdapter)

    /**
     * 添加用户自定义入口
     */
    fun addController(controller: BaseController)

    /**
     * 添加域名切换入口
     */
    fun addDomainController(controller: BaseController)

    /**
     * 过滤用户自定义入口，只在指定页面才显示
     */
    fun filterDebugEntry(activityName: String)

    /**
     * 添加公共信息
     */
    fun addAppInfo(key: String, value: String)

    /**
     * 默认实现，什么都不需要做
     */
    object Default: IDebugSystem {
        // Each override here ignores its argument and keeps no state, so registering through
        // Default has no visible effect.
        override fun addPage(page: BasePage) {

        }

        override fun addWidget(widget: BaseWidget) {

        }

        override fun addAdWidget(ad: IDebugAdapter) {

        }

        override fun addController(controller: BaseController) {

        }

        override fun addDomainController(controller: BaseController) {

        }

        override fun filterDebugEntry(activityName: String) {

        }

        override fun addAppInfo(key: String, value: String) {

        }
    }
}
