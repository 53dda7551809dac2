/*
 * Declares one event-reporting call that takes an event name, a key array and a string map, plus
 * key-name constants that callers use to fill that map.
 */
package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import java.util.Map;

public interface ISharjahEvent {
    String SELECT_ACTION = "selectAction";
    String STYLE = "style";
    String PRODUCT_ID = "productId";
    String PRODUCT_NAME = "productName";
    String GOOD_STATE = "goodState";
    String FAIL_MSG = "failMsg";

    /**
     * 事件上报
     *
     * @param eventName
     * @param keys
     * @param values
     */
    void recordEvent(String eventName, String[] keys, Map<String, String> values);
}
