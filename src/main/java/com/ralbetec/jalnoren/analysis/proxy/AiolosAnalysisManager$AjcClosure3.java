/*
 * Lets around advice resume the two-String startEvent overload, which sits between the one-String
 * and three-String forms handled by sibling closures.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure3 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads four slots from the stored state, ending with the join point, and ignores run's
        // args parameter.
        AiolosAnalysisManager.startEvent_aroundBody2((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
