/*
 * Holds the join-point state for the AspectJ around advice, so that proceeding runs
 * EntranceLayout's activity-launch body with the stored JoinPoint.
 */
package com.ralbetec.jalnoren.ds.ui.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EntranceLayout$AjcClosure1 extends AroundClosure {
   public EntranceLayout$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      EntranceLayout.toDsHomeActivity_aroundBody0((JoinPoint)closureState[0]);
      return null;
   }
}
