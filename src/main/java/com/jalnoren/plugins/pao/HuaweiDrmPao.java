package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.contract.MainController;

/**
 * 华为 DRM 插件
 */
public class HuaweiDrmPao extends BasePao {

    /**
     * 开始 DRM 校验
     */
    public static void check() {
        Object drm = getPlugin(AppModuleName.HuaweiDrm);
        if (drm instanceof MainController) {
            ((MainController) drm).start();
        }
    }
}
