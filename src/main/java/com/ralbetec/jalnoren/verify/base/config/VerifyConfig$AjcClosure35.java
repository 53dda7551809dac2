/*
 * Lets AspectJ around advice proceed into the getTitle body, using the instance and JoinPoint from
 * state slots 0 and 1; the result needs no boxing, so it is returned as it is.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyConfig$AjcClosure35 extends AroundClosure {
    public VerifyConfig$AjcClosure35(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return VerifyConfig.getTitle_aroundBody34((VerifyConfig) this.state[0], (JoinPoint) this.state[1]);
    }
}
