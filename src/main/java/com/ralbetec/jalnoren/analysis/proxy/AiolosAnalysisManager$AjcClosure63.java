/*
 * Lets around advice resume getABTestResult with two Strings and returns the body's value as run's
 * result.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure63 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure63(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unlike requestABTest's closure, this one returns the body's value instead of null.
        return AiolosAnalysisManager.getABTestResult_aroundBody62((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
    }
}
