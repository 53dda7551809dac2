package com.ralbetec.android.analysis.sharjah.receiver;

/**
 * Callback that the home watcher receiver invokes with a flag and the reason.
 */
public interface IHomeWatchCallBack {
    public void clickHomeKeyCallBack(boolean isClickHome, String reason);
}
