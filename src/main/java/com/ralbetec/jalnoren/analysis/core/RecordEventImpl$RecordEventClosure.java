/*
 * AroundClosure that lets IPCIntercept run recordEventBody; run ignores its argument and unpacks
 * the array built by recordEvent, unboxing the type in slot 1 with Conversions.intValue.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventImpl$RecordEventClosure extends AroundClosure {

	public RecordEventImpl$RecordEventClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.recordEventBody((RecordEventImpl) state[0],
				Conversions.intValue(state[1])/* type */,
				(String) state[2]/* eventId */, (String[]) state[3]/* eventMap */,
				(JoinPoint) state[4]);
		return null;
	}
}
