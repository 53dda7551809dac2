/*
 * Holds the saved arguments of an intercepted call and, when run, passes them to
 * UmengAnalysisManager.ugBonus_aroundBody26.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UmengAnalysisManager$AjcClosure27 extends AroundClosure {
	public UmengAnalysisManager$AjcClosure27(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Slots are receiver, String, boxed int, boxed float, boxed int, JoinPoint; the args
		// parameter is unused and null is returned.
		Object[] state = (Object[]) this.state;
		UmengAnalysisManager.ugBonus_aroundBody26((UmengAnalysisManager) state[0],
				(String) state[1], Conversions.intValue(state[2]),
				Conversions.floatValue(state[3]), Conversions.intValue(state[4]),
				(JoinPoint) state[5]);
		return null;
	}
}
