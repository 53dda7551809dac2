/*
 * Callback given a success flag after a goods pay-button action. On success it marks the activity
 * as unlocked, records click feedback for the goods, and finishes the activity. On failure it does
 * nothing.
 */
package com.ralbetec.jalnoren.eshop.page.shop

import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData

class EshopActivityCallbackOnGoodsPayButtonClickClosure internal constructor(
    private val activity: EshopActivity,
    private val goods: GoodsData
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.isUnLockSuccess = true
            SharjahEventManager.get().recordHomeItemClickFeedback(
                goods.getFrom(),
                goods.getClickFeedbackAction("\u8df3\u8f6c\u6210\u529f")
            )
            activity.finish()
        }
    }
}
