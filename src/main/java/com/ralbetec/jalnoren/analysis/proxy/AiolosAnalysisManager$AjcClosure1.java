/*
 * Lets AspectJ around advice resume startEvent with one String, keeping the receiver, argument and
 * join point in the state array passed to the constructor.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure1 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads everything from the stored state rather than run's own args; nothing is passed
        // back, so run yields null.
        AiolosAnalysisManager.startEvent_aroundBody0((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
