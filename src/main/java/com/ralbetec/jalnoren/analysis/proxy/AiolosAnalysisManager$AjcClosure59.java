/*
 * Lets around advice resume getTimeStamp, whose primitive long result has to be boxed before run
 * can return it as Object.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AiolosAnalysisManager$AjcClosure59 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure59(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.longObject wraps the long, so the advice receives a Long from proceed.
        return Conversions.longObject(AiolosAnalysisManager.getTimeStamp_aroundBody58((AiolosAnalysisManager)state[0], (JoinPoint)state[1]));
    }
}
