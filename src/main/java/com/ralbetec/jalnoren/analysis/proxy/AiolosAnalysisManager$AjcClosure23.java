/*
 * Lets around advice resume viewActivating in its one-String form, unpacking the receiver, the
 * String and the join point from stored state.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure23 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses the state array captured at construction; the args that the advice passes into run
        // are ignored.
        AiolosAnalysisManager.viewActivating_aroundBody22((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
