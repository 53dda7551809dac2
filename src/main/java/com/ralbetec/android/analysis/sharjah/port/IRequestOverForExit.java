/*
 * Callback contract with one parameterless method for notifying an implementer.
 */
package com.ralbetec.android.analysis.sharjah.port;

public interface IRequestOverForExit {
    public void iRequestCallBackForExit();
}
