/*
 * AroundClosure that lets IPCIntercept run saveEventTagBody; run ignores its argument and unpacks
 * instance, id, tag and JoinPoint from the array saveEventTag built.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecordEventImpl$SaveEventTagClosure extends AroundClosure {

	public RecordEventImpl$SaveEventTagClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecordEventImpl.saveEventTagBody((RecordEventImpl) state[0],
				(String) state[1]/* eventId */, (String) state[2]/* eventTag */, (JoinPoint) state[3]);
		return null;
	}
}
