package com.jalnoren.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册表：bridge 按名称取服务
 */
public class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    /**
     * @return 以 key 注册的服务，未注册时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(String key) {
        return (T) services.get(key);
    }

    /**
     * 以 key 注册服务，替换同名的旧服务
     */
    public void register(String key, Object service) {
        services.put(key, service);
    }
}
