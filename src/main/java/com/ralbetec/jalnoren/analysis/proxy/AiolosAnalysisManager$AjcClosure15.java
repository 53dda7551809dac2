/*
 * Lets around advice resume startTrack with two Strings and a raw Map, read from the state array
 * that the constructor passes to AroundClosure.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure15 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The join point sits last, in slot 4, after the receiver and the three arguments; run's
        // own args go unused.
        AiolosAnalysisManager.startTrack_aroundBody14((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (Map)state[3], (JoinPoint)state[4]);
        return null;
    }
}
