package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

public interface IWMRCallback {
    void updateUiData(Map<String, String> clientData);

    /**
     * @return 用户年龄，请求推荐时上报
     */
    String getAdAge();
}
