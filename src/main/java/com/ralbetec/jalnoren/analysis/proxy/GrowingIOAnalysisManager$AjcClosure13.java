/*
 * Wraps the two-element array built by GrowingIOAnalysisManager.onClearUserId, manager and
 * JoinPoint, and on run calls onClearUserId_aroundBody12, returning null.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GrowingIOAnalysisManager$AjcClosure13 extends AroundClosure {
    public GrowingIOAnalysisManager$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GrowingIOAnalysisManager.onClearUserId_aroundBody12((GrowingIOAnalysisManager)state[0], (JoinPoint)state[1]);
        return null;
    }
}
