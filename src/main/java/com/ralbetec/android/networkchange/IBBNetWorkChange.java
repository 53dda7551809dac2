/*
 * Adds lifecycle and state-posting calls to INetWorkStateChange for both module classes.
 */
package com.ralbetec.android.networkchange;

import com.ralbetec.android.base.module.INetWorkStateChange;

public interface IBBNetWorkChange extends INetWorkStateChange {


    void initModule();

    void destroyModule();

    void postNetState(int oldState, int newState);
}
