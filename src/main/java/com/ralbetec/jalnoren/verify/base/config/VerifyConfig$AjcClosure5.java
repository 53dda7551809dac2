/*
 * Lets AspectJ around advice proceed into the ipcLock body: state holds only the JoinPoint in slot
 * 0 and no VerifyConfig instance, and run returns null.
 */
package com.ralbetec.jalnoren.verify.base.config;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyConfig$AjcClosure5 extends AroundClosure {
    public VerifyConfig$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        VerifyConfig.ipcLock_aroundBody4((JoinPoint) this.state[0]);
        return null;
    }
}
