/*
 * Lets around advice resume getOaid, returning the body's result from run to the advice.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure41 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure41(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds only the receiver and the join point because the method takes no arguments.
        return AiolosAnalysisManager.getOaid_aroundBody40((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
