/*
 * Lets AspectJ around advice proceed into the lock body, passing the VerifyConfig from state slot
 * 0 and the JoinPoint from slot 1; it returns null because lock has no result.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyConfig$AjcClosure3 extends AroundClosure {
    public VerifyConfig$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        VerifyConfig.lock_aroundBody2((VerifyConfig) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
