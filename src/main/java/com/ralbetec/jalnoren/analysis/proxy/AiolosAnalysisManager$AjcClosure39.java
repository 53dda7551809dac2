/*
 * Lets around advice resume getAndroidid and passes its result back as the result of proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure39 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure39(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Returns the body's value unchanged instead of null, unlike the closures for void-style
        // calls.
        return AiolosAnalysisManager.getAndroidid_aroundBody38((AiolosAnalysisManager)state[0], (JoinPoint)state[1]);
    }
}
