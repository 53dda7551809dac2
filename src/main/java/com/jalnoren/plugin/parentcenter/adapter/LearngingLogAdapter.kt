/*
 * Shows a list of LogBean records in a RecyclerView and picks one of three row layouts from each
 * bean's type value. onBindViewHolder turns the bean's time into a day string and an hour-minute
 * string, then decides whether this row starts a new day. It fills the holder's date and message
 * TextViews with HTML-styled text. Each holder sets its padding, text sizes and margins once, when
 * it is created. timeMap keeps day-to-position entries across binds and is read only for logging.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.LogBean
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * list is read by index in every callback, so its order decides which rows carry a date header.
 */
class LearngingLogAdapter(
        var context: Context,
        var list: List<LogBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 打开游戏 */
    val OPEN_GAME_TYPE = 0
    /** 关闭游戏 */
    val CLOSE_GAME_TYPE = 1
    /** 事件 */
    val EVENT_TYPE = 2

    /**
     * Set once in init; the !! calls in onCreateViewHolder rely on this.
     */
    var factory: LayoutInflater? = null

    /**
     * Day key such as 2020.01.05; two rows are on the same day only when these strings are equal.
     */
    val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    /**
     * 24-hour clock text such as 09:05, shown in front of every message.
     */
    val timeSdf = SimpleDateFormat("HH:mm", Locale.CHINA)

    /**
     * Keyed by the sdf day string; entries are overwritten when a header row is bound again and
     * are never removed.
     */
    val timeMap = HashMap<String, Int>()

    init {
        factory = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 0 or 1 falls through to the event layout, so unknown bean types
        // still render as events.
        if (viewType == OPEN_GAME_TYPE) {
            return OpenGameHolder(factory!!.inflate(R.layout.item_log_open_game, parent, false))
        } else if (viewType == CLOSE_GAME_TYPE) {
            return CloseGameHolder(factory!!.inflate(R.layout.item_log_close_game, parent, false))
        } else {
            return EventHolder(factory!!.inflate(R.layout.item_log_event, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        // data.time is taken as epoch milliseconds and formatted in the device's default time
        // zone.
        val date = sdf.format(Date(data.time))
        val time = timeSdf.format(Date(data.time))
        var show6DB = false
        // A row shows the date header when it is the first row of its day in the list, i.e. the
        // previous row falls on another day. E.g. items 0–2 on 2020.01.05: only item 0 shows the
        // date, whatever the bind order. timeMap records the header position for each day.
        show6DB = position == 0 || sdf.format(Date(list[position - 1].time)) != date
        if (show6DB) {
            // Records where this day's header sits.
            timeMap.put(date, position)
            Logger.error("onBindViewHolder $position")
        } else {
            // Prints null when no header row for this day has been bound yet.
            Logger.error("onBindViewHolder ${timeMap[date]} $position")
        }
        // Each branch uses its own layout's view ids; the holder class was chosen from the same
        // type value.
        if (holder is OpenGameHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_log_og_date).text = date
            holder.itemView.findViewById<TextView>(R.id.tv_log_og_date).visibility = if (show6DB) View.VISIBLE else View.GONE
            // The time is grey, and the game name is wrapped in 《》 and shown in orange.
            val str = "<font color='#999999'>$time</font>   打开了<font color='#ff7a61'>《${data.logMessage}》</font>"
            holder.itemView.findViewById<TextView>(R.id.tv_log_og_msg).text = Html.fromHtml(str)
        } else if (holder is CloseGameHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_log_cg_date).text = date
            holder.itemView.findViewById<TextView>(R.id.tv_log_cg_date).visibility = if (show6DB) View.VISIBLE else View.GONE
            val str = "<font color='#999999'>$time</font>   关闭了<font color='#ff7a61'>《${data.logMessage}》</font>"
            holder.itemView.findViewById<TextView>(R.id.tv_log_cg_msg).text = Html.fromHtml(str)
        } else if (holder is EventHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_log_eve_date).text = date
            holder.itemView.findViewById<TextView>(R.id.tv_log_eve_date).visibility = if (show6DB) View.VISIBLE else View.GONE
            // Event rows show the message as is, with no brackets and no color.
            val str = "<font color='#999999'>$time</font>   ${data.logMessage}"
            holder.itemView.findViewById<TextView>(R.id.tv_log_eve_msg).text = Html.fromHtml(str)
        }
    }

    /**
     * The three holders differ only in view ids; sizing runs once at creation, not on each bind.
     */
    class OpenGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.apply {
                LayoutUtils.setPaddingDp(itemView, 30f, 20f, 30f, 20f)
                // 日期
                LayoutUtils.setTextSize(itemView.findViewById(R.id.tv_log_og_date), 30)
                LayoutUtils.setLinearMargins(itemView.findViewById(R.id.tv_log_og_date), 0f, 0f, 0f, 30f)
                // 内容
                LayoutUtils.setPaddingDp(itemView.findViewById<LinearLayout>(R.id.rel_log_og), 50f, 30f, 50f, 30f)
                LayoutUtils.setTextSizeAndLineSpacing(itemView.findViewById(R.id.tv_log_og_msg), 36, 28)
            }
        }

    }

    class CloseGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.apply {
                LayoutUtils.setPaddingDp(itemView, 30f, 20f, 30f, 20f)
                // 日期
                LayoutUtils.setTextSize(itemView.findViewById(R.id.tv_log_cg_date), 30)
                LayoutUtils.setLinearMargins(itemView.findViewById(R.id.tv_log_cg_date), 0f, 0f, 0f, 30f)
                // 内容
                LayoutUtils.setPaddingDp(itemView.findViewById<LinearLayout>(R.id.rel_log_cg), 50f, 30f, 50f, 30f)
                LayoutUtils.setTextSizeAndLineSpacing(itemView.findViewById(R.id.tv_log_cg_msg), 36, 28)
            }
        }

    }

    class EventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.apply {
                LayoutUtils.setPaddingDp(itemView, 30f, 20f, 30f, 20f)
                // 日期
                LayoutUtils.setTextSize(itemView.findViewById(R.id.tv_log_eve_date), 30)
                LayoutUtils.setLinearMargins(itemView.findViewById(R.id.tv_log_eve_date), 0f, 0f, 0f, 30f)
                // 内容
                LayoutUtils.setPaddingDp(itemView.findViewById<LinearLayout>(R.id.rel_log_eve), 50f, 30f, 50f, 30f)
                LayoutUtils.setTextSizeAndLineSpacing(itemView.findViewById(R.id.tv_log_eve_msg), 36, 28)
            }
        }

    }
}
