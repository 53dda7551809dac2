/*
 * Text helpers. One fits text to a TextView by measuring it with the view's paint against its
 * maxWidth; the other masks the middle digits of an 11-digit phone number.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.text.TextPaint
import android.widget.TextView
import kotlin.text.Regex

/**
 ** 字符串辅助操作类
 **/
object StringHelper {

    /**
     * 根据TextView的宽度返回不截断（不显示省略号“...”）的最大文字长度
     */
    fun getMaxText(textView: TextView, txtStr: String?): String? {
        var returnStr: String? = null
        if (txtStr.isNullOrEmpty()) {
            returnStr = txtStr
        } else {
            //显示宽度
            val width = textView.maxWidth
            //画笔
            val paint = textView.paint
            //文字长度:屏幕像素点
            val length = paint.measureText(txtStr)
            if (length < width) {
                returnStr = txtStr
            } else {
                // The prefix is built one character at a time. With maxWidth 100 and each
                // character 30 px wide, "abcd" returns "abc", because adding "d" measures 120.
                returnStr = ""
                //分割字符,实现文字累加
                txtStr.toCharArray().forEach { value ->
                    //再遍历加入当前文字后的长度
                    if (paint.measureText("$returnStr$value") > width) {
                        return returnStr
                    } else {
                        returnStr += value
                    }
                }
            }
        }
        return returnStr
    }

    /**
     * 对手机号进行脱敏处理
     */
    fun mobileEncrypt(mobile: String?): String? {
        return if (mobile.isNullOrEmpty() || mobile.length != 11) {
            mobile
        } else {
            //替换字符串,正则,中间四位数字用*号隐藏
            mobile.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
        }
    }
}
