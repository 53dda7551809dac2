/*
 * Lets around advice resume isABTestNeedReportNew with two Strings, boxing its primitive boolean
 * result so that run can return it as Object.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AiolosAnalysisManager$AjcClosure69 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure69(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.booleanObject wraps the result, so the advice gets a Boolean from proceed
        // rather than a primitive.
        return Conversions.booleanObject(AiolosAnalysisManager.isABTestNeedReportNew_aroundBody68((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]));
    }
}
