/*
 * Holds the saved arguments of an intercepted call and, when run, passes them to
 * UmengAnalysisManager.ugOnProfileSignIn_aroundBody28.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UmengAnalysisManager$AjcClosure29 extends AroundClosure {
	public UmengAnalysisManager$AjcClosure29(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Slots are receiver, String, JoinPoint; run's args are unused.
		Object[] state = (Object[]) this.state;
		UmengAnalysisManager.ugOnProfileSignIn_aroundBody28(
				(UmengAnalysisManager) state[0], (String) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
