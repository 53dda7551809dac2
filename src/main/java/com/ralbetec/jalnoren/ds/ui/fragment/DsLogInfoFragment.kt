/*
 * Shows one log record as a list of label and value rows, with menu actions that toggle
 * formatting, share the text, share it as a file or save it to storage. The record arrives as JSON
 * under DATA_KEY in the fragment arguments. toFragment writes it there and initData decodes it.
 * data is lateinit, so initData must have run before loadData or any menu handler reads it.
 * loadData turns the record into WidgetPair rows, and getShareText reads those rows back from the
 * adapter, so shared or saved text always matches the rows currently shown.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.navigation.Navigation

import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.utils.DateUtil
import com.ralbetec.jalnoren.ds.utils.StringUtil

/**
 * 日志明细
 */
class DsLogInfoFragment : DsBaseListFragment() {

    companion object {

        /**
         * Argument key shared by toFragment, which writes it, and initData, which reads it.
         */
        val DATA_KEY: String = "data"

        /**
         * Serializes the record to JSON and navigates along actionToLogInfo, so the destination
         * can rebuild an equal LogData in initData.
         */
        fun toFragment(view: View, data: LogData) {
            val bundle = Bundle()
            bundle.putString(DATA_KEY, JsonUtil.toJson(data))
            Navigation.findNavController(view).navigate(R.id.actionToLogInfo, bundle)
        }

    }

    /*** 数据源 */
    lateinit var data: LogData

    override fun initData() {
        // Reads back the JSON string that toFragment stored in the bundle.
        val json = arguments?.getString(DATA_KEY, "")
        data = JsonUtil.fromJson(json, LogData::class.java)
    }

    override fun initView() {
        super.initView()
        setLinearLayout()
        initMenu()
    }


    private fun initMenu() {
        val list = ArrayList<IconMenuData>()
        list.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_format_list_bulleted_24,
                "精简"
        ) {
            // Flips the record's formatting flag. While the flag is on, the button reads 精简 with
            // the bulleted icon, and otherwise it reads 格式化. The menu adapter is notified so the
            // new icon and label are drawn, and then the rows are rebuilt.
            override fun onClick() {
                data.isFormatting = !data.isFormatting
                if (data.isFormatting) {
                    resId = R.drawable.ds_ic_baseline_format_list_bulleted_24
                    name = "精简"
                } else {
                    resId = R.drawable.ds_ic_baseline_format_line_spacing_24
                    name = "格式化"
                }
                menuAdapter.notifyDataSetChanged()
                loadData()
            }
        })
        list.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_content_copy_24,
                "复制文本"
        ) {
            // Sends the current rows as plain text through a system chooser titled with the app
            // name.
            override fun onClick() {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText())
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.app_name)))
            }
        })
        list.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_file_copy_24,
                "复制文件"
        ) {
            override fun onClick() {
                // Writes the text to log.txt in the app cache directory and shares it as a content
                // URI. The authority is the package name plus .bb.fileprovider, and getUriForFile
                // throws unless a matching provider covers that directory.
                val path: String = requireContext().cacheDir.absolutePath + "/"
                val file = StringUtil.writeTxtToFile(getShareText(), path, "log.txt")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                                requireContext(),
                                requireContext().packageName + ".bb.fileprovider", file
                        )
                )
                shareIntent.type = "*/*"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }
        })
        list.add(object : IconMenuData(
                R.drawable.ds_ic_baseline_file_copy_24,
                "保存文件"
        ) {
            override fun onClick() {
                // Writes log.txt into a folder under the external storage root, then shows that
                // folder path in a toast.
                val path: String =
                        Environment.getExternalStorageDirectory().toString() + "/com.ralbetec.jalnoren/"
                StringUtil.writeTxtToFile(getShareText(), path, "log.txt")
                Toast.makeText(requireContext(), "保存地址:" + path, Toast.LENGTH_SHORT).show()
            }
        })
        menuAdapter.setData(list)
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // Rows follow a fixed order: type, formatted time, tag, each sub tag, content, route URL
        // and route result. The tag, the sub tags and both route fields are added only when
        // non-empty, so blank values never produce rows.
        val array = ArrayList<Any>()
        array.add(WidgetPair("日志类型", data.type))
        array.add(WidgetPair("日志时间", DateUtil.formatTime(data.time)))
        if (!data.tag.isNullOrEmpty()) {
            array.add(WidgetPair("日志Tag", data.tag))
        }
        // When getSubTagsList returns null, no 日志标签 rows are added; null or empty entries inside
        // the list are skipped one by one.
        data.getSubTagsList()?.forEach {
            if (!it.isNullOrEmpty()) {
                array.add(WidgetPair("日志标签", it))
            }

        }
        array.add(WidgetPair("日志内容", data.msgs))
        if (!data.routeUrl.isNullOrEmpty()) {
            array.add(WidgetPair("路由链接", data.routeUrl))
        }
        if (!data.routeValue.isNullOrEmpty()) {
            array.add(WidgetPair("路由结果", data.routeValue))
        }
        adapter.setData(array)
    }

    /**
     * Walks the adapter's rows in order and keeps only WidgetPair rows. Each one becomes its name,
     * a colon, a newline, its describe value and a blank line, so a row named 日志类型 with value X
     * yields "日志类型:\nX\n\n".
     */
    fun getShareText(): String {
        val builder = StringBuffer()
        adapter.list.forEach {
            if (it is WidgetPair) {
                builder.append(it.name + ":").append("\n").append(it.describe).append("\n\n")
            }
        }
        return builder.toString()
    }
}
