/*
 * A singleton network component that stores the WMRConfig at init and sends three kinds of POST
 * through ApiClient: recommendation requests, stats reports and silent download lookups. Each
 * reply goes to a callback object paired with a shared state singleton. report and
 * requestSilentDownload use that state to refuse a second call while one is in flight. init must
 * run first, because request reads the config through getInstance.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import a.a.a.a.a.b.BlackListConverter;
import wmr.internal.sdk.core.engine.net.RequestCallback;
import wmr.internal.sdk.core.engine.net.RequestState;
import wmr.internal.sdk.core.engine.net.client.ApiClient;
import wmr.internal.sdk.core.engine.net.task.ReportCallback;
import wmr.internal.sdk.core.engine.net.task.ReportState;
import wmr.internal.sdk.core.engine.net.task.SilentDownloadCallback;
import wmr.internal.sdk.core.engine.net.task.SilentDownloadState;
import wmr.internal.sdk.core.engine.net.task.SilentDownloadTimeoutTask;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.INetwork;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestSilentDownloadBean;

import java.util.List;

public class NetworkImpl implements INetwork {
    /**
     * request reads the config through this instance rather than this, so init must be called on
     * this same object for the config to be found.
     */
    public static NetworkImpl INSTANCE = new NetworkImpl();
    
    public WMRConfig mConfig;
    
    public static NetworkImpl getInstance() {
        return INSTANCE;
    }
    
    public WMRConfig getConfig() {
        return mConfig;
    }
    
    @Override
    public void init(WMRConfig mConfig) {
        WMRLog.i("WMR_请求", "初始化完成");
        this.mConfig = mConfig;
        // mConfig must not be null because it is read right away. A non-empty demo-mode value adds
        // the demo header before the product ID is set.
        if (!TextUtils.isEmpty(mConfig.getHeadInDemoMode())) {
            WMRHeader.addDemoHeader();
        }
        WMRHeader.setProductID(this.mConfig.getAiolosProductId());
        // This is called only to obtain the shared client ahead of requests, and the result is
        // discarded.
        ApiClient.getInstance();
    }
    
    @Override
    public void request(String params, IRequestCallback iRequestCallback) {
        // Nothing here checks or sets an in-flight flag, so overlapping calls are all sent.
        // RequestState is only handed to the callback.
        final RequestState requestState = RequestState.INSTANCE;
        //构建请求参数
        String age = NetworkImpl.getInstance().getConfig().getCallback().getAdAge();
        RequestBean requestBean = new RequestBean();
        requestBean.setAdAge(Integer.parseInt(age));
        // An empty or null params string leaves the place IDs unset instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(params)) {
            requestBean.setPlaceIDs(params);
        }
        ApiClient.getInstance().postRequest(ApiClient.getBaseUrl() + "AppPromote/Recommends", requestBean)
                .enqueue(new RequestCallback(requestState, iRequestCallback));
    }
    
    @Override
    public void report(List<ReportDataBean> list, IRequestCallback iRequestCallback) {
        final ReportState reportState = ReportState.INSTANCE;
        // Only one report runs at a time. A call made while isReporting is true is dropped without
        // calling iRequestCallback, so its list is not sent. Nothing here clears the flag, so
        // clearing it is left to the code holding reportState.
        if (reportState.isReporting) {
            WMRLog.i("WMR_请求", "WMR_数据上报正在上报...");
            return;
        }
        reportState.isReporting = true;
        ApiClient.getInstance().postReport(ApiClient.getReportUrl(), list)
                .enqueue(new ReportCallback(reportState, iRequestCallback));
    }
    
    @Override
    public void requestSilentDownload(String marketCode, String callerPkgName, int forumappid, String installpkgName, IRequestSilentDownloadCallback iRequestCallback) {
        final SilentDownloadState silentDownloadState = SilentDownloadState.INSTANCE;
        // A null callback ends the call with only a log, because every outcome is delivered
        // through it.
        if (iRequestCallback == null) {
            WMRLog.error("WMR_请求", "requestSilentDownload", "iRequestCallback == null");
            return;
        }
        // forumappid is not checked, so any int, including 0, is sent.
        if (TextUtils.isEmpty(marketCode) || TextUtils.isEmpty(callerPkgName) || TextUtils.isEmpty(installpkgName)) {
            WMRLog.error("WMR_请求", "requestSilentDownload", "未发起请求 params error");
            iRequestCallback.fail("未发起请求 params error");
            return;
        }
        // status 为 1 表示请求进行中
        if (silentDownloadState.status == 1) {
            // A repeat call shows a toast and gets requestIng instead of starting a second
            // request.
            WMRLog.i("WMR_请求", "跳转应用市场还在请求中。。。");
            WMRToastUtil.showToast(BlackListConverter.getContext(), "拼命加载中，请稍后~");
            iRequestCallback.requestIng();
        } else {
            // status is set to 1 before the timeout thread starts and the call is enqueued, so a
            // call arriving meanwhile sees a request in progress. Each request starts its own
            // timeout thread, which shares the state and callback with the response callback.
            silentDownloadState.status = 1;
            new Thread(new SilentDownloadTimeoutTask(silentDownloadState, iRequestCallback)).start();
            RequestSilentDownloadBean data = new RequestSilentDownloadBean();
            data.setMarketCode(marketCode);
            data.setCallerPkgName(callerPkgName);
            data.setInstallAppID(forumappid);
            data.setInstallpkgName(installpkgName);
            // The call is kept on the shared state so other code holding that state can reach the
            // in-flight request.
            silentDownloadState.call = ApiClient.getInstance().postSilentDownload(ApiClient.getBaseUrl() + "AppPromote/GetAppAgdData", data);
            silentDownloadState.call.enqueue(new SilentDownloadCallback(silentDownloadState, iRequestCallback));
        }
    }
}
