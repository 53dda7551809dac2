/*
 * Shows verification through the VerifyController under "Verify", either in a normal form or in a
 * fixed-position form with an x value and a flip flag. Both calls are dropped when the service is
 * missing.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.VerifyController;

public class VerifyBridge extends BridgeBase {

    public static void showVerify(int position, int from, String ad) {
        VerifyController verify = getService("Verify");
        if (null == verify) {
            return;
        }
        verify.showVerify(position, from, ad);
    }

    public static void showVerify4Fixed(int position, int x, boolean flip, String relyAd) {
        VerifyController verify = getService("Verify");
        if (null == verify) {
            return;
        }
        verify.showVerify4Fixed(position, x, flip, relyAd);
    }

}
