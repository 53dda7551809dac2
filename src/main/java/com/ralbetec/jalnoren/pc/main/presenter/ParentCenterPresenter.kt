package com.ralbetec.jalnoren.pc.main.presenter

import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

/**
 ** 家长中心主界面的Presenter
 **/
class ParentCenterPresenter : BasePresenter()
