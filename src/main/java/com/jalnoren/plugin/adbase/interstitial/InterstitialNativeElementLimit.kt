/*
 * Filters native material for the interstitial by the element types it declares, and returns null
 * from the custom check.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.util.Pair

import com.jalnoren.utils.CollectionUtil
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

class InterstitialNativeElementLimit : INativeElementLimit {

    override fun isAvailable(list: List<Int>): Boolean {
        // An empty list is rejected. Otherwise only a list holding 3 passes: for example, [1, 3]
        // passes and [1, 2] fails.
        if (CollectionUtil.isEmpty(list)) {
            return false
        }
        // 只接受包含元素类型 3 的素材
        if (list.contains(3)) {
            return true
        }
        return false
    }

    override fun isAvailableCustom(adNativeContentBean: AdNativeContentBean?): Pair<Boolean, String>? {
        return null
    }
}
