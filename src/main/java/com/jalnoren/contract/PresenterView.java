package com.jalnoren.contract;

/**
 * Presenter 中 View 接口
 *
 */
public interface PresenterView {

    /**
     * Title the presenter shows for this view.
     */
    String getTitle();

    void onStart();

    void onStop();
}
