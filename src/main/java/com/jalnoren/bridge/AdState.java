package com.jalnoren.bridge;

import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.login.LoginManager;

/**
 * 广告状态：家长中心的付费用户免广告；refresh 重新读取
 */
public class AdState {
    private static boolean adDisabled;

    public static void refresh() {
        UserInfoBean user = LoginManager.INSTANCE.getUserInfo();
        adDisabled = user != null && "1".equals(user.is_pay);
    }

    public static boolean isAdDisabled() {
        return adDisabled;
    }
}
