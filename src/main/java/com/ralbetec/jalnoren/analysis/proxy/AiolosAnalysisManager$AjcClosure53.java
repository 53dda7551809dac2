/*
 * Lets around advice resume getAppUserType and hands its result back through run.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure53 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure53(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The method takes no arguments, so the state holds just the receiver and the join point.
        return AiolosAnalysisManager.getAppUserType_aroundBody52((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
