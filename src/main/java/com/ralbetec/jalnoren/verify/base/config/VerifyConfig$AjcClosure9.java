/*
 * Lets AspectJ around advice proceed into the isLock body: run reads the instance and JoinPoint
 * from state slots 0 and 1 and boxes the boolean result.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VerifyConfig$AjcClosure9 extends AroundClosure {
    public VerifyConfig$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.booleanObject(VerifyConfig.isLock_aroundBody8((VerifyConfig) this.state[0], (JoinPoint) this.state[1]));
    }
}
