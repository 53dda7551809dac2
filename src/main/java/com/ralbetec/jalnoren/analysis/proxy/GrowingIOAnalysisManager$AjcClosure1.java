/*
 * Wraps the array built by GrowingIOAnalysisManager.onTrack(String), namely manager, event id and
 * JoinPoint, and on run forwards them to onTrack_aroundBody0, returning null.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GrowingIOAnalysisManager$AjcClosure1 extends AroundClosure {
    public GrowingIOAnalysisManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GrowingIOAnalysisManager.onTrack_aroundBody0((GrowingIOAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
