/*
 * Lets around advice resume the three-String startEvent overload, using a five-slot state array of
 * receiver, three Strings and the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure5 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match how the state array was filled; run returns null because no value
        // is forwarded.
        AiolosAnalysisManager.startEvent_aroundBody4((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
