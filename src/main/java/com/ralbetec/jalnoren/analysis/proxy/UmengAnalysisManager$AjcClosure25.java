/*
 * Holds the saved arguments of an intercepted call and, when run, passes them to
 * UmengAnalysisManager.ugBonus_aroundBody24.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UmengAnalysisManager$AjcClosure25 extends AroundClosure {
	public UmengAnalysisManager$AjcClosure25(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Slots are receiver, boxed float, boxed int, JoinPoint; the args parameter is unused and
		// null is returned.
		Object[] state = (Object[]) this.state;
		UmengAnalysisManager.ugBonus_aroundBody24((UmengAnalysisManager) state[0],
				Conversions.floatValue(state[1]), Conversions.intValue(state[2]),
				(JoinPoint) state[3]);
		return null;
	}
}
