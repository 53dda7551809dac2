/*
 * Lets around advice resume initDevice, which takes no arguments, so the state array holds only
 * the receiver and the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure27 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The join point is in slot 1 here because there are no method arguments ahead of it.
        AiolosAnalysisManager.initDevice_aroundBody26((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
        return null;
    }
}
