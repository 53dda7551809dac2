/*
 * Wraps the array built by GrowingIOAnalysisManager.onSetUserId, namely manager, user id and
 * JoinPoint, and on run forwards them to onSetUserId_aroundBody10, returning null.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GrowingIOAnalysisManager$AjcClosure11 extends AroundClosure {
    public GrowingIOAnalysisManager$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GrowingIOAnalysisManager.onSetUserId_aroundBody10((GrowingIOAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
