/*
 * Orders ControllerModule items by key; compareValues puts a null key before any non-null one, and
 * any non-module element throws ClassCastException.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.controller.ControllerModule

import kotlin.comparisons.compareValues

class DebugSystemConfigGetModulesInlinedSortByClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as ControllerModule).key, (o2 as ControllerModule).key);
    }
}
