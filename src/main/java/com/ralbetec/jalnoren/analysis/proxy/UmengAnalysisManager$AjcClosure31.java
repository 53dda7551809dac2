/*
 * Holds the saved arguments of an intercepted call and, when run, passes them to
 * UmengAnalysisManager.ugSetPlayerLevel_aroundBody30.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UmengAnalysisManager$AjcClosure31 extends AroundClosure {
	public UmengAnalysisManager$AjcClosure31(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Slots are receiver, boxed int, JoinPoint; the args parameter is unused and null is
		// returned.
		Object[] state = (Object[]) this.state;
		UmengAnalysisManager.ugSetPlayerLevel_aroundBody30(
				(UmengAnalysisManager) state[0], Conversions.intValue(state[1]),
				(JoinPoint) state[2]);
		return null;
	}
}
