/*
 * Maps each ad source to a numeric index and a display label, and the static lookups match on that
 * index. The indexes are unique but not contiguous (14 jumps to 17, then 40, 101, 143), so
 * ordinal() never serves as the index. getAdProvider and getName scan values() linearly and return
 * null for an unknown index. getAllAdProviderType builds a fresh list in its own fixed order.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public enum AdProviderType {

    CSJ(0, "穿山甲"),
    GDT(1, "广点通"),
    BAIDU(2, "百度"),
    KS(3, "快手"),
    TOPON(4, "Topon"),
    HUAWEI(5, "华为"),
    WANYU(6, "万裕"),
    UNION(7, "Union"),
    OWN(8, "直客"),
    WEMEDIA(9, "自媒体"),
    OPPO(10, "Oppo"),
    VIVO(11, "Vivo"),
    PDD(12, "拼多多"),
    JD(13, "京东"),
    UMENG(14, "友盟"),
    UNITY(17, "UnityAds"),
    BEIZI(40, "倍孜"),
    MANGGUO(41, "芒果"),
    TANX(42, "Tanx"),
    LRAD(45, "懒人广告"),
    JDAPI(43, "京东API"),
    @Deprecated
    SHUCHUAN(51, "数川"),
    PDDAPI(52, "拼多多API"),
    ADMOB(101, "Admob"),
    VUNGLE(102, "Vungle"),
    APPLOVIN(103, "Applovin"),
    INMOBI(104, "Inmobi"),
    IRONSOURCE(105, "IronSource"),
    A4G(106, "A4G"),
    MAX(107, "Max"),
    REKLAMUP(108, "ReklamUp"),
    DTEXCHANGE(143, "DtExchange"),
    ONEMOB(144, "OneMob"),
    PREMIUMADS(145,"PremiumAds");

    private String name;// 名称
    private int index;// 索引

    AdProviderType(int index, String name) {
        this.name = name;
        this.index = index;
    }

    /**
     * 获取Provider
     *
     * @param index index
     * @return Provider
     */
    public static AdProviderType getAdProvider(int index) {
        // Because indexes are unique, at most one constant matches; an unused index such as 15
        // returns null.
        for (AdProviderType adProviderType : AdProviderType.values()) {
            if (adProviderType.getIndex() == index) {
                return adProviderType;
            }
        }
        return null;
    }

    /**
     * Returns a new list on each call, listing every constant once, the deprecated SHUCHUAN
     * included, in an order that differs from declaration: SHUCHUAN follows WEMEDIA and PDDAPI
     * precedes MANGGUO. A new constant needs a line here as well, or it will be missing from the
     * list.
     */
    public static List<AdProviderType> getAllAdProviderType() {
        List<AdProviderType> adProviderTypeList = new ArrayList<>();

        adProviderTypeList.add(CSJ);
        adProviderTypeList.add(GDT);
        adProviderTypeList.add(BAIDU);
        adProviderTypeList.add(KS);
        adProviderTypeList.add(TOPON);
        adProviderTypeList.add(HUAWEI);
        adProviderTypeList.add(WANYU);
        adProviderTypeList.add(UNION);
        adProviderTypeList.add(OWN);
        adProviderTypeList.add(WEMEDIA);
        adProviderTypeList.add(SHUCHUAN);
        adProviderTypeList.add(OPPO);
        adProviderTypeList.add(VIVO);
        adProviderTypeList.add(PDD);
        adProviderTypeList.add(JD);
        adProviderTypeList.add(UMENG);
        adProviderTypeList.add(UNITY);
        adProviderTypeList.add(BEIZI);
        adProviderTypeList.add(PDDAPI);
        adProviderTypeList.add(MANGGUO);
        adProviderTypeList.add(TANX);
        adProviderTypeList.add(JDAPI);
        adProviderTypeList.add(LRAD);
        adProviderTypeList.add(ADMOB);
        adProviderTypeList.add(VUNGLE);
        adProviderTypeList.add(APPLOVIN);
        adProviderTypeList.add(INMOBI);
        adProviderTypeList.add(IRONSOURCE);
        adProviderTypeList.add(A4G);
        adProviderTypeList.add(MAX);
        adProviderTypeList.add(REKLAMUP);
        adProviderTypeList.add(DTEXCHANGE);
        adProviderTypeList.add(ONEMOB);
        adProviderTypeList.add(PREMIUMADS);

        return adProviderTypeList;
    }


    /**
     * 获取Provider名称
     *
     * @param index index
     * @return name
     */
    public static String getName(int index) {
        for (AdProviderType adProviderType : AdProviderType.values()) {
            if (adProviderType.getIndex() == index) {

                // Returns the display label field, not Enum.name(): index 0 gives the label of CSJ
                // rather than "CSJ".
                return adProviderType.name;
            }
        }
        return null;
    }

    public static boolean isPriceC2SMode(AdProviderType providerType) {
        boolean priceC2SMode = false;
        // Only INMOBI yields true; equals on a null argument is false, so a null providerType
        // yields false too.
        if (AdProviderType.INMOBI.equals(providerType)) {
            priceC2SMode = true;
        }
        return priceC2SMode;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }


}
