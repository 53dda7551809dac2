/*
 * Holds an AiolosAnalysisManager, a String and a JoinPoint as state so an around advice can call
 * onStop_aroundBody74 later; run ignores its parameter and returns null.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure75 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure75(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.onStop_aroundBody74((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
