/*
 * Lets around advice resume getMac and hands the body's result back through run.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure45 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure45(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Two state slots are used, the receiver and the join point, because the method takes no
        // arguments.
        return AiolosAnalysisManager.getMac_aroundBody44((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
