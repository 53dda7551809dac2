/*
 * Sends one push identifier to the server. The shared ProcessControl map holds a busy flag under
 * this class name, so a repeated click is ignored while a submission is pending. pushClick stores
 * the identifier and submits it only when device init info is present. The reply, observed on an
 * io thread, clears the flag, and on success it empties the stored identifier, so retry resends
 * only a click that was not acknowledged.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.android.analysis.sharjah.business.model.PushClickModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IPushClickPresenter;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * PushClick业务Presenter实现类
 */
public class PushCLickPresenterImpl implements IPushClickPresenter {

    /**
     * Key under which this class's busy flag is stored in ProcessControl.
     */
    private final static String PROCESS_NAME = PushCLickPresenterImpl.class.getName();
    /**
     * Identifier not yet confirmed by the server; cleanData empties it after a successful reply,
     * which turns retry into a no-op.
     */
    private String mPushPlanID;
    private PushClickModel pushClickModel;

    public PushCLickPresenterImpl() {
        pushClickModel = new PushClickModel();
    }


    @Override
    public void pushClick(String pushID) {
        if (TextUtils.isEmpty(pushID)){
            return;
        }
        // The flag is set before any network work, so a call that arrives before the reply is
        // turned away.
        if (!ProcessControl.getDefault().isRejectProcess(PROCESS_NAME)){
            ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,true);
            mPushPlanID = pushID;
            if (!TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())){
                submitPushClickInfo(pushID);
            }
        }

    }


    private void submitPushClickInfo(String pushID) {
        pushClickModel
                .sumbitPushClick(pushID)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<PushClickEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PushClickEntry> response) {
                        // Cleared on every reply, whether it succeeded or not, so the next click
                        // can proceed.
                        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
                        if (response.isSuccess()){
                            //本地数据清除
                            L.i("bb_sharjah","PushCLickPresenterImpl数据提交完成");
                            cleanData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
                        L.i("bb_sharjah","PushCLickPresenterImpl数据onError"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Resends the stored identifier without consulting the busy flag, and returns at once if
     * nothing is stored or the last submission succeeded.
     */
    public void retry(){

        if (TextUtils.isEmpty(mPushPlanID)){
            return;
        }
        submitPushClickInfo(mPushPlanID);
    }

    private void cleanData(){
        mPushPlanID = "";
    }

}
