/*
 * Carries what registration found for one page: the reflected callback method, the page object,
 * its listener cast and the network states it accepts. NetWorkChangeImpl.findMethod fills it, and
 * postNetState reads the states and the listener.
 */
package com.ralbetec.android.networkchange.bean;

import com.ralbetec.android.networkchange.mode.NetWorkStateMode;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import java.lang.reflect.Method;

public class NetWorkStateReceiverBean {
    private Method method;
    /**
     * Holds the registered object itself, not its Class.
     */
    private Object objectClass;
    /**
     * Defaults to all three states, so a callback without NetWorkMonitor matches any newState.
     */
    private int[] netWorkStates = {NetWorkStateMode.GPRS, NetWorkStateMode.WIFI, NetWorkStateMode.NONE};
    private INetWorkStateChangeListener iNetWorkStateChangeListener;

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(Object objectClass) {
        this.objectClass = objectClass;
    }

    public int[] getNetWorkStates() {
        return netWorkStates;
    }

    public void setNetWorkStates(int[] netWorkStates) {
        this.netWorkStates = netWorkStates;
    }

    public INetWorkStateChangeListener getiNetWorkStateChangeListener() {
        return iNetWorkStateChangeListener;
    }

    public void setiNetWorkStateChangeListener(INetWorkStateChangeListener iNetWorkStateChangeListener) {
        this.iNetWorkStateChangeListener = iNetWorkStateChangeListener;
    }
}
