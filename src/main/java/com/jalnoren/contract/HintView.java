package com.jalnoren.contract;

/**
 * Single-method view contract that displays one text hint.
 */
public interface HintView {

    // 所用文本提示都显示在这里

    void showHint(String hint);
}
