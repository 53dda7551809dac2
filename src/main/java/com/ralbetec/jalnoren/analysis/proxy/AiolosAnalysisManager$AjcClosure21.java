/*
 * Lets around advice resume exitModule with one String, using the same three-slot state layout of
 * receiver, argument and join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure21 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Hands the saved join point to the body as its last argument; run gives back null because
        // no result is forwarded.
        AiolosAnalysisManager.exitModule_aroundBody20((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
