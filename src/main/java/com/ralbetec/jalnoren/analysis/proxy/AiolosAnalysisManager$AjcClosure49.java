/*
 * Lets around advice resume getDeviceid and passes the body's result back to the advice's proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure49 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure49(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // There are no arguments to unpack, so the join point sits in slot 1.
        return AiolosAnalysisManager.getDeviceid_aroundBody48((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
