/*
 * Lets around advice resume setCS with two String arguments, which are taken from the saved state
 * together with the receiver and the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure17 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // No value comes back from the body, so run returns null to the advice's proceed call.
        AiolosAnalysisManager.setCS_aroundBody16((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
