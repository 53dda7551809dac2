/*
 * Wraps the array built by GrowingIOAnalysisManager.onEvar, namely manager, map and JoinPoint; run
 * casts the map to raw Map and forwards everything to onEvar_aroundBody6.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GrowingIOAnalysisManager$AjcClosure7 extends AroundClosure {
    public GrowingIOAnalysisManager$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GrowingIOAnalysisManager.onEvar_aroundBody6((GrowingIOAnalysisManager)state[0], (Map)state[1], (JoinPoint)state[2]);
        return null;
    }
}
