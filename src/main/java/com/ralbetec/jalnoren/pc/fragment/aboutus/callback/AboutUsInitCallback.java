package com.ralbetec.jalnoren.pc.fragment.aboutus.callback;

import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

import java.util.List;

/**
 * Description:关于我们的初始化回调
 */
public interface AboutUsInitCallback {

    /**
     * 获取bannerBean，也就是家长中心广告位数据
     */
    ParentBannerBean getBannerData();

    /**
     * 获取联系信息列表
     */
    List<ContactBean> getContactInfo();

}
