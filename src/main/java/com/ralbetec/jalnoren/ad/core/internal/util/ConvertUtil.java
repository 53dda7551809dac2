/*
 * Converts integer ids into ad-provider enum values, turns a provider, feed intention and style id
 * into a rendering-mode code, and turns that code into a display label. The advertiser id switch
 * maps fixed ids straight to AdProviderType constants and hands any other id to
 * AdProviderType.getAdProvider. convertStyleIdToHybridType only ever produces 0 (standard), 1
 * (self rendering) or 2 (template rendering), and getHybridTypeName turns exactly those codes into
 * the Chinese labels. Every method is static and keeps no state, so the methods can be called in
 * any order.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

public class ConvertUtil {
    /**
     * Only the ids listed in the switch are resolved here without consulting the enum; every other
     * id, including zero and negatives, gets whatever getAdProvider returns for it.
     */
    public static AdProviderType convertAdVertiserIdToAdProviderType(int vertiserId) {
        AdProviderType adProviderType;
        switch (vertiserId) {
            case 2:
                adProviderType = AdProviderType.BAIDU;
                break;
            case 3:
                adProviderType = AdProviderType.INMOBI;
                break;
            case 4:
                adProviderType = AdProviderType.A4G;
                break;
            case 8:
                adProviderType = AdProviderType.ADMOB;
                break;
            case 11:
                adProviderType = AdProviderType.OPPO;
                break;
            case 13:
                adProviderType = AdProviderType.GDT;
                break;
            case 14:
                adProviderType = AdProviderType.VIVO;
                break;
            case 15:
                adProviderType = AdProviderType.CSJ;
                break;
            case 16:
                adProviderType = AdProviderType.VUNGLE;
                break;
            case 17:
                adProviderType = AdProviderType.UNITY;
                break;
            case 21:
                adProviderType = AdProviderType.WANYU;
                break;
            case 24:
                adProviderType = AdProviderType.TOPON;
                break;
            case 27:
                adProviderType = AdProviderType.APPLOVIN;
                break;
            case 32:
                adProviderType = AdProviderType.KS;
                break;
            case 33:
                adProviderType = AdProviderType.HUAWEI;
                break;
            case 35:
                adProviderType = AdProviderType.UNION;
                break;
            case 36:
                adProviderType = AdProviderType.PDD;
                break;
            case 37:
                adProviderType = AdProviderType.JD;
                break;
            case 38:
                adProviderType = AdProviderType.UMENG;
                break;
            case 39:
                adProviderType = AdProviderType.PDDAPI;
                break;
            case 40:
                adProviderType = AdProviderType.BEIZI;
                break;
            case 41:
                adProviderType = AdProviderType.MANGGUO;
                break;
            case 42:
                adProviderType = AdProviderType.TANX;
                break;
            case 43:
                adProviderType = AdProviderType.JDAPI;
                break;
            case 45:
                adProviderType = AdProviderType.LRAD;
                break;
            case 52:
                adProviderType = AdProviderType.SHUCHUAN;
                break;
            case 115:
                adProviderType = AdProviderType.IRONSOURCE;
                break;
            case 128:
                adProviderType = AdProviderType.MAX;
                break;
            case 142:
                adProviderType = AdProviderType.REKLAMUP;
                break;
            case 143:
                adProviderType = AdProviderType.DTEXCHANGE;
                break;
            case 144:
                adProviderType = AdProviderType.ONEMOB;
                break;
            case 145:
                adProviderType = AdProviderType.PREMIUMADS;
                break;
            case 888:
                adProviderType = AdProviderType.WEMEDIA;
                break;
            case 999:
                adProviderType = AdProviderType.OWN;
                break;
            default:
                // The fallback lets ids not hard-coded above still resolve, so adding a provider
                // to the enum does not require a new case here.
                adProviderType = AdProviderType.getAdProvider(vertiserId);
                break;
        }
        return adProviderType;
    }

    /**
     * 根据平台与样式ID，计算出混合渲染的类型
     */
    public static int convertStyleIdToHybridType(AdProviderType adProviderType, int feedIntentionType, int styleId) {
        //标准渲染
        int hybridType = 0;
        // Style ids not listed below keep the default 0. For example, style 10 with intention 1
        // skips the provider check and gives 2, and style 3 or 5 gives 1 for every provider.
        switch (styleId) {
            case 10:
                // Style 10 stays standard only for this one provider with intention 0 or 2; any
                // other provider, or this provider with another intention, falls through to
                // template rendering.
                if (adProviderType == AdProviderType.CSJ && (feedIntentionType == 0 || feedIntentionType == 2)) {
                    //标准渲染
                    break;
                }
                //模板渲染
                hybridType = 2;
                break;
            case 11:
                //模板渲染
                hybridType = 2;
                break;
            case 3:
            case 5:
                //自渲染
                hybridType = 1;
                break;
            // Style 20 is listed explicitly but yields the same 0 as an unlisted style.
            case 20:
                //标准渲染
                break;
            case 7:
                // Style 7 becomes self-rendered only for this provider with intention 0; every
                // other combination leaves the code at 0.
                if (adProviderType == AdProviderType.UMENG && feedIntentionType == 0) {
                    //自渲染
                    hybridType = 1;
                }
                break;
            case 15:
                //自渲染
                hybridType = 1;
                break;
            case 17:
                //模板渲染
                if (adProviderType == AdProviderType.GDT && feedIntentionType == 6) {
                    // Only this provider with intention 6 reaches template rendering for style 17;
                    // all other pairs keep 0.
                    hybridType = 2;
                } else {
                    //标准渲染
                }
                break;
        }
        return hybridType;
    }

    /**
     * Takes the codes produced by convertStyleIdToHybridType; 0 and any unknown code, for example
     * 5, get the "标准" label.
     */
    public static String getHybridTypeName(int hybridType) {
        String hybridTypeName = "标准";
        switch (hybridType) {
            case 0:
                break;
            case 1:
                hybridTypeName = "自渲染";
                break;
            case 2:
                hybridTypeName = "模板渲染";
                break;
            default:
                break;
        }
        return hybridTypeName;
    }
}
