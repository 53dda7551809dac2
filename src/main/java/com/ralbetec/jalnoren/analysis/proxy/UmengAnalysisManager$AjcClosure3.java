/*
 * Holds the saved arguments of an intercepted call and, when run, passes them to
 * UmengAnalysisManager.sendDuration_aroundBody2.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UmengAnalysisManager$AjcClosure3 extends AroundClosure {
	public UmengAnalysisManager$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Slots are receiver, String, String, boxed int, JoinPoint; the args parameter is unused
		// and null is returned.
		Object[] state = (Object[]) this.state;
		UmengAnalysisManager.sendDuration_aroundBody2((UmengAnalysisManager) state[0],
				(String) state[1], (String) state[2],
				Conversions.intValue(state[3]), (JoinPoint) state[4]);
		return null;
	}
}
