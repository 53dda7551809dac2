/*
 * Decides whether the user counts as paid from account membership, a stored union-VIP flag and the
 * Google Play purchase check, and lets that flag be set.
 */
package com.jalnoren.helper

import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * 描述：支付帮助类
 */
object BBPayHelper {

    fun isMembers(): Boolean {
        return AccountManager.getMemberData().isMembers()
    }

    /**
     * @see [GooglePlayPurchasesPao.isAllow]
     */
    fun isPaid(): Boolean {
        return isMembers() || isUnionVip() || GooglePlayPurchasesPao.isAllow()
    }

    /**
     * 是否是联盟会员
     */
    fun isUnionVip(): Boolean {
        return SpUtil.getBoolean("UnionVip", false)
    }

    /**
     * 设置是否是联盟会员
     */
    fun setIsUnionVip(isUnionVip: Boolean) {
        SpUtil.putBoolean("UnionVip", isUnionVip)
        if (isUnionVip) {
            // Banners are removed only when the flag turns on; turning it off adds none back.
            AdManager.banner.removeAllBanner()
        }
    }

}
