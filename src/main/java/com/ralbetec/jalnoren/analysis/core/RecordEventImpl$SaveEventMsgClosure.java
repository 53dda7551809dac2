/*
 * AroundClosure that lets IPCIntercept run saveEventMsgBody; run ignores its argument and unpacks
 * instance, id, message and JoinPoint from the array saveEventMsg built.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecordEventImpl$SaveEventMsgClosure extends AroundClosure {

	public RecordEventImpl$SaveEventMsgClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.saveEventMsgBody((RecordEventImpl) state[0],
				(String) state[1]/* eventId */, (String) state[2]/* eventMsg */, (JoinPoint) state[3]);
		return null;
	}
}
