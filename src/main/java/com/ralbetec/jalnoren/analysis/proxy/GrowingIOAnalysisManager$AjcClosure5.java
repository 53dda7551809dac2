/*
 * Wraps the array built by GrowingIOAnalysisManager.onTrackWithMap, namely manager, event id, map
 * and JoinPoint; run casts the map to raw Map and calls onTrackWithMap_aroundBody4.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GrowingIOAnalysisManager$AjcClosure5 extends AroundClosure {
    public GrowingIOAnalysisManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GrowingIOAnalysisManager.onTrackWithMap_aroundBody4((GrowingIOAnalysisManager)state[0], (String)state[1], (Map)state[2], (JoinPoint)state[3]);
        return null;
    }
}
