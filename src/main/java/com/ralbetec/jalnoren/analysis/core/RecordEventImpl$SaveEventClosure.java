/*
 * AroundClosure that lets IPCIntercept run saveEventBody; run ignores its argument and unpacks the
 * array saveEvent built, whose slot order (instance, id, tag, msg, JoinPoint) it must match.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecordEventImpl$SaveEventClosure extends AroundClosure {

	public RecordEventImpl$SaveEventClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.saveEventBody((RecordEventImpl) state[0],
				(String) state[1]/* eventId */, (String) state[2]/* eventTag */,
				(String) state[3]/* eventMsg */, (JoinPoint) state[4]);
		return null;
	}
}
