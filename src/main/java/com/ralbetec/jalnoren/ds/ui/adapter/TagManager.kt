/*
 * Provides shared helpers for tag lists and search text. initTagRv fills a horizontal RecyclerView
 * with tags and caches its adapter in the view's tag, so later calls only swap the data. Each
 * click goes to the caller's listener and then to every entry in the shared listeners list.
 * initKeyword uses the shared mKeyWord to colour a match in a TextView, and isContains runs a
 * similar case-insensitive test. The other functions turn arrays, stack traces and log levels into
 * strings.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseAdapter.OnRecyclerViewItemDataClickListener
import com.ralbetec.jalnoren.ds.base.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.widget.RedTextView
import java.util.Locale
import kotlin.jvm.JvmStatic

object TagManager {
    /**
     * Returns first followed by second, and a null second gives a copy of first. For example,
     * first ("a","b") with second ["c"] gives ["a","b","c"].
     */
    fun mergeTag(second: Array<String?>?, vararg first: String?): Array<out String?> {
        val c = second ?: arrayOfNulls(0)
        val result = first.copyOf(first.size + c!!.size)
        System.arraycopy(c, 0, result, first.size, c.size)
        return result
    }


    /**
     * Shared by every tag list that initTagRv creates; each list sends its clicks to all listeners
     * here, after the listener passed in.
     */
    var listeners: MutableList<OnRecyclerViewItemDataClickListener<String>> = ArrayList()

    @JvmStatic
    fun initTagRv(
        rv: RecyclerView,
        listener: OnRecyclerViewItemDataClickListener<String>?,
        vararg tag: String
    ) {
        initTagRv(rv, listener, listOf(*tag))
    }

    @JvmStatic
    fun initTagRv(
        rv: RecyclerView,
        listener: OnRecyclerViewItemDataClickListener<String>?,
        list: List<String>
    ) {
        // When an adapter is found in rv.tag, only the data changes, and a listener passed on that
        // later call is not registered.
        var adapter: BaseAdapter<String>? =
            if (rv.tag != null && rv.tag is BaseAdapter<*>) rv.tag as BaseAdapter<String> else null
        if (adapter == null) {
            adapter = object :
                BaseAdapter<String>(R.layout.ds_adapter_tag, list) {
                override fun convert(holder: BaseViewHolder, item: String?) {
                    holder.itemView.findViewById<RedTextView>(R.id.tv_tag).text = item
                }
            }
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.adapter = adapter
            rv.tag = adapter
            adapter.setItemDataClickListner { v: String?, position: Int ->
                if (listener != null) {
                    listener.onItemClick(v, position)
                }
                if (listeners != null) {
                    for (listener1 in listeners) {
                        listener1.onItemClick(v, position)
                    }
                }
            }
        } else {
            adapter.setData(list)
        }
    }

    // Highlights the first occurrence of the current keyword in red
    @JvmStatic
    fun initKeyword(tvContent: TextView, content: String?) {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(mKeyWord) && content!!.lowercase(Locale.getDefault())
                .contains(mKeyWord!!.lowercase(
                        Locale.getDefault()))
        ) {
            // If no match is found, the function returns without setting the text, so the view
            // keeps what it showed before. For content "Hello World" and keyword "world", index is
            // 6 and "World" is shown in red after "Hello ".
            val index = content.indexOf(mKeyWord!!, ignoreCase = true)
            if (index == -1) {
                return
            }
            val keyLength = mKeyWord!!.length
            val begin = content.substring(0, index)
            val key = content.substring(index, index + keyLength)
            val end = content.substring(index + keyLength)
            // The slice lengths come from mKeyWord, so a case-insensitive match whose length
            // differs from the keyword could cut the text in the wrong place; the pieces are
            // HTML-escaped before they are placed into HTML.
            val resultString = TextUtils.htmlEncode(begin) + "<font color=#FF0000>" +
                TextUtils.htmlEncode(key) + "</font>" + TextUtils.htmlEncode(end)
            tvContent.text = Html.fromHtml(resultString)
        } else {
            tvContent.text = content
        }
    }


    /**
     * Holds the search keyword that initKeyword reads; when it is null or empty, the plain content
     * is shown.
     */
    var mKeyWord: String? = null

    /**
     * Returns null for a null or empty array, and otherwise one toString string per frame, in the
     * same order.
     */
    fun transformStackTrace(stackTraceElements: Array<StackTraceElement>?): Array<String?>? {
        if (stackTraceElements == null || stackTraceElements.size == 0) {
            return null
        }
        val result = arrayOfNulls<String>(stackTraceElements.size)
        for (i in stackTraceElements.indices) {
            result[i] = stackTraceElements[i].toString()
        }
        return result
    }

    fun showStackTrace(
        drawerLayout: DrawerLayout?,
        rvStackTrace: RecyclerView?,
        stackTraceElements: Array<StackTraceElement>?
    ) {
    }

    /**
     * msg[0] is the key and the remaining arguments are values. The result is true if the key is
     * empty or if any non-empty value contains the key, ignoring case. With no arguments, msg[0]
     * throws, the exception is caught and printed, and the function returns false.
     */
    fun isContains(vararg msg: String): Boolean {
        try {
            val key: String = msg[0]
            if (TextUtils.isEmpty(key)) {
                return true
            }
            var i = 1
            val size = msg.size
            while (i < size) {
                val value: String = msg[i++]
                if (!TextUtils.isEmpty(value)
                    && value.lowercase((Locale.getDefault())).contains(
                        key
                            .lowercase(Locale.getDefault())
                    )
                ) {
                    return true
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * Maps Android Log priority constants to their one-letter form; VERBOSE and any other value
     * give "v".
     */
    fun getLogType(type: Int): String {
        return when (type) {
            Log.DEBUG -> "d"
            Log.INFO -> "i"
            Log.WARN -> "w"
            Log.ERROR -> "e"
            Log.ASSERT -> "a"
            else -> "v"
        }
    }
}
