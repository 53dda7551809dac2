/*
 * Lets around advice resume getImei, returning whatever the body produces as run's Object result.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure47 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure47(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads only the receiver and the join point from the state captured at construction.
        return AiolosAnalysisManager.getImei_aroundBody46((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
