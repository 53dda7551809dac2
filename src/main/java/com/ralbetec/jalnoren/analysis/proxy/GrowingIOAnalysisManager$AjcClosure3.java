/*
 * Wraps the five-element array built by GrowingIOAnalysisManager.onTrack(String, String, String),
 * manager, event id, key, value and JoinPoint, and on run forwards them to onTrack_aroundBody2.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GrowingIOAnalysisManager$AjcClosure3 extends AroundClosure {
    public GrowingIOAnalysisManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GrowingIOAnalysisManager.onTrack_aroundBody2((GrowingIOAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
