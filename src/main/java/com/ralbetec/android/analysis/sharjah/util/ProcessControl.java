package com.ralbetec.android.analysis.sharjah.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求锁：名称对应的流程进行中时拒绝再次进入
 */
public class ProcessControl {
    private static final ProcessControl DEFAULT = new ProcessControl();
    private final Map<String, Boolean> processStatus = new ConcurrentHashMap<>();

    public static ProcessControl getDefault() {
        return DEFAULT;
    }

    /**
     * @return 该流程进行中
     */
    public boolean isRejectProcess(String processName) {
        return Boolean.TRUE.equals(processStatus.get(processName));
    }

    public void putProcessStatusToMap(String processName, boolean running) {
        processStatus.put(processName, running);
    }

    public void clearAll() {
        processStatus.clear();
    }
}
