package com.ralbetec.jalnoren.pc.fragment.aboutus;

import android.content.Context;

import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.MenuUnit;
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.AboutUsFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;

import java.util.List;

/**
 * 家长中心的“关于我们”菜单：一个标签页 AboutUsFragment；菜单创建时有广告位数据则弹出广告位
 */
public class AboutUsUnit extends MenuUnit {

    private static AboutUsInitCallback initCallback;

    public AboutUsUnit() {
        addTabInfo(new TabFragmentInfo<>(R.string.about_us_title, AboutUsFragment.class));
    }

    /**
     * 由关于我们组件初始化，提供广告位与联系信息
     */
    public static void init(AboutUsInitCallback callback) {
        initCallback = callback;
    }

    /**
     * 配置的联系信息；null 表示没有配置
     */
    public static List<ContactBean> getContactInfo() {
        return initCallback == null ? null : initCallback.getContactInfo();
    }

    @Override
    public int getMenuID() {
        return EnterInfo.MenuId.ABOUT_US;
    }

    @Override
    public int getTitleResID() {
        return R.string.about_us_title;
    }

    @Override
    public int getIconResID() {
        return R.drawable.about_us_menu_icon;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ParentBannerBean banner = initCallback == null ? null : initCallback.getBannerData();
        if (banner != null) {
            DialogMgr.INSTANCE.show(new ParentCenterBannerDialog(context, banner), null);
        }
    }
}
