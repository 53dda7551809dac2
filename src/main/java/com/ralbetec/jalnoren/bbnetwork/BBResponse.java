package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.Collection;
import java.util.Map;

/**
 * 服务器返回：{resultCode, resultMessage, data}，resultCode 为 "0" 表示成功
 */
public class BBResponse<T> extends BaseResponse<T> {
    private String resultMessage;
    private T data;

    public T getData() {
        return data;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * 成功且 data 不为空（空集合、空 Map 也视为空）
     */
    public boolean isSuccessAndNotEmpty() {
        if (!isSuccess() || data == null) {
            return false;
        }
        if (data instanceof Collection) {
            return !((Collection<?>) data).isEmpty();
        }
        return !(data instanceof Map) || !((Map<?, ?>) data).isEmpty();
    }
}
