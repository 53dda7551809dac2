/*
 * Pop-up hint contract: show a message, dismiss it, and check whether it is showing.
 */
package com.jalnoren.contract;

public interface ShowHintController {

    /**
     * 展示弹窗消息
     */
    void showHint(String message);

    void dismiss();

    boolean isShowing();

}
