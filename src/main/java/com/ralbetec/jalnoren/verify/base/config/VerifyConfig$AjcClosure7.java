/*
 * Lets AspectJ around advice proceed into the getLockMaxTime body: run reads the instance and
 * JoinPoint from state slots 0 and 1 and boxes the long result.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VerifyConfig$AjcClosure7 extends AroundClosure {
    public VerifyConfig$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.longObject(VerifyConfig.getLockMaxTime_aroundBody6((VerifyConfig) this.state[0], (JoinPoint) this.state[1]));
    }
}
