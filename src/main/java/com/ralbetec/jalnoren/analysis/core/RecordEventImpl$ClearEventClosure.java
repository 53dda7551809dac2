/*
 * AroundClosure that lets IPCIntercept run clearEventBody; run ignores its own argument and
 * unpacks the instance, event id and JoinPoint stored at construction.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecordEventImpl$ClearEventClosure extends AroundClosure {

	public RecordEventImpl$ClearEventClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.clearEventBody((RecordEventImpl) state[0],
				(String) state[1]/* eventId */, (JoinPoint) state[2]);
		return null;
	}
}
