/*
 * Lets around advice resume the three-String startTrack, with slot 0 holding the manager, slots 1
 * to 3 the Strings and slot 4 the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure11 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The cast order must match the order in which the state array was filled, or the casts
        // fail at run time.
        AiolosAnalysisManager.startTrack_aroundBody10((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
