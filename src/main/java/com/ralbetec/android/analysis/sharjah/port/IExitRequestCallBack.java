/*
 * Callback contract that hands an exit type string to its implementer.
 */
package com.ralbetec.android.analysis.sharjah.port;

public interface IExitRequestCallBack {
    public void requestCallBackInterface(String exitType);
}
