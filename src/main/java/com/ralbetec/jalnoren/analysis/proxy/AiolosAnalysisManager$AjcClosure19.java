/*
 * Lets around advice resume enterModule with one String, unpacking the receiver, the argument and
 * the join point from the stored state array.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure19 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold an AiolosAnalysisManager, or the cast throws ClassCastException before
        // the body runs.
        AiolosAnalysisManager.enterModule_aroundBody18((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
