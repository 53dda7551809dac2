package com.ralbetec.android.analysis.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAssistHelper$AjcClosure1 extends AroundClosure {
    public AiolosAssistHelper$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return AiolosAssistHelper.getDeviceInitInfo_aroundBody0((JoinPoint) this.state[0]);
    }
}
