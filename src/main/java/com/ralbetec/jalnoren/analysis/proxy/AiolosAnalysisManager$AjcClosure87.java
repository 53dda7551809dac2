/*
 * Holds an AiolosAnalysisManager and a JoinPoint as state; run ignores its parameter and, unlike
 * the void closures, returns whatever getCurrentSessionId_aroundBody86 returns.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure87 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure87(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AiolosAnalysisManager.getCurrentSessionId_aroundBody86((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
