/*
 * Lets AspectJ around advice proceed into the setImageVoiceId body: run unboxes the int in state
 * slot 1, passes the instance from slot 0 and the JoinPoint from slot 2, and returns null.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VerifyConfig$AjcClosure29 extends AroundClosure {
    public VerifyConfig$AjcClosure29(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        VerifyConfig.setImageVoiceId_aroundBody28((VerifyConfig) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
