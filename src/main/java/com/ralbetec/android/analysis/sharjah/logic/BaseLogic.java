/*
 * Defines the common contract for analytics logic units: each must handle session updates, record
 * upload and forced upload, and can hold one exit-request listener set from outside.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;

public abstract class BaseLogic {
    /**
     * Stays null until setRequestOverForExitListener is called; the getter returns whatever was
     * last set.
     */
    private IRequestOverForExit requestOverForExitListener;
    public IRequestOverForExit getRequestOverForExitListener() {
        return requestOverForExitListener;
    }

    public void setRequestOverForExitListener(IRequestOverForExit requestOverForExitListener) {
        this.requestOverForExitListener = requestOverForExitListener;
    }


    /**
     * 更新session数据
     */
    public abstract void updateSessionDataMethod();

    /**
     * 上传记录信息
     */
    public abstract void uploadRecodeInfo();

    /**
     * 强制性上传
     */
    public abstract void coerceUploadReport();
}
