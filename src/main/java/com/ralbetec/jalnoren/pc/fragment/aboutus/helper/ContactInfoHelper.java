/*
 * Builds the list of contact entries for the about-us page. getContactInfoList takes entries from
 * AboutUsUnit and falls back to three built-in Email, Facebook and Instagram entries when that
 * returns null; otherwise it filters what it gets. The built-in entries and getDefaultImage share
 * the asset icon paths held in the constants. The fragment shows the result as rows and calls
 * getDefaultImage when an entry's own image fails to load.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:关于我们的联系信息方法
 */
public class ContactInfoHelper {

    private static final String DEF_IMAGE_PATH_EMAIL = AssetsUtil.getFilePath("pc_about_us/about_us_ic_email.png");

    private static final String DEF_IMAGE_PATH_FACEBOOK = AssetsUtil.getFilePath("pc_about_us/about_us_ic_fb.png");

    private static final String DEF_IMAGE_PATH_INSTAGRAM = AssetsUtil.getFilePath("pc_about_us/about_us_ic_ins.png");

    /**
     * Cap on how many supplied entries are kept. The built-in fallback has exactly three entries
     * and is not filtered.
     */
    private static final int SHOW_MAX_NUM = 3;

    /**
     * 获取联系信息列表
     */
    public static List<ContactBean> getContactInfoList() {
        List<ContactBean> list = AboutUsUnit.getContactInfo();
        // null means no supplied data, so the built-in Email, Facebook and Instagram entries are
        // used, in that order.
        if (list == null) {
            list = new ArrayList<>();
            list.add(getDefEmail());
            list.add(getDefFacebook());
            list.add(getDefInstagram());
        } else if (list.isEmpty()) {
            return list;
        } else {
            // Keeps the first entry of each type whose open type is supported, in list order. An
            // entry with an unsupported open type is skipped and does not claim its type. Example:
            // Email(2), Email(0), Facebook(1), Instagram(1), Email(1) gives Email(0), Facebook,
            // Instagram.
            Map<String, ContactBean> map = new LinkedTreeMap<>();
            for (ContactBean contactBean : list) {
                if (!map.containsKey(contactBean.getType()) && isSupportData(contactBean)) {
                    map.put(contactBean.getType(), contactBean);
                }
                // Checked after each entry, so the loop stops as soon as three are kept and the
                // remaining entries are never examined.
                if (map.size() >= SHOW_MAX_NUM) {
                    // 数量已满
                    break;
                }
            }
            list = new ArrayList<>(map.values());
        }
        return list;
    }



    /**
     * 获取默认的icon
     */
    public static String getDefaultImage(ContactBean contactBean) {
        // Any type other than these two, Email included, gets the email icon.
        switch (contactBean.getType()) {
            case "Facebook":
                return DEF_IMAGE_PATH_FACEBOOK;
            case "Instagram":
                return DEF_IMAGE_PATH_INSTAGRAM;
            default:
                return DEF_IMAGE_PATH_EMAIL;
        }
    }

    /**
     * 获取默认邮箱信息
     */
    private static ContactBean getDefEmail() {
        ContactBean bean = new ContactBean();
        bean.setType("Email");
        bean.setName("Email");
        bean.setImage(DEF_IMAGE_PATH_EMAIL);
        // Open type 0 makes the fragment's openLink send the url to a mail chooser.
        bean.setOpenType(0);
        bean.setUrl("mailto:contact@company.example");
        return bean;
    }

    /**
     * 获取默认facebook信息
     */
    private static ContactBean getDefFacebook() {
        ContactBean bean = new ContactBean();
        bean.setType("Facebook");
        bean.setName("Facebook");
        bean.setImage(DEF_IMAGE_PATH_FACEBOOK);
        // Open type 1 makes openLink open the url in the browser.
        bean.setOpenType(1);
        // The url comes from string resources read through the app context.
        bean.setUrl(BBHelper.getAppContext().getString(R.string.about_us_fb_url));
        return bean;
    }

    /**
     * 获取默认instagram信息
     */
    private static ContactBean getDefInstagram() {
        ContactBean bean = new ContactBean();
        bean.setType("Instagram");
        bean.setName("Instagram");
        bean.setImage(DEF_IMAGE_PATH_INSTAGRAM);
        bean.setOpenType(1);
        bean.setUrl(BBHelper.getAppContext().getString(R.string.about_us_ig_url));
        return bean;
    }

    /**
     * Only open types 0 and 1 have a branch in the fragment's openLink, so entries with any other
     * open type are dropped here.
     */
    private static boolean isSupportData(ContactBean b) {
        //暂时支持邮件和链接两种打开方式
        return b.getOpenType() == 0 || b.getOpenType() == 1;
    }

}
