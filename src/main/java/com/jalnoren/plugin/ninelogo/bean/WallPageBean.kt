/*
 * Wraps one page of wall items. The first call to explore reports them to GoogleAdPao on
 * ThreadManager, and later calls on the same page return at once.
 */
package com.jalnoren.plugin.ninelogo.bean

import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugins.pao.GoogleAdPao
import com.ralbetec.jalnoren.base.proxy.ThreadManager

class WallPageBean(val list : List<WeMediaData>) {

    private var isExplore = false

    fun explore() {
        if (isExplore) return
        isExplore = true
        ThreadManager.run {
            GoogleAdPao.showNineLogoRecommend(list)
        }
    }
}
