/*
 * Holds the single purchase-trace implementation for the shop: callers get the singleton via
 * get(), optionally register an IPurchaseTraceEvent, and fetch it with getImp(). Without a
 * registration getImp() creates and keeps a DefaultImp whose callbacks do nothing, so callers can
 * report purchase steps without null checks.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.IPurchaseTraceEvent;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;

/**
 * description:内购统计接口管理
 */
public class EshopPurchaseTraceManager {

    /**
     * volatile makes the instance written under the lock visible to threads that skip the lock in
     * the double-checked get().
     */
    private volatile static EshopPurchaseTraceManager instance;

    private IPurchaseTraceEvent traceEvent;

    private EshopPurchaseTraceManager() {
    }

    public static EshopPurchaseTraceManager get() {
        if (instance == null) {
            synchronized (EshopPurchaseTraceManager.class) {
                if (instance == null) {
                    instance = new EshopPurchaseTraceManager();
                }
            }
        }
        return instance;
    }

    public void register(IPurchaseTraceEvent traceEvent) {
        this.traceEvent = traceEvent;
    }

    public IPurchaseTraceEvent getImp() {
        // Registering null and calling again falls back to a new DefaultImp; a registration made
        // after the default was created replaces it.
        if (traceEvent == null) {
            traceEvent = new DefaultImp();
        }
        return traceEvent;
    }

    static class DefaultImp implements IPurchaseTraceEvent {

        @Override
        public void createTraceData(EshopAnalyse analyse) {

        }

        @Override
        public void onPayBegin() {
        }

        @Override
        public void onVerifySuccess() {

        }

        @Override
        public void onVerifyFail() {

        }

        @Override
        public void onVerifyCancel() {

        }

        @Override
        public void onPaySuccess(String iapId) {

        }

        @Override
        public void onPayFail(String iapId, String desc) {

        }

        @Override
        public void onPayClose() {

        }

        @Override
        public void onNetError() {

        }

        @Override
        public void openProtocol(String type, int age1, int age2) {

        }

        @Override
        public void onExposure(int action, String detailId) {

        }
    }
}
