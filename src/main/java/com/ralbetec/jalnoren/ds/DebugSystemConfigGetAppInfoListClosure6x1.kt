package com.ralbetec.jalnoren.ds

import android.content.pm.ActivityInfo

// Orders activities by their class name.
class DebugSystemConfigGetAppInfoListClosure6x1<T> : Comparator<T> {
    /**
     * Both arguments are cast to ActivityInfo, so any other element type throws
     * ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues((a as ActivityInfo).name, (b as ActivityInfo).name)
    }
}
