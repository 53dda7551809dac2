package com.jalnoren.app;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ErrorProcessStartLogic$AjcClosure3 extends AroundClosure {
    public ErrorProcessStartLogic$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Runs the removeAct body with the activity name from state[0] and the join point from
        // state[1]; returns null as void.
        ErrorProcessStartLogic.removeAct_aroundBody2((String) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
