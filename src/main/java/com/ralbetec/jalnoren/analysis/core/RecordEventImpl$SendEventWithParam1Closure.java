/*
 * AroundClosure that lets IPCIntercept run sendEventWithParam1Body; run ignores its argument and
 * unpacks instance, boxed type, id, tag and JoinPoint from the array the three-argument sendEvent
 * built.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventImpl$SendEventWithParam1Closure extends AroundClosure {

	public RecordEventImpl$SendEventWithParam1Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.sendEventWithParam1Body(
				(RecordEventImpl) state[0],
				Conversions.intValue(state[1])/* type */,
				(String) state[2]/* eventId */, (String) state[3]/* eventTag */, (JoinPoint) state[4]);
		return null;
	}
}
