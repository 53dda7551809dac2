package com.jalnoren.contract;

/**
 * Stat 打点上传
 *
 */
public interface StatController {
    /**
     * param category 如 code 等等
     * param action 如 show ，close，click，exit，loading，show 等等
     * param name name 可以作为分类，以及确定按钮
     * param value
     */

    void reportEvent(String category, String action, String name, String value);
}
