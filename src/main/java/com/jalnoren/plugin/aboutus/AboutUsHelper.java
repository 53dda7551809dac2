package com.jalnoren.plugin.aboutus;

import com.jalnoren.config.ConfigConstants;
import com.jalnoren.config.ConfigManager;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

/**
 * 关于我们组件：家长中心广告位的配置，首页创建时把“关于我们”加入家长中心的菜单
 */
public class AboutUsHelper {

    private static final AboutUsHelper INSTANCE = new AboutUsHelper();

    public static AboutUsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 家长中心广告位，没有配置时为 null
     */
    public ParentBannerBean getParentBannerBean() {
        return ConfigManager.getInstance().getConfig(ConfigConstants.PARENT_CENTER_ACTIVITY, null, ParentBannerBean.class);
    }

    /**
     * 首页入口：家长中心的“关于我们”菜单
     */
    public void showHomeEntry() {
        ParentCenterMgr.INSTANCE.addFragment(new AboutUsUnit());
    }
}
