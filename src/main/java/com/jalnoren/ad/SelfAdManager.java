/*
 * Reads a locale-specific JSON asset of self-run ad entries with Gson and serves them as lists by
 * ad type. init must run first; until it does, or if the asset is empty or parses to nothing,
 * every lookup returns null or false. hasWelcomeData also builds and caches validBeans: the
 * welcome entries whose image exists locally under the recommend prefix and whose appKey differs
 * from this app's.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.IoUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：自定义广告管理类
 */
public class SelfAdManager {

    private String jsonContent;                                // 读取配置文件的JSON内容
    private DefaultSelfAdBean selfAdBean;                    // 解析到的配置文件的数据
    /**
     * Filled once by hasWelcomeData and null until then.
     */
    public List<DefaultDataBean> validBeans;                // 有效的欢迎界面的数据

    private static class SelfAdManagerHolder {
        private static final SelfAdManager INSTANCE = new SelfAdManager();
    }

    public static synchronized SelfAdManager getInstance() {
        return SelfAdManagerHolder.INSTANCE;
    }

    // -------------------------------------------------- 初始化 --------------------------------------------------

    public void init() {
        loadConfig();
    }

    private void loadConfig() {
        // An English locale picks the en file; any other picks the zh file.
        String jsonPath = AppInstallUtil.isEnglishLocale()
                ? "res/android_en.json"
                : "res/android_zh.json";
        jsonContent = IoUtils.readAssetFile(jsonPath);
        // Each init call parses again and replaces the earlier result, but validBeans is not
        // recomputed.
        selfAdBean = parseConfig();
    }

    // -------------------------------------------------- 业务 --------------------------------------------------

    /**
     * 判断是否有欢迎界面的数据
     */
    public boolean hasWelcomeData() {
        if (TextUtils.isEmpty(jsonContent) || selfAdBean == null) {
            return false;
        }
        List<DefaultDataBean> beans = selfAdBean.getWelcomeRe();
        if (beans == null || beans.size() <= 0) {
            return false;
        }
        // 处理可用的欢迎数据
        if (validBeans == null) {
            // 资源文件图片的前缀
            final String urlPrefix = "res/img/xx/g/recommend/";
            // Computed once; an empty result is kept as well, so later calls return false without
            // rescanning.
            validBeans = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                DefaultDataBean bean = beans.get(i);
                String url = bean.getImage();
                // Relative paths gain the prefix, e.g. "a.png" becomes
                // "res/img/xx/g/recommend/a.png"; paths that already carry it are unchanged.
                if (!url.startsWith(urlPrefix)) {
                    url = urlPrefix + url;
                }
                // 本地图片存在
                // 配置表图片的appKey不是当前游戏的appKey
                if (FileUtil.exists(App.getInstance(), url) && !App.getInstance().appKey.equals(bean.getAppKey())) {
                    // The bean's image is rewritten to the full path, so callers reading
                    // validBeans see the prefixed value.
                    bean.setImage(url);
                    validBeans.add(bean);
                }
            }
        }
        if (validBeans != null && validBeans.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据广告类型返回不同的广告列表
     */
    private List<DefaultDataBean> getBeansByType(int adType) {
        if (TextUtils.isEmpty(jsonContent) || selfAdBean == null) {
            return null;
        }
        return selectBeansByType(selfAdBean, adType);
    }

    /**
     * 根据广告类型获取对应的广告列表
     */
    private List<DefaultDataBean> selectBeansByType(DefaultSelfAdBean selfAdBean, int adType) {
        List<DefaultDataBean> dataBeans = null;
        // Any code other than 1, 2, 4, 19 and 8 returns null.
        switch (adType) {
            // 开机动画
            case 1:
                dataBeans = selfAdBean.getStartUp();
                break;
            // 关机动画
            case 2:
                dataBeans = selfAdBean.getShutDown();
                break;
            // 闪屏
            case 4:
                dataBeans = selfAdBean.getWelcomeRe();
                break;
            // 动画横幅广告
            case 19:
                dataBeans = selfAdBean.getWallad();
                break;
            // 推荐更多角色界面下载图片
            case 8:
                dataBeans = selfAdBean.getIntroduction();
                break;
            default:
                break;
        }
        return dataBeans;
    }

    /**
     * 初始化配置文件数据
     */
    private DefaultSelfAdBean parseConfig() {
        // Gson returns null for null or empty input, which the guards treat as no data.
        return new Gson().fromJson(jsonContent, DefaultSelfAdBean.class);
    }

    public List<DefaultDataBean> getStartUpBeans() {
        return getBeansByType(1);
    }

    public List<DefaultDataBean> getWelcomeBeans() {
        return getBeansByType(4);
    }

    public List<DefaultDataBean> getShutDownBeans() {
        return getBeansByType(2);
    }

    public List<DefaultDataBean> getWallBeans() {
        return getBeansByType(19);
    }

    /**
     * 获取推荐更多角色的资源
     */
    public String getIntroductionJson() {
        List<DefaultDataBean> defaultDataBeans = getBeansByType(8);
        if (defaultDataBeans != null && defaultDataBeans.size() != 0) {
            // Only the first entry's image gets the prefix, but the whole list is serialized.
            DefaultDataBean defaultDataBean = defaultDataBeans.get(0);
            String imagePath = defaultDataBean.getImage();
            if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("res/img/xx/g/recommend/")) {
                defaultDataBean.setImage("res/img/xx/g/recommend/" + imagePath);
            }
        }
        // A null list serializes to the string "null".
        return new Gson().toJson(defaultDataBeans);
    }

}
