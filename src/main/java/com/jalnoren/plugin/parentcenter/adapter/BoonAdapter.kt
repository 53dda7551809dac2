/*
 * Shows a header row followed by one row per ActivityBoonBean in a RecyclerView, so adapter
 * position p maps to list[p - 1]. getItemViewType picks one of four layouts from the bean's
 * ad_type and openType, and onCreateViewHolder inflates the matching holder, whose init applies
 * fixed sizes once. onBindViewHolder fills the views and installs click listeners. Clicks lead to
 * an in-app web page, the system browser, an EventBus event, an app-market detail page or a video
 * activity, mostly after a network check and a statistics event. Video rows keep their overlay
 * state in the bean's mutable playtype, which clicks change and redraw through notifyItemChanged.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean
import com.jalnoren.plugin.parentcenter.dialog.NetworkTipDialog
import com.jalnoren.plugin.parentcenter.event.AdInfoEvent
import com.jalnoren.plugin.parentcenter.login.AccessTokenManager
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.plugin.parentcenter.widget.CircleImageView
import com.jalnoren.plugin.parentcenter.widget.PileLayout
import com.jalnoren.plugin.parentcenter.widget.RoundAngleImageView
import com.jalnoren.plugin.parentcenter.widget.RoundedImageView
import com.jalnoren.util.AdHelper
import com.jalnoren.util.AppInstallUtil
import com.jalnoren.util.BirthdayUtil
import com.jalnoren.util.DeviceUtil
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.Logger
import com.jalnoren.util.MarketLauncher
import com.jalnoren.util.ToastUtil
import com.bumptech.glide.Glide
import de.greenrobot.event.EventBus

/**
 * 特惠活动列表
 */
class BoonAdapter(private val context: Context, private val list: List<ActivityBoonBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor's context in init and reused for every row and every avatar
     * view inflated during binding.
     */
    private val factory: LayoutInflater

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder; the four
     * values must stay distinct, or two layouts would collapse into one holder type.
     */
    companion object {
        /**
         * item头部
         */
        private val VIEWTYPE_HEAD = 0
        /**
         * item普通
         */
        private val VIEWTYPE_NORMAL = 1
        /**
         * item广告
         */
        private val VIEWTYPE_AD = 2
        /**
         * item视频广告
         */
        private val VIEWTYPE_AD_VIDEO = 3
    }

    init {
        factory = LayoutInflater.from(context)
    }

    /**
     * Any viewType other than head, ad or video ad falls through to the plain ViewHolder, so
     * VIEWTYPE_NORMAL has no branch of its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == VIEWTYPE_HEAD) {
            val itemView = factory.inflate(R.layout.item_activityboon_head, parent, false)
            viewHolder = HeadViewHolder(itemView)
        } else if (viewType == VIEWTYPE_AD) {
            val itemView = factory.inflate(R.layout.item_activityboon_ad, parent, false)
            viewHolder = AdViewHolder(itemView)
        } else if (viewType == VIEWTYPE_AD_VIDEO) {
            val itemView = factory.inflate(R.layout.item_activityboon_advideo, parent, false)
            viewHolder = AdVideoViewHolder(itemView)
        } else {
            val itemView = factory.inflate(R.layout.item_activityboon, parent, false)
            viewHolder = ViewHolder(itemView)
        }
        return viewHolder
    }

    /**
     * For example, with a three-bean list, position 0 is the head; position 2 reads list[1], and
     * if its ad_type is non-empty with openType 3 it becomes a video ad.
     */
    override fun getItemViewType(position: Int): Int {
        var itemViewType: Int = 0
        if (position == 0) {
            itemViewType = VIEWTYPE_HEAD
        } else {
            // The minus one skips the header row that occupies position 0.
            val bean = list[position - 1]
            // Only a non-empty ad_type marks an ad; openType then separates video (3) from every
            // other ad, so an ad with openType 3 never reaches AdViewHolder.
            if (!TextUtils.isEmpty(bean.ad_type)) {
                if (bean.openType == 3) {
                    itemViewType = VIEWTYPE_AD_VIDEO
                } else {
                    itemViewType = VIEWTYPE_AD
                }
            } else {
                itemViewType = VIEWTYPE_NORMAL
            }
        }
        return itemViewType
    }

    /**
     * Dispatches on the holder class chosen in onCreateViewHolder; every branch except the head
     * reads list[position - 1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadViewHolder) {
            // The header has no bean data; its click only checks connectivity before calling
            // BirthdayUtil.launchQQ.
            holder.itemView.setOnClickListener {
                if (!ParentCenterUtils.hasNetwork(context)) {
                    ToastUtil.showToastShort("网络不给力！请检查网络设置")
                    return@setOnClickListener
                }
                BirthdayUtil.launchQQ()
            }
            return
        } else if (holder is ViewHolder) {
            // Every view is set in both branches below because holders are recycled and would
            // otherwise show the previous row's values.
            val bean = list[position - 1]
            holder.itemView.findViewById<TextView>(R.id.tv_readcount).text = bean.readcount
            // The title is shown only when title_show is exactly "1"; any other value, null
            // included, hides it with GONE so it takes no space.
            if (!TextUtils.isEmpty(bean.title_show) && "1" == bean.title_show) {
                holder.itemView.findViewById<TextView>(R.id.tv_boon_title).text = bean.title
                holder.itemView.findViewById<TextView>(R.id.tv_boon_title).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_boon_title).visibility = View.GONE
            }
            // INVISIBLE rather than GONE keeps the count's space in the layout when user_count is
            // empty.
            if (TextUtils.isEmpty(bean.user_count)) {
                holder.itemView.findViewById<TextView>(R.id.tv_activitynum).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_activitynum).text = context.getString(R.string.boon_activitnum, bean.user_count)
                holder.itemView.findViewById<TextView>(R.id.tv_activitynum).visibility = View.VISIBLE
            }
            val length = bean.user_headimgurl.size
            // Clearing first is needed on a recycled holder, or the avatars from earlier binds
            // would pile up alongside the new ones.
            holder.itemView.findViewById<PileLayout>(R.id.pl_headicons).removeAllViews()
            // One CircleImageView per URL; an empty user_headimgurl leaves the PileLayout empty.
            for (i in 0..length - 1) {
                val headIconV = factory.inflate(R.layout.item_praise, holder.itemView.findViewById<PileLayout>(R.id.pl_headicons), false) as CircleImageView
                Glide.with(context).load(bean.user_headimgurl[i]).into(headIconV)
                holder.itemView.findViewById<PileLayout>(R.id.pl_headicons).addView(headIconV)
            }
            // The cover URL passes through ParentCenterUtils.appendSign before loading, and the
            // same default image covers both loading and failure.
            Glide.with(context)
                    .load(ParentCenterUtils.appendSign(bean.img))
                    .centerCrop()
                    .placeholder(R.mipmap.iv_speial_default)
                    .error(R.mipmap.iv_speial_default)
                    .into(holder.itemView.findViewById<RoundedImageView>(R.id.iv_boon_img))
            // The listener captures this bind's bean, and each rebind replaces it.
            holder.itemView.setOnClickListener {
                if (!ParentCenterUtils.hasNetwork(context)) {
                    ToastUtil.showShortToastOnApp(DeviceUtil.getString(R.string.hint_network_error))
                    return@setOnClickListener
                }
                val type = bean.type
                // The statistics event is sent before the type is checked, so clicks with an empty
                // or unknown type are still counted.
                StatisticsManager.getInstance().onEvent("028fdbe8fe28411881b716050c423f9f", bean.id)
                if (TextUtils.isEmpty(type) || type == null) {
                    return@setOnClickListener
                }
                // Type "2" opens the in-app web page with url and img extras, type "3" hands the
                // bean to EventBus, and any other type does nothing.
                when (type) {
                    "2" -> {
                        val webIntent = Intent(context, WebViewActivity::class.java)
                        webIntent.putExtra("web_activity", bean.url)
                        webIntent.putExtra("imgurl", bean.img)
                        context.startActivity(webIntent)
                    }
                    "3" -> postAdEvent(bean)
                }
            }
            return
        } else if (holder is AdViewHolder) {
            // Ad rows show only a title and a cover image; openType decides the click behaviour.
            val bean = list[position - 1]
            holder.itemView.findViewById<TextView>(R.id.tv_ad_title).text = bean.title
            Glide.with(context).load(ParentCenterUtils.appendSign(bean.img))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.iv_speial_default)
                    .error(R.mipmap.iv_speial_default)
                    .into(holder.itemView.findViewById<RoundedImageView>(R.id.iv_ad_img))
            holder.itemView.setOnClickListener {
                // Only openType 1 and 2 act; other values make the click do nothing.
                when (bean.openType) {
                    // Unlike openType 2, this branch has no network check of its own; the app
                    // branch checks inside handleAppClick.
                    1 -> {
                        StatisticsManager.getInstance().onEventWithParam("5CD1F8424AB8F1EB202A1E5DF032BCCB", "直接下载", bean.id, true)
                        // A web-type ad with a URL opens in WebViewActivity, and everything else
                        // goes through the app install and market flow.
                        if (AdHelper.isWebAdType(bean.ad_type) && !TextUtils.isEmpty(bean.url)) {
                            val webIntent = Intent(context, WebViewActivity::class.java)
                            webIntent.putExtra("web_activity", bean.url)
                            context.startActivity(webIntent)
                        } else {
                            handleAppClick(bean)
                        }
                    }
                    2 -> {
                        if (!ParentCenterUtils.hasNetwork(context)) {
                            ToastUtil.showShortToastOnApp(DeviceUtil.getString(R.string.hint_network_error))
                            return@setOnClickListener
                        }
                        val intent = Intent(context, WebViewActivity::class.java)
                        // The "ThirdAd" extra is added only for web-type ads, so WebViewActivity
                        // can tell them apart from plain links.
                        if (AdHelper.isWebAdType(bean.ad_type)) {
                            // 第三方广告
                            intent.putExtra("ThirdAd", "thirdad")
                            StatisticsManager.getInstance().onEventWithParam("5CD1F8424AB8F1EB202A1E5DF032BCCB", "第三方广告", bean.id, true)
                        } else {
                            StatisticsManager.getInstance().onEventWithParam("5CD1F8424AB8F1EB202A1E5DF032BCCB", "web链接", bean.id, true)
                        }
                        // When the system-browser flag holds, the prepared intent and its extras
                        // are never used.
                        if (AdHelper.isSystemBrowser(bean.isSystemBrowser)) {
                            AppInstallUtil.openInSystemBrowser(bean.url, 0)
                        } else {
                            intent.putExtra("web_activity", bean.url)
                            intent.putExtra("imgurl", bean.img)
                            intent.putExtra("Adid", bean.id)
                            context.startActivity(intent)
                        }
                    }
                }
            }
        } else if (holder is AdVideoViewHolder) {
            // Video ad rows, which getItemViewType picks when ad_type is non-empty and openType is
            // 3.
            val bean = list[position - 1]
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = bean.video_time
            Logger.error(ParentCenterUtils.appendSign(bean.img))
            Glide.with(context).load(ParentCenterUtils.appendSign(bean.img))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.iv_speial_default)
                    .error(R.mipmap.iv_speial_default)
                    .into(holder.itemView.findViewById<RoundedImageView>(R.id.iv_video_img))
            // The traffic warning text is filled on every bind so it is ready when playtype 2
            // shows the rl_netplay overlay.
            holder.itemView.findViewById<TextView>(R.id.tv_tipinfo).text = "正在使用非WiFi网络，播放将产生流量费用\n视频时长" + bean.video_time
            // playtype 0 shows the play icon, 1 shows the replay panel and 2 shows the mobile-data
            // warning; any other value leaves whatever visibility the recycled views already had.
            when (bean.playtype) {
                0 -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_video_replay).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay).visibility = View.GONE
                }
                1 -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_video_replay).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay).visibility = View.GONE
                }
                2 -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_video_replay).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay).visibility = View.VISIBLE
                }
            }
            // The order matters: without a network and without a cache entry for updateTime it
            // stops; on mobile data without a cache it shows the warning instead of playing; only
            // then does it count and launch.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!ParentCenterUtils.hasNetwork(context) && !AccessTokenManager.isCached(bean.updateTime)) {
                        ToastUtil.showShortToastOnApp(DeviceUtil.getString(R.string.hint_network_error))
                        return
                    }
                    // 移动网络且未缓存时先显示流量提示
                    if (!AccessTokenManager.isCached(bean.updateTime) && ParentCenterUtils.isMobileNetwork()) {
                        holder.itemView.findViewById<RelativeLayout>(R.id.rl_netplay).visibility = View.VISIBLE
                        // Storing 2 in the bean keeps the warning shown when this row is rebound
                        // or recycled, since onBindViewHolder rebuilds visibility from playtype.
                        bean.playtype = 2
                        // Uses the position captured at bind time to redraw this row from the
                        // updated playtype.
                        notifyItemChanged(position)
                        return
                    }
                    //网络不可用直接拦截
                    if (!ParentCenterUtils.hasNetwork(context) && !AccessTokenManager.isCached(bean.updateTime)) {
                        ToastUtil.showShortToastOnApp(DeviceUtil.getString(R.string.hint_network_error))
                        return
                    }
                    StatisticsManager.getInstance().onEventWithParam("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.id, true)
                    handleVideoAd(bean)
                }
            })
            // The continue button inside the warning overlay skips the mobile-data check;
            // resetting playtype to 0 makes the row show the play icon again on its next bind.
            holder.itemView.findViewById<TextView>(R.id.tv_continue).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!ParentCenterUtils.hasNetwork(context) && !AccessTokenManager.isCached(bean.updateTime)) {
                        ToastUtil.showShortToastOnApp(DeviceUtil.getString(R.string.hint_network_error))
                        return
                    }
                    bean.playtype = 0
                    StatisticsManager.getInstance().onEventWithParam("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.id, true)
                    handleVideoAd(bean)
                }
            })
        }
    }

    /**
     * Passes bean.url under both "url" and "iqyId", and fixes ad_type to "2" whatever the bean's
     * own ad_type is.
     */
    private fun handleVideoAd(bean: ActivityBoonBean) {
        val intent = Intent(context, AdVideoActivity::class.java)
        intent.putExtra("url", bean.url)
        intent.putExtra("Adid", bean.id)
        intent.putExtra("iqyId", bean.url)
        intent.putExtra("video_type", bean.video_type)
        intent.putExtra("ad_type", "2")
        intent.putExtra("updateTime", bean.updateTime)
        // The next line casts context to Activity to remove the transition animation, so this
        // adapter needs an Activity context when a video is opened; any other Context throws
        // ClassCastException.
        context.startActivity(intent)
        (context as Activity).overridePendingTransition(0, 0)
    }

    /**
     * 通过 EventBus 发送广告信息事件
     */
    private fun postAdEvent(bean: ActivityBoonBean) {
        // The adapter only posts the event; whatever subscribes to AdInfoEvent on the default bus
        // decides what happens next.
        EventBus.getDefault().post(AdInfoEvent(bean.id, bean.img, bean.url, bean.postid))
    }

    /**
     * The extra one is the header row, so an empty list still yields a single head item.
     */
    override fun getItemCount() = list.size + 1

    /**
     * The header image layout is set once when the holder is created, not on each bind.
     */
    private inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<RoundAngleImageView>(R.id.img_ad).setLeftAndRightTopNoRound(true)
            LayoutUtils.setLinearLayoutDp(itemView.findViewById<RoundAngleImageView>(R.id.img_ad), 1320f, 0f, 0f, 0f, 0f, 15f)
        }
    }

    /**
     * All sizing, padding and text sizes are applied once per holder creation; onBindViewHolder
     * sets only content and visibility.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtils.setLinearLayoutDp(itemView.findViewById<LinearLayout>(R.id.lin_boon), 1320f, 0f, 0f, 15f, 0f, 15f)
            LayoutUtils.setPaddingDp(itemView.findViewById<LinearLayout>(R.id.lin_boon), 30f, 30f, 30f, 0f)
            LayoutUtils.setRelativeSizeOnly(itemView.findViewById<TextView>(R.id.tv_boon_title), 0F, 75F)
            LayoutUtils.setPaddingDp(itemView.findViewById<TextView>(R.id.tv_boon_title), 30f, 0f, 30f, 0f)
            LayoutUtils.setTextSize(itemView.findViewById<TextView>(R.id.tv_boon_title), 50)
            LayoutUtils.setLinearSizeOnly(itemView.findViewById<RelativeLayout>(R.id.rel_item_boon_btm), 0F, 160F)
            LayoutUtils.setRelativeLayoutDp(itemView.findViewById<PileLayout>(R.id.pl_headicons), 0f, 100f, 20f, 0f, 0f, 0f)
            LayoutUtils.setRelativeMargins(itemView.findViewById<TextView>(R.id.tv_activitynum), 15F, 0F, 0F, 0F)
            LayoutUtils.setTextSize(itemView.findViewById<TextView>(R.id.tv_activitynum), 40)
            LayoutUtils.setRelativeSizeOnly(itemView.findViewById<ImageView>(R.id.tv_readcount_icon), 58F, 58F)
            LayoutUtils.setRelativeMargins(itemView.findViewById<TextView>(R.id.tv_readcount), 15F, 0F, 30F, 0F)
            LayoutUtils.setTextSize(itemView.findViewById<TextView>(R.id.tv_readcount), 40)
        }
    }

    /**
     * Sizes the ad row container and title once at creation, mirroring the title settings of
     * ViewHolder.
     */
    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtils.setLinearLayoutDp(itemView.findViewById<RelativeLayout>(R.id.rel_item_ad), 1320f, 0f, 0f, 15f, 0f, 15f)
            LayoutUtils.setPaddingDp(itemView.findViewById<RelativeLayout>(R.id.rel_item_ad), 30f, 30f, 30f, 30f)
            LayoutUtils.setRelativeSizeOnly(itemView.findViewById<TextView>(R.id.tv_ad_title), 0F, 75F)
            LayoutUtils.setPaddingDp(itemView.findViewById<TextView>(R.id.tv_ad_title), 30f, 0f, 30f, 0f)
            LayoutUtils.setTextSize(itemView.findViewById<TextView>(R.id.tv_ad_title), 50)
        }
    }

    /**
     * Only the outer container is sized here; the overlay visibility is driven by playtype during
     * binding.
     */
    private inner class AdVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            LayoutUtils.setLinearLayoutDp(itemView.findViewById<RelativeLayout>(R.id.rel_video), 1320f, 0f, 0f, 15f, 0f, 15f)
            LayoutUtils.setPaddingDp(itemView.findViewById<RelativeLayout>(R.id.rel_video), 30f, 30f, 30f, 30f)
        }
    }

    /***
     * 处理应用广告点击
     */
    private fun handleAppClick(bean: ActivityBoonBean) {
        // When isAppKeyValid returns false, the click goes to handleInvalidAppKey and stops, before
        // any network or install check.
        if (!AppInstallUtil.isAppKeyValid(bean.appKey)) {
            AppInstallUtil.handleInvalidAppKey(bean.appKey, false)
            return
        }
        // With a network, an installed app goes straight to openAppDetail; otherwise mobile data
        // asks for confirmation through NetworkTipDialog and Wi-Fi opens the detail at once.
        if (ParentCenterUtils.hasNetwork(context)) {
            if (AppInstallUtil.isAppInstalled(bean.appKey)) {
                openAppDetail(bean)
                return
            }
            if (ParentCenterUtils.isMobileNetwork()) {
                //非wifi提示是否继续下
                val networkTipDialog = NetworkTipDialog(context, bean.appName, bean.appSize, object : NetworkTipDialog.NetworkTipListener {
                    override fun confirm() {
                        openAppDetail(bean)
                    }

                    // Cancelling just closes the dialog's flow; nothing is opened or counted.
                    override fun cancel() {
                    }
                })
                networkTipDialog.show()
            } else {
                openAppDetail(bean)
            }
        } else {
            // Without a network, an installed app is passed to AppInstallUtil.downloadApp;
            // otherwise only the network error toast is shown.
            if (AppInstallUtil.isAppInstalled(bean.appKey)) {
                AppInstallUtil.downloadApp(bean.appKey)
                return
            }
            ToastUtil.showShortToastOnApp(DeviceUtil.getString(R.string.hint_network_error))
        }
    }

    private fun openAppDetail(bean: ActivityBoonBean) {
        // The channel code joins "18", "ad" and the bean id with "|"; for id "57" it is
        // "18|ad|57".
        val channelCode18 = "18|" + "ad" + "|" + bean.id
        MarketLauncher.openAppDetailByChannel(bean.url, bean.appKey, bean.appName, channelCode18, bean.openType)
    }

}
