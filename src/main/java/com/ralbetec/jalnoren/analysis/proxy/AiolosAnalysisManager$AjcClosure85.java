/*
 * Holds an AiolosAnalysisManager, three Strings and a JoinPoint as state, then calls
 * calculateEvent_aroundBody84 from run; a state array in another order makes the casts throw
 * ClassCastException.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure85 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure85(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.calculateEvent_aroundBody84((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
