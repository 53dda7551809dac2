/*
 * Lets AspectJ around advice proceed into the isLimitTraffic body: run reads the instance and
 * JoinPoint from state slots 0 and 1 and boxes the boolean result.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VerifyConfig$AjcClosure33 extends AroundClosure {
    public VerifyConfig$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.booleanObject(VerifyConfig.isLimitTraffic_aroundBody32((VerifyConfig) this.state[0], (JoinPoint) this.state[1]));
    }
}
