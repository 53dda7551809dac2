/*
 * Lets around advice resume setTag with two String arguments, taken from the saved state together
 * with the receiver and the join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure37 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure37(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses only the stored state, not run's args; run returns null after the body completes.
        AiolosAnalysisManager.setTag_aroundBody36((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
