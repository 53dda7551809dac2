package com.ralbetec.jalnoren.ds.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 调试系统 Fragment 的基类：加载 getLayoutResID()，视图创建后依次 initData、initView、bindEvent、loadData
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResID(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResID(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        bindEvent()
        loadData()
    }

    open fun initData() {
    }

    open fun initView() {
    }

    open fun bindEvent() {
    }

    open fun loadData() {
    }
}
