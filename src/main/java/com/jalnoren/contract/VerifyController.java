/*
 * Shows a verification prompt, either delayed or for a fixed number.
 */
package com.jalnoren.contract;

public interface VerifyController {
    void showVerify(int types, int delay, String title);


    void showVerify4Fixed(int type, int number, boolean isCanCancel, String title);
}
