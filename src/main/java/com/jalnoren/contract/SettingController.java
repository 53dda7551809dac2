package com.jalnoren.contract;

/**
 * 游戏设置数据
 *
 */
public interface SettingController {
    /**
     * 设置单个游戏配置
     */
    void setSetting(String gameId, String jsonObject, String chineseAndEnglish);

    /**
     * 批量设置所有的游戏,全局使用
     */
    void setSetting(String jsonObject, String chineseAndEnglish);

    /**
     * 设置孩子信息设置界面
     */
    void setSetting(String jsonObject);
}
