/*
 * Minimal dialog contract: show it, show it with a message, or dismiss it.
 */
package com.jalnoren.contract;

/**
 * Dialog 准备
 *
 */
public interface DialogController {
    void show();

    void showMessage(String message);

    void dismiss();
}
