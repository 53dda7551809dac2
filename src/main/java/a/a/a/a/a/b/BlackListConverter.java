package a.a.a.a.a.b;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐 SDK 的工具：上下文、系统属性、市场是否可用、本地图片、黑名单
 */
public class BlackListConverter {

    public static Context getContext() {
        return WMRCoreImpl.getInstance().getConfig().getContext();
    }

    /**
     * 系统属性（adb shell setprop），没有时为 ""
     */
    public static String getProp(String key) {
        try {
            return android.os.SystemProperties.get(key, "");
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 应用在这个市场上架了（不在 unPublishedMarkets 中）
     */
    public static boolean isMarketAvailable(String marketPackageName, String unPublishedMarkets) {
        return TextUtils.isEmpty(unPublishedMarkets) || !unPublishedMarkets.contains(marketPackageName);
    }

    /**
     * OPPO 市场（新旧两个包名）已安装，应用也在上面上架
     */
    public static boolean isOppoMarketAvailable(String unPublishedMarkets) {
        return (WMRApkUtil.isInstalled(getContext(), WMRMarketUtil.MarketPackageName.OPPO)
                || WMRApkUtil.isInstalled(getContext(), WMRMarketUtil.MarketPackageName.OPPO_ABOVE_10))
                && isMarketAvailable(WMRMarketUtil.MarketPackageName.OPPO, unPublishedMarkets);
    }

    /**
     * 没有厂商市场时：Google Play（已安装且上架时），否则 ""
     */
    public static String getDefaultMarket(String unPublishedMarkets) {
        String google = WMRMarketUtil.MarketPackageName.GOOGLE;
        if (WMRApkUtil.isInstalled(getContext(), google) && isMarketAvailable(google, unPublishedMarkets)) {
            return google;
        }
        return "";
    }

    /**
     * 本地图片存在：文件，或 assets 中的默认图
     */
    public static boolean isLocalImageValid(int placeId, String localImagePath) {
        return WMRFileUtil.checkFile(localImagePath)
                || (!TextUtils.isEmpty(localImagePath) && WMRFileUtil.checkFileExistInAssets(getContext(), localImagePath));
    }

    /**
     * 展示过的推荐项成为新的黑名单，每个应用一条
     */
    public static List<BlackListBean> toBlackList(List<RecommendsBean> list) {
        List<BlackListBean> blackList = new ArrayList<>();
        mergeBlackList(list, blackList);
        return blackList;
    }

    /**
     * 每个展示过的推荐项为它的应用记一次展示
     */
    public static void mergeBlackList(List<RecommendsBean> list, List<BlackListBean> blackList) {
        for (RecommendsBean bean : list) {
            BlackListBean entry = find(bean, blackList);
            if (entry == null) {
                entry = new BlackListBean(bean.getAppID(), bean.getShowTimes());
                blackList.add(entry);
            }
            entry.addShowCount();
        }
    }

    /**
     * 这个应用的展示次数已达到上限
     */
    public static boolean isBlack(RecommendsBean bean, List<BlackListBean> blackList) {
        BlackListBean entry = find(bean, blackList);
        return entry != null && entry.isBlack();
    }

    private static BlackListBean find(RecommendsBean bean, List<BlackListBean> blackList) {
        if (!WMRCollectionUtil.isEmpty(blackList)) {
            for (BlackListBean entry : blackList) {
                if (entry.getAppID() == bean.getAppID()) {
                    return entry;
                }
            }
        }
        return null;
    }
}
