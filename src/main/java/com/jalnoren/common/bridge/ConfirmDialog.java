package com.jalnoren.common.bridge;

import com.jalnoren.contract.DialogController;
import com.jalnoren.util.ServiceRegistry;

/**
 * 确认框：经注册为 "ConfirmDialog" 的 DialogController 关闭，未注册时不做任何事
 */
public class ConfirmDialog {

    public static void dismiss() {
        DialogController dialog = ServiceRegistry.instance.getService("ConfirmDialog");
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
