/*
 * Footer of the shop list with restore, feedback, transaction record, privacy policy and terms
 * buttons, all routed through onClick to a UiCallback. The layout is inflated in an init block
 * placed before the view fields, so their findViewById calls can find the children. The config
 * constructor then adjusts padding, labels and the restore button. While attached, the view
 * registers with ShopManager.callback for unread counts and repositions the unread badge on each
 * update.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.widget.UnreadNumberTextView
import com.superdo.magina.autolayout.AutoLayout
import kotlinx.android.synthetic.main.layout_foot_view.view.*

class FootView : BaseGoodsGroupView, View.OnClickListener {

    private var config: UiConfig = UiConfig(0, 0)

    // 布局需先加载，下面的控件才能找到
    init {
        inflate(context, R.layout.layout_foot_view, this)
    }

    private val listBox: View = findViewById(R.id.list_box)

    private val refreshButton: RelativeLayout = findViewById(R.id.refresh_button)
    private val feedbackButton: RelativeLayout = findViewById(R.id.feedback_button)
    private val transactionRecordButton: LinearLayout = findViewById(R.id.item_transaction_record)
    private val privacyPolicyButton: LinearLayout = findViewById(R.id.item_privacy_policy)
    private val termsOfServiceButton: LinearLayout = findViewById(R.id.item_terms_of_service)
    private val unreadNumber: UnreadNumberTextView = findViewById(R.id.unread_number)

    override fun isHorizontalScroll() = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        UIUtils.setButtonAni(refreshButton)
        UIUtils.setButtonAni(feedbackButton)
        refreshButton.setOnClickListener(this)
        feedbackButton.setOnClickListener(this)
        transactionRecordButton.setOnClickListener(this)
        privacyPolicyButton.setOnClickListener(this)
        termsOfServiceButton.setOnClickListener(this)
    }

    private var action: UiCallback? = null

    // Delegates to the one-argument constructor first. Only views built through this constructor
    // get a callback; without one, onClick does nothing.
    constructor(context: Context, config: UiConfig, action: UiCallback) : this(context) {
        this.config = config
        this.action = action
        if (config.isWidescreen) {
            // 50 design units on each side, scaled by the unit size: a unit size of 2 gives 100 px
            // left and right.
            val padding = (50 * AutoLayout.getUnitSize()).toInt()
            listBox.setPadding(padding, 0, padding, 0)
        }
        // These are the defaults when isInternationalApp is true: terms label, feedback label and
        // icon, and restore hidden.
        terms_of_service.text = resources.getString(R.string.eshop_terms_of_service)
        user_feedback.text = " " + resources.getString(R.string.eshop_user_feedback) + " "
        user_feedback_icon.setImageResource(R.drawable.eshop_icon_user_feedback)
        refreshButton.visibility = View.GONE

        // Otherwise the terms item shows the payment policy text. The feedback button turns into
        // contact us, and restore appears, only when the callback asks for them.
        if (!ShopManager.isInternationalApp()) {
            terms_of_service.text = resources.getString(R.string.eshop_pay_policy)
            if (action.isShowContactUs()) {
                user_feedback.text = " " + resources.getString(R.string.eshop_contact_us) + " "
                user_feedback_icon.setImageResource(R.drawable.eshop_icon_contact_us)
            }
            if (action.isShowRestore()) {
                refreshButton.visibility = View.VISIBLE
            }
        }
    }

    // Left empty, because the footer shows fixed items and ignores group data.
    override fun setData(data: GoodsGroupData) {
    }

    override fun onClick(v: View) {
        val callback = action ?: return
        when (v.id) {
            R.id.refresh_button -> callback.onRestorePurchases()
            R.id.feedback_button -> callback.onUserFeedback()
            R.id.item_transaction_record -> callback.onTransactionRecord()
            R.id.item_privacy_policy -> callback.onPrivacyPolicy()
            R.id.item_terms_of_service -> callback.onTermsOfService()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistration on detach, so counts reach the badge only
        // while attached; with no ShopManager.callback, neither call happens.
        ShopManager.callback?.registerUnreadNumber { resetUnreadNumber(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ShopManager.callback?.unregisterUnreadNumber()
    }

    private fun resetUnreadNumber(number: Int) {
        // Posted to the view's queue, so the badge update runs on the UI thread whatever thread
        // delivers the count.
        post {
            try {
                unreadNumber.setUnreadNumber(number)
                // setUnreadNumber may hide the badge; a hidden badge keeps its previous margins.
                if (unreadNumber.visibility == View.GONE) return@post
                var unreadWidth = 0f
                val text = unreadNumber.text.toString()
                // The width is the measured text width, plus 20 units for a single character and
                // nothing extra for longer text. With a unit size of 1, "5" gives 20 plus its
                // width. That width becomes a negative right margin, and the top margin is -14
                // units.
                if (text.length > 1) {
                    unreadWidth += 0
                } else {
                    unreadWidth += 20
                }
                unreadWidth *= AutoLayout.getUnitSize()
                unreadWidth += UIUtils.calculateTextWidth(text, unreadNumber.textSize + 1).toInt()
                val unreadLeft = -unreadWidth.toInt()
                val unreadTop = -(14 * AutoLayout.getUnitSize()).toInt()
                val unreadLayoutParams = unreadNumber.layoutParams as RelativeLayout.LayoutParams
                unreadLayoutParams.setMargins(0, unreadTop, unreadLeft, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
