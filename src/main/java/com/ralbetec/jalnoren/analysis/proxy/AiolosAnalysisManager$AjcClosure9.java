/*
 * Holds an AiolosAnalysisManager, two Strings and a JoinPoint as state so an around advice can
 * call startTrack_aroundBody8 later; run ignores its parameter and returns null.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure9 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.startTrack_aroundBody8((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
