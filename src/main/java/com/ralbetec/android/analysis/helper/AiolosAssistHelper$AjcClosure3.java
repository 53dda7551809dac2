package com.ralbetec.android.analysis.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAssistHelper$AjcClosure3 extends AroundClosure {
    public AiolosAssistHelper$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return AiolosAssistHelper.getDeviceID_aroundBody2((JoinPoint) this.state[0]);
    }
}
