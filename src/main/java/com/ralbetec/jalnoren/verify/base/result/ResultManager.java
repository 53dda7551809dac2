package com.ralbetec.jalnoren.verify.base.result;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 验证结果分发：按请求码通知监听者，结果 1 通过，0 锁定，-1 取消
 */
public class ResultManager {
    private static final ResultManager INSTANCE = new ResultManager();
    private final Map<Integer, List<OnResultListener>> listeners = new ConcurrentHashMap<>();

    public interface OnResultListener {
        void onResult(int resultCode, Object data);
    }

    public static ResultManager get() {
        return INSTANCE;
    }

    public void addListener(int requestCode, OnResultListener listener) {
        listeners.computeIfAbsent(requestCode, code -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void onResult(int requestCode, int resultCode, Object data) {
        List<OnResultListener> list = listeners.get(requestCode);
        if (list == null) {
            return;
        }
        for (OnResultListener listener : list) {
            listener.onResult(resultCode, data);
        }
    }
}
