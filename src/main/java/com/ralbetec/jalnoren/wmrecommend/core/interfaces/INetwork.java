package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;

import java.util.List;

/**
 * 网络请求接口
 */
public interface INetwork extends IBaseWeMediaRecommend {
    /**
     * 请求推荐
     */
    void request(String params, IRequestCallback iRequestCallback);
    
    /**
     * 上报
     */
    void report(List<ReportDataBean> list, IRequestCallback iRequestCallback);
    
    /**
     * 请求静默下载
     * @param marketCode 市场code  华为：com.huawei.appmarket  OPPO：com.oppo.market
     * @param callerPkgName  当前app包名
     * @param forumappid 安装应用ID
     * @param installpkgName  安装应用包名
     */
    void requestSilentDownload(String marketCode, String callerPkgName, int forumappid, String installpkgName, IRequestSilentDownloadCallback iRequestCallback);
}
