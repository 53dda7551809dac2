/*
 * Entry point for uploading stored user behavior records, optionally applying the time-validity
 * rules.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

public interface IUserBehaviorPresenter {
    /**
     * 上传用户行为数据
     */
    void upLoadUserBehavior(boolean checkDataValidityTimeRule);
}
