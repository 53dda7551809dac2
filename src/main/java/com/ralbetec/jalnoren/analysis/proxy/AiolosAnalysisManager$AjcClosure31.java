/*
 * Lets around advice resume setHuaweiPromoteInfo with three Strings, unpacking the receiver, those
 * arguments and the join point from the stored state.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure31 extends AroundClosure {

    public AiolosAnalysisManager$AjcClosure31(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The join point comes last in slot 4; run gives null back because no result is forwarded
        // from the body.
        AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody30((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
