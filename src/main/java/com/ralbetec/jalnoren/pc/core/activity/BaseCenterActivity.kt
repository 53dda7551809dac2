/*
 * Base activity that lazily builds its presenter from an overridable factory on first access and
 * detaches it on destroy.
 */
package com.ralbetec.jalnoren.pc.core.activity

import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

/**
 ** 宝宝中心基础Activity
 **/
abstract class BaseCenterActivity<T : BasePresenter> : BaseActivity() {

    /**
     * This stays null while the factory returns null, so each access calls the factory again.
     */
    private var _presenter: T? = null

    /**
     * 当前页面的Presenter
     */
    protected val presenter: T?
        get() = _presenter ?: createPresenter().also { _presenter = it }

    /**
     * 可由子类覆写提供自己的Presenter
     */
    open fun createPresenter(): T? = null

    override fun onDestroy() {
        _presenter?.detached()
        super.onDestroy()
    }
}
