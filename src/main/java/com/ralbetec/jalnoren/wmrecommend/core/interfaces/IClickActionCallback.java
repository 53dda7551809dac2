package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/**
 * 点击推荐应用后的动作状态：1 跳市场，2 安装，3 打开，4 下载，6 下载完成，7 安装完成
 */
public interface IClickActionCallback {
    void actionState(int state, Map<String, String> info);

    /**
     * @return true：由 SDK 自己执行动作；false：把动作交给调用方
     */
    boolean filterCallback();
}
