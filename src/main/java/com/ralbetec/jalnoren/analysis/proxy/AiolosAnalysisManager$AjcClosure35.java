/*
 * Lets around advice resume loginAction, whose primitive parameters are kept boxed in the Object
 * state array alongside the receiver, two Strings and the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AiolosAnalysisManager$AjcClosure35 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure35(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions turns slot 3 back into an int and slots 4 and 5 into longs, because an
        // Object array can only hold their boxed forms.
        AiolosAnalysisManager.loginAction_aroundBody34((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), Conversions.longValue(state[5]), (JoinPoint)state[6]);
        return null;
    }
}
