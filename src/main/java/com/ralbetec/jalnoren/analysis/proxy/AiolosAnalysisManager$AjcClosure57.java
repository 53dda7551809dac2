/*
 * Lets around advice resume getAiolosHeader and returns the body's result to the advice.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure57 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure57(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The value is returned without conversion because the body already yields an object
        // reference.
        return AiolosAnalysisManager.getAiolosHeader_aroundBody56((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
