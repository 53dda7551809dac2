/*
 * Gives every bridge one static lookup that delegates to the shared ServiceRegistry instance by
 * key.
 */
package com.jalnoren.bridge;

import com.jalnoren.util.ServiceRegistry;

/**
 * 描述：获取Service基类
 */
abstract class BridgeBase {

    public static <X> X getService(String serviceKey) {
        return ServiceRegistry.instance.getService(serviceKey);
    }
}
