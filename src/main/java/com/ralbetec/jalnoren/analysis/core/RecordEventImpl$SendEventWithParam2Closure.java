/*
 * AroundClosure that lets IPCIntercept run sendEventWithParam2Body; run ignores its argument and
 * unpacks instance, boxed type, id, tag, message and JoinPoint from the array the four-argument
 * sendEvent built.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventImpl$SendEventWithParam2Closure extends AroundClosure {

	public RecordEventImpl$SendEventWithParam2Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.sendEventWithParam2Body(
				(RecordEventImpl) state[0],
				Conversions.intValue(state[1])/* type */,
				(String) state[2]/* eventId */, (String) state[3]/* eventTag */,
				(String) state[4]/* eventMsg */, (JoinPoint) state[5]);
		return null;
	}
}
