/*
 * Lets AspectJ around advice proceed into the getImageVoiceId body: run reads the instance and
 * JoinPoint from state slots 0 and 1 and boxes the int result into an Integer.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VerifyConfig$AjcClosure31 extends AroundClosure {
    public VerifyConfig$AjcClosure31(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(VerifyConfig.getImageVoiceId_aroundBody30((VerifyConfig) this.state[0], (JoinPoint) this.state[1]));
    }
}
