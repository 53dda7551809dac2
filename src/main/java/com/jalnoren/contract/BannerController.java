/*
 * Banner contract: addBanner reports its outcome as a boolean; removeBanner returns nothing.
 */
package com.jalnoren.contract;

public interface BannerController {
    boolean addBanner(int gameExitTimes);
    void removeBanner();
}
