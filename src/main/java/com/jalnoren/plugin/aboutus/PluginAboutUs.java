/*
 * Registers the about-us component as an app module. After SDK init, it supplies AboutUsUnit with
 * banner data from AboutUsHelper and contact entries from remote config. It also records in SpUtil
 * that a config request has succeeded. When the home page is created, it asks AboutUsHelper to
 * show the entry.
 */
package com.jalnoren.plugin.aboutus;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.interfaces.IConfigManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;

import java.util.ArrayList;
import java.util.List;

public class PluginAboutUs extends AppModule<Object> {

    public PluginAboutUs(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.PC_AboutUs;
    }

    @Override
    public String desc() {
        return "关于我们组件";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        AboutUsUnit.init(new AboutUsInitCallback() {
            @Override
            public ParentBannerBean getBannerData() {
                return AboutUsHelper.getInstance().getParentBannerBean();
            }

            @Override
            public List<ContactBean> getContactInfo() {
                // Until a request succeeds the flag is absent, so a missing config returns null
                // here rather than an empty list.
                List<ContactBean> contactInfoList = ConfigManager.getInstance().getAllConfig(ConfigConstants.PARENT_CENTER_CONTACT, ContactBean.class);
                // 网络请求过且没有返回联系我们配置时，返回空列表
                return contactInfoList == null && SpUtil.isContain(SP_IS_REQUEST) ? new ArrayList<>() : contactInfoList;
            }
        });
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                // Only success sets the flag. A failed request leaves getContactInfo returning
                // null for missing config.
                if (isSuccess) {
                    SpUtil.putBoolean(SP_IS_REQUEST, true);
                }
            }
        });
    }

    private static final String SP_IS_REQUEST = "about_us_is_request";

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        AboutUsHelper.getInstance().showHomeEntry();
    }
}
