/*
 * Lets around advice resume setOaid with one String, unpacked from the stored state with the
 * receiver and the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure43 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure43(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Nothing is returned from the body, so run gives null back to proceed.
        AiolosAnalysisManager.setOaid_aroundBody42((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
