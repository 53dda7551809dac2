/*
 * Shows the rest screen, or a dialog described by JSON.
 */
package com.jalnoren.contract;

public interface RestDialogController {
    void showRest();

    void showDialogAct(String dialogJSON, boolean isRest);
}
