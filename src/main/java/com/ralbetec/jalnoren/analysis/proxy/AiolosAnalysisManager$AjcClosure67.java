/*
 * Lets around advice resume getABTestResultNew with two Strings, returning the body's value from
 * run.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure67 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure67(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses the same four-slot layout as its request counterpart but passes the result back
        // rather than null.
        return AiolosAnalysisManager.getABTestResultNew_aroundBody66((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
    }
}
