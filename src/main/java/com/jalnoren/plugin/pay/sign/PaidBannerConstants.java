/*
 * String constants for paid banner keys, the error key, and default and none values.
 */
package com.jalnoren.plugin.pay.sign;

public interface PaidBannerConstants {

    String PAID_BANNER = "PAID_BANNER";
    String PAID_BANNER_ERROR = "PAID_BANNER_ERROR";

    String PAID_BANNER_DEFAULT = "";

    String PAID_BANNER_NONE = "";

}
