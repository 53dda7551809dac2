package com.ralbetec.jalnoren.ds.base.page

import android.content.Context

import androidx.fragment.app.Fragment

import com.ralbetec.jalnoren.ds.base.base.BasePage

/**
 * 普通页面
 *
 */
abstract class PageFragment (
    name: String,
    describe: String?
): BasePage(name,describe) {

    /**
     * 生成 Fragment
     */
    abstract fun getFragment(context: Context): Fragment
}
