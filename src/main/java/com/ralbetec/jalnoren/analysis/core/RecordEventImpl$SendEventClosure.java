/*
 * AroundClosure that lets IPCIntercept run sendEventBody; run ignores its argument and unpacks the
 * array built by the two-argument sendEvent, unboxing the type in slot 1.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventImpl$SendEventClosure extends AroundClosure {

	public RecordEventImpl$SendEventClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.sendEventBody((RecordEventImpl) state[0],
				Conversions.intValue(state[1])/* type */,
				(String) state[2]/* eventId */, (JoinPoint) state[3]);
		return null;
	}
}
