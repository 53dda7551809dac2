/*
 * Lets around advice resume getDeviceInitInfo, returning the body's result as the value of
 * proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure51 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure51(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The body's value is returned as is; only the receiver and the join point come from
        // state.
        return AiolosAnalysisManager.getDeviceInitInfo_aroundBody50((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
