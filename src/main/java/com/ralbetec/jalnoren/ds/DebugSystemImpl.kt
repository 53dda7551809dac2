/*
 * Implements IDebugSystem by forwarding each registration straight into the matching shared
 * collection on DebugSystemConfig, so any code that reads that config sees entries from every
 * caller. None of these methods validate or deduplicate their input.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

object DebugSystemImpl : IDebugSystem {

    override fun addAppInfo(key: String, value: String) {
        // Written by key, so a repeated key replaces the earlier value.
        DebugSystemConfig.appInfoStr[key] = value
    }

    override fun addWidget(widget: BaseWidget) {
        DebugSystemConfig.widgets.add(widget)
    }

    override fun addPage(page: BasePage) {
        DebugSystemConfig.pages.add(page)
    }

    override fun addController(controller: BaseController) {
        DebugSystemConfig.controllers.add(controller)
    }

    override fun addDomainController(controller: BaseController) {
        DebugSystemConfig.domainControllers.add(controller)
    }

    override fun addAdWidget(ad: IDebugAdapter) {
        DebugSystemConfig.ads.add(ad)
    }

    /**
     * Only records the activity name; nothing is removed or checked here.
     */
    override fun filterDebugEntry(activityName: String) {
        DebugSystemConfig.filterDebugEntrys.add(activityName)
    }

}
