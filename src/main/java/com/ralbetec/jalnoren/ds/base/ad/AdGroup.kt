package com.ralbetec.jalnoren.ds.base.ad

import android.view.View
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter

/**
 * 调试系统中的一组广告：广告单元列表与测试按钮
 */
abstract class AdGroup(val name: String, val describe: String?) : IDebugAdapter {

    open val adItems: List<AdItem<*>>? = null

    open val buttons: Map<String, View.OnClickListener>? = null

    /**
     * 当前组是否展开
     */
    var isUnfold = false
}
