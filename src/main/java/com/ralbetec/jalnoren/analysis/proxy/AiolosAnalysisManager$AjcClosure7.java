/*
 * Lets around advice resume endEvent with one String, keeping the receiver, argument and join
 * point in the stored state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure7 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads from the state captured at construction; run yields null because the body's result
        // isn't passed on.
        AiolosAnalysisManager.endEvent_aroundBody6((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
