/*
 * Lets around advice resume getDeviceUserType, passing the body's value back as run's result.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure55 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure55(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the receiver from slot 0 and the join point from slot 1, ignoring run's args.
        return AiolosAnalysisManager.getDeviceUserType_aroundBody54((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
