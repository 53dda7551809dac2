/*
 * Lets around advice resume the two-String viewActivating overload, whose four state slots hold
 * the receiver, two Strings and the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure25 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The arguments are cast in slots 1 and 2 before the join point in slot 3; run returns
        // null once the body finishes.
        AiolosAnalysisManager.viewActivating_aroundBody24((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
