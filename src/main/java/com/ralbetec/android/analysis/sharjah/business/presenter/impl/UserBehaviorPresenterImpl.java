/*
 * Uploads locally stored user behavior records in chunks and deletes each chunk from the database
 * once the server accepts it. A call passes the ProcessControl busy flag and needs device init
 * info. It then queries the database, optionally drops and deletes records that fail the
 * time-validity rule, sorts the rest by creation date and submits them in chunks of the configured
 * maximum size, each on a new thread. pendingChunkCount tracks outstanding chunks; at zero the
 * flag is released and the optional IOnceRequestOverStatusCallBack runs. The same release and
 * callback happen on each early exit after the flag was set.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.model.UserBehaviorModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IOnceRequestOverStatusCallBack;
import com.ralbetec.android.analysis.sharjah.business.presenter.IUserBehaviorPresenter;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.analysis.sharjah.util.SharjahUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * UserBehavior Presenter实现类
 *
 */
public class UserBehaviorPresenterImpl implements IUserBehaviorPresenter {

    /**
     * Key for this class's busy flag in the shared ProcessControl map.
     */
    private static final String PROCESS_NAME = UserBehaviorPresenterImpl.class.getName();
    private UserBehaviorModel userBehaviorModel;
    /**
     * Notified when an upload round ends, either after the chunk replies or on an early exit; may
     * stay null.
     */
    private IOnceRequestOverStatusCallBack iOnceRequestOverStatusCallBack;
    public void setiOnceRequestOverStatusCallBack(IOnceRequestOverStatusCallBack iOnceRequestOverStatusCallBack) {
        this.iOnceRequestOverStatusCallBack = iOnceRequestOverStatusCallBack;
    }
    private static final int MAX_RETRY_COUNT = 3;
    //请求被拒绝的剩余次数，用尽后主动释放锁
    private int retryProcessCount = MAX_RETRY_COUNT;
    /**
     * Outstanding chunk requests plus one guard held while batchDataUpload is still slicing. It is
     * atomic because chunk replies arrive on separate new threads and can run concurrently with
     * the slicing loop.
     */
    private final AtomicInteger pendingChunkCount = new AtomicInteger();

    public UserBehaviorPresenterImpl() {
        userBehaviorModel = new UserBehaviorModel();
    }

    /**
     * When the flag is already held, this only counts down. Otherwise the work continues
     * asynchronously through the database query and the chunk requests.
     */
    @Override
    public void upLoadUserBehavior(boolean checkDataValidityTimeRule) {
        if (!ProcessControl.getDefault().isRejectProcess(PROCESS_NAME)){
            ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,true);
                //判断当前是否有效数据
                if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())){
                    // Without device init info nothing is uploaded; releasing the flag here lets a
                    // later call try again.
                    ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
                    if (iOnceRequestOverStatusCallBack!=null)iOnceRequestOverStatusCallBack.onceRequestOverStatusCallBack();
                }else {
                    //查询上报数据
                    checkLocalDB(checkDataValidityTimeRule);
                }
        }else {
            // Each rejected call counts down. With MAX_RETRY_COUNT 3, the first two rejections
            // only reach 2 and 1. The third reaches 0, frees the flag so the next call can
            // proceed, and restores the count to 3. The counter is reset only here.
            retryProcessCount--;
            if (retryProcessCount<=0){
                L.e("bb_sharjah","多次请求被拒绝，网络堵塞或者被锁定了，主动释放锁");
                ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
                retryProcessCount = MAX_RETRY_COUNT;
            }
        }
    }
    /**
     * When checkDataValidityTimeRule is false, both the row-count rule and the per-record time
     * filter are skipped, and every queried record is uploaded.
     */
    private void checkLocalDB(boolean checkDataValidityTimeRule){
        // When the row-count rule says to skip, this releases the busy flag, fires the callback
        // and returns.
        if (checkDataValidityTimeRule) {
            if (SharjahUtil.getInstance().checkDBTableRowsCountValidityRule()) {
                L.e("bb_sharjah","24小时内有累计数据达到200条到数据");
                ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
                if (iOnceRequestOverStatusCallBack!=null)iOnceRequestOverStatusCallBack.onceRequestOverStatusCallBack();
                return;
            }
        }
        //获取需要上报的数据
        SharjahDBManager.getInstance().getUserBehaviorEntryListForSubsection(new QueryResultListener<UserBehaviorEntry>() {
            @Override
            public void onQueryResult(List<UserBehaviorEntry> list) {
                // On a null or empty result the busy flag is released and the callback fires.
                    if (null==list || list.isEmpty()){
                        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
                        if (iOnceRequestOverStatusCallBack!=null)iOnceRequestOverStatusCallBack.onceRequestOverStatusCallBack();
                    }else {
                        //验证上报的数据是否有效
                        CopyOnWriteArrayList<UserBehaviorEntry> list2 = new CopyOnWriteArrayList<>();
                        // Records that fail the time rule are split off to be deleted rather than
                        // uploaded; only the valid ones go on to batchDataUpload.
                        if (checkDataValidityTimeRule){
                            List<UserBehaviorEntry> invalidList = new ArrayList<>();
                            for (UserBehaviorEntry ube : list){
                                if (SharjahUtil.getInstance().checkDataValidityTimeRule(ube.getCreateDate())){
                                    list2.add(ube);
                                }else {
                                    invalidList.add(ube);
                                }
                            }
                            // The delete runs only when something was rejected, so an all-valid
                            // result causes no database write.
                            if (!invalidList.isEmpty()){
                                SharjahDBManager.getInstance().deleteTransactionForUserBehaviorInfo(invalidList);
                            }
                        }else {
                            list2.addAll(list);
                        }
                        // If every record was invalid, list2 is empty and batchDataUpload takes
                        // its release branch.
                        batchDataUpload(list2,checkDataValidityTimeRule);
                    }
            }
        });

    }

    /**
     * 批量上报
     */
    private void batchDataUpload(CopyOnWriteArrayList<UserBehaviorEntry> list,boolean checkDataValidityTimeRule) {
        // A null or empty list releases the flag and fires the callback without sending any
        // request.
        if (list !=null && !list.isEmpty()){

            // In debug mode each record is logged as JSON before upload.
            if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()){
                for (UserBehaviorEntry ube : list){
                    L.e("bb_sharjah","上报事件数据 ："+ GsonUtils.toJson(ube));
                }
            }
            // Sorting works on a plain copy, leaving the caller's list untouched.
            List<UserBehaviorEntry> upLoadList = new ArrayList<>();
            upLoadList.addAll(list);
            //按照创建时间进行排序保持数据顺序
            collectionSort(upLoadList);
            //准备坐标偏移量
            int upLoadDataOnceMaxLimit = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticeOnceUploadMaxNum();
            // Starts at 1 rather than 0 as a guard, so a chunk reply that arrives while later
            // chunks are still being sliced cannot drive the count to zero early. The
            // onChunkFinished call after the loop removes the guard.
            pendingChunkCount.set(1);
            for (int i = 0 ;i<upLoadList.size();){
                List<UserBehaviorEntry> submitList = new ArrayList<>();
                // With 25 records and a limit of 10, offSet is 10, 20 and 30 on the three passes.
                // The third is past the end, so the last chunk is subList(20, 25), holding five
                // records.
                int offSet = i+upLoadDataOnceMaxLimit;
                List<UserBehaviorEntry> subList;
                if (offSet<upLoadList.size()){
                    subList = upLoadList.subList(i,offSet);
                }else {
                    subList = upLoadList.subList(i,upLoadList.size());
                }
                //发送请求
                if (null==subList || subList.isEmpty()){
                    i+=upLoadDataOnceMaxLimit;
                    continue;
                }
                submitList.clear();
                // Copied out of the subList view, so clearing the chunk after its reply leaves
                // upLoadList unchanged.
                submitList.addAll(subList);
                uploadBehaviorData(submitList);
                i+=upLoadDataOnceMaxLimit;
                // Breaking once i reaches the size ends the loop right after the last partial
                // chunk.
                if (i>=upLoadList.size()){
                    break;
                }
            }
            // Drops the guard; if every chunk reply has already come in, this call reaches zero
            // and releases the flag itself.
            onChunkFinished();

        }else {
            ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
            if (iOnceRequestOverStatusCallBack!=null)iOnceRequestOverStatusCallBack.onceRequestOverStatusCallBack();
        }

    }


    /**
     * 集合排序
     */
    private void collectionSort(List<UserBehaviorEntry> data){
        // Sorts by ascending creation date, so the oldest records go out in the first chunk.
        Collections.sort(data, new Comparator<UserBehaviorEntry>() {
            @Override
            public int compare(UserBehaviorEntry entry1, UserBehaviorEntry entry2) {
                // The creation dates are compared as longs, so large gaps keep the right sign.
                return Long.compare(entry1.getCreateDate(), entry2.getCreateDate());
            }
        });
    }

    /**
     * Sends one chunk. Both onNext and onError end in onChunkFinished, which balances the
     * increment made here.
     */
    private void uploadBehaviorData(final List<UserBehaviorEntry> userBehaviorEntriesList) {
        //发布请求
        L.e("bb_sharjah", "数据上报");
        // Each chunk sets the flag again; it is cleared only after every chunk of the batch has
        // replied.
        ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,true);
        // Incremented before the request is subscribed, so the counter already includes this chunk
        // when its reply runs.
        pendingChunkCount.incrementAndGet();
        final int size = userBehaviorEntriesList.size();
        // The chunk size is reported in buckets under one event id before sending, another after a
        // reply and a third on error.
        dataReport(size,"z013");
        // Each chunk subscribes and observes on a new thread, so several chunk replies can run at
        // once.
        userBehaviorModel.userBehavior(userBehaviorEntriesList)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserBehaviorEntry> response) {
                        L.e("bb_sharjah", "userBehaviorPresenterImpl数据提交状态："+response.isSuccess());
                        // The flag is released after the delete, once the last pending chunk has
                        // replied.
                        dataReport(size,"z014");
                        // Only an accepted chunk is deleted; a chunk the server rejects stays in
                        // the database.
                        if (response.isSuccess()){
                            if (null!=userBehaviorEntriesList){
                                //删除本地已经上报成功的数据
                                SharjahDBManager.getInstance().deleteTransactionForUserBehaviorInfo(userBehaviorEntriesList);
                            }
                        }
                        if (null!=userBehaviorEntriesList && !userBehaviorEntriesList.isEmpty()){
                            userBehaviorEntriesList.clear();
                        }
                        // Fires once per batch, after the last chunk has replied.
                        onChunkFinished();
                    }


                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into "null" before toLowerCase is
                        // applied.
                        L.e("bb_sharjah", "userBehaviorPresenterImpl数据onError："+String.valueOf(e.getMessage()).toLowerCase());
                        dataReport(size,"z015");
                        // Besides the size bucket, the error message, the manufacturer, model and
                        // OS release string, and the network category are each sent as separate
                        // analytics events.
                        UmengAssistHelper.eventPot("z016",e.getMessage());
                        UmengAssistHelper.eventPot("z017",Build.MANUFACTURER +"_"+SharjahUtil.getModel() +"_"+Build.VERSION.RELEASE);
                        UmengAssistHelper.eventPot("z018", NetworkUtils.getNetworkCategory(BBModuleManager.getContext()));
                        onChunkFinished();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps a chunk size to one of three labels: 10 gives "<=10", 15 gives "10<size<=20" and 25
     * gives ">20". Sizes of 0 or below fall into the first.
     */
    private void dataReport(int size,String eventID){
        if (size<=10){
            UmengAssistHelper.eventPot(eventID,"<=10");
        }else if (size<=20){
            UmengAssistHelper.eventPot(eventID,"10<size<=20");
        }else {
            UmengAssistHelper.eventPot(eventID,">20");
        }
    }

    /**
     * Called once per chunk reply and once after the slicing loop. Only the call that brings the
     * count to zero releases the flag and fires the callback, so the round ends on the last one.
     */
    private void onChunkFinished(){
        if (pendingChunkCount.decrementAndGet()==0){
            ProcessControl.getDefault().putProcessStatusToMap(PROCESS_NAME,false);
            if (iOnceRequestOverStatusCallBack!=null)iOnceRequestOverStatusCallBack.onceRequestOverStatusCallBack();
        }
    }


}
