package com.jalnoren.plugin.parentcenter.ui.presenter

import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder
import com.jalnoren.plugin.parentcenter.ui.view.DownloadView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 视频资源包：向服务器要下载地址
 */
class DownloadPresenter(view: DownloadView) : BasePresenter<DownloadView>() {

    init {
        mView = view
    }

    fun getZipAddress() {
        mView.showLoding()
        addSubscription(
            ApiServiceHolder.getService().getVideoZipAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val data = response.data
                    if (response.isSuccess && !data.isNullOrEmpty()) {
                        mView.success(data[0])
                    } else {
                        mView.showResultFail(response.msg)
                    }
                }, { mView.showResultFail(it.message) })
        )
    }
}
