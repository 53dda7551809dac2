/*
 * Shows one network log record as label and value rows: the URL, request parameters, response,
 * errors and each header. Menu actions toggle decrypted and formatted display and share or save
 * the text. The record travels as JSON through toFragment, and initData decodes it and extracts
 * the NetLogging details that loadData reads. Both toggle flags live on the LogData record and go
 * to NetLogManager.parsingContent on every rebuild, so flipping a flag and calling loadData
 * redraws each parsed field in the new mode. getShareText serializes whatever rows the adapter
 * currently holds.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.navigation.Navigation

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.utils.StringUtil

/**
 * 日志明细
 */
class DsNetLogInfoFragment : DsBaseListFragment() {

    companion object {

        /**
         * Argument key written by toFragment and read by initData.
         */
        val DATA_KEY: String = "data"

        /**
         * Serializes the record to JSON and navigates along actionToNetLogInfo.
         */
        fun toFragment(view: View, data: LogData) {
            val bundle = Bundle()
            bundle.putString(DATA_KEY, JsonUtil.toJson(data))
            Navigation.findNavController(view).navigate(R.id.actionToNetLogInfo, bundle)
        }

    }

    /*** 数据源 */
    lateinit var data: LogData

    lateinit var netLogging: NetLogging

    override fun initData() {
        val json = arguments?.getString(DATA_KEY, "")
        data = JsonUtil.fromJson(json, LogData::class.java)
        // netLogging is extracted once here. loadData needs it set, and toggling flags on data
        // does not extract it again.
        netLogging = data.getNetLogging()
    }

    override fun initView() {
        super.initView()
        setLinearLayout()
        initMenu()
    }

    private fun initMenu() {
        val list = ArrayList<IconMenuData>()

        list.add(object : IconMenuData(
            R.drawable.ds_ic_baseline_lock_24,
            "加密"
        ) {
            // Flips decrypted display. While it is on, the button reads 加密 with a closed lock, and
            // otherwise 解密 with an open lock. After the menu is redrawn, loadData parses every
            // field again with the new flag.
            override fun onClick() {
                data.isDecryptionDisplay = !data.isDecryptionDisplay
                if (data.isDecryptionDisplay) {
                    resId = R.drawable.ds_ic_baseline_lock_24
                    name = "加密"
                } else {
                    resId = R.drawable.ds_ic_baseline_lock_open_24
                    name = "解密"
                }
                menuAdapter.notifyDataSetChanged()
                loadData()
            }
        })
        list.add(object : IconMenuData(
            R.drawable.ds_ic_baseline_format_list_bulleted_24,
            "精简"
        ) {
            // Flips formatting the same way. The flag reaches parsingContent for the request, the
            // response and every header.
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
            "分享文本"
        ) {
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
            "分享文件"
        ) {
            // Writes log.txt into DebugSystem/ under BBHelper's writable root and shares it
            // through the .bb.fileprovider authority. getUriForFile throws unless that provider's
            // paths cover this folder.
            override fun onClick() {
                val path = BBHelper.getCanWriteRootDir() + "DebugSystem/"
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
            // Saves to the same folder and file name as the share action, then shows the folder in
            // a toast.
            override fun onClick() {
                val path = BBHelper.getCanWriteRootDir() + "DebugSystem/"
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
        // Rows follow this order: link, request parameters, result, errors when non-empty, and
        // then one row per header in the map's iteration order.
        val array = ArrayList<Any>()

        val url = netLogging.url
        array.add(WidgetPair("链接", url))
        val requestParameters =
            NetLogManager.parsingContent(
                netLogging.requestParameters,
                data.isDecryptionDisplay,
                data.isFormatting
            )
        array.add(WidgetPair("请求参数", requestParameters))
        // A null or empty response is not parsed and becomes the literal row 无.
        if (!netLogging.responseContent.isNullOrEmpty()) {
            val response =
                NetLogManager.parsingContent(
                    netLogging.responseContent,
                    data.isDecryptionDisplay,
                    data.isFormatting
                )
            array.add(WidgetPair("请求结果", response))
        } else {
            array.add(WidgetPair("请求结果", "无"))
        }
        // errors is serialized to JSON, and the 请求异常 row is added only when that string is
        // non-empty.
        val errors = JsonUtil.toJson(netLogging.errors)
        if (!TextUtils.isEmpty(errors)) {
            array.add(WidgetPair("请求异常", errors))
        }
        val header = netLogging.headers
        // Only the ClientHeaderInfo header is decrypted, and only while decrypted display is on.
        // With decryption on, ClientHeaderInfo is parsed with true and formatting, while a header
        // such as Content-Type is parsed with false and formatting. Every header still follows the
        // formatting flag. A null header map adds no rows.
        header?.forEach { (key, value) ->
            if (data.isDecryptionDisplay && "ClientHeaderInfo" == key) {
                val report = NetLogManager.parsingContent(value, true, data.isFormatting)
                array.add(WidgetPair(key, report))
            } else {
                val otherParser = NetLogManager.parsingContent(value, false, data.isFormatting)
                array.add(WidgetPair(key, otherParser))
            }
        }
        adapter.setData(array)
    }

    /**
     * Same text layout as the plain log screen: each WidgetPair row becomes name, colon, newline,
     * value and a blank line, and rows of any other type are skipped.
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
