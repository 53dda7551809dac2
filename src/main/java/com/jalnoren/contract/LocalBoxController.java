/*
 * Local box contract: check for a box and pull its data, open it, request icon resources, and
 * expose uninstall and enjoy data.
 */
package com.jalnoren.contract;

import java.util.List;

/**
 * 本地盒子
 *
 */
public interface LocalBoxController {
    /**
     * 打开本地盒子
     */
    void openLocalBox();

    /**
     * 判断本地是否存在盒子,并拉取数据
     */
    boolean isOpenLocalBox();

    String getUninstallApkData();

    /**
     * 请求iconLib资源
     */
    void requestIconLib();

    List<String> getEnjoyDatas();
}
