/*
 * Lets around advice resume startTrack with a String and a raw Map, keeping the receiver, both
 * arguments and the join point in the stored state.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure13 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The Map is cast without type arguments, so its key and value types aren't checked here.
        AiolosAnalysisManager.startTrack_aroundBody12((AiolosAnalysisManager)state[0], (String)state[1], (Map)state[2], (JoinPoint)state[3]);
        return null;
    }
}
