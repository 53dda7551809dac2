package com.jalnoren.app;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ErrorProcessStartLogic$AjcClosure1 extends AroundClosure {
    public ErrorProcessStartLogic$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Runs the addAct body with the activity name from state[0] and the join point from
        // state[1]; returns null as void.
        ErrorProcessStartLogic.addAct_aroundBody0((String) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
