/*
 * Holds an AiolosAnalysisManager, a String and a JoinPoint as state so an around advice can call
 * onCreate_aroundBody70 later; run ignores its parameter and returns null.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure71 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure71(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.onCreate_aroundBody70((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
