/*
 * Supplies the ad SDK's custom request headers: a fixed set of SDK version, phone level and
 * optional debug GAID entries built once at class load, plus demo entries merged from JSON at
 * runtime. getHeaderStr takes the merged header map, drops null keys and values, serializes it
 * with Gson, AES-encrypts it into the ClientHeaderInfo header and hands the rebuilt request to
 * appendedParamsRequest. Keys and the product id come from the overrides below.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.VersionUtil;
import com.ralbetec.jalnoren.ad.strategy.encrypt.EncryptKeys;
import com.ralbetec.jalnoren.ad.strategy.util.PhoneLevelHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

/**
 * Describe: 广告自定义头
 */
public class AdHeader extends BaseHeader {
    /**
     * Static and unset until setProductID, so getProductID returns "0" before then.
     */
    private static int mProductID;

    /**
     * demo头
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>();

    /**
     * Expects a JSON object of string pairs; null or empty input is ignored, a parse failure is
     * printed and dropped, and new entries overwrite earlier demo entries with the same key.
     */
    public static void addDemoHeader(String param) {
        if (!TextUtils.isEmpty(param)) {
            Map<String, String> map = null;
            try {
                map = new Gson().fromJson(param, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null) {
                    mHeadDemoMap.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * SDK版本
     */
    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();

    static {
        // Runs once at class load and requires JalnoRenAd's config to exist by then; a null config
        // would fail class initialization.
        mHeadSdkVersionMap.put("SdkVerID", VersionUtil.getVersionCode("1.9.3") + "");
        mHeadSdkVersionMap.put("SdkVer", "1.9.3");
        //开启debug模式默认会替换GOOGLE ID
        AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
        // The GAID header is replaced only when debug is on and the debug id is non-empty and
        // starts with "bb-".
        if (adConfig.isDebug() && !TextUtils.isEmpty(DebugUtil.selftAdGaid) && DebugUtil.selftAdGaid.startsWith("bb-")) {
            mHeadSdkVersionMap.put("GAID", DebugUtil.selftAdGaid);
        }
        mHeadSdkVersionMap.put("PhoneLevel", PhoneLevelHelper.getPhoneLevel() + "");
    }

    /**
     * 设置产品ID
     *
     * @param productID 产品ID
     */
    public static void setProductID(int productID) {
        mProductID = productID;
    }

    /**
     * 需要自定义头，请覆写此方法
     *
     * @param params 在此基础上添加或更改头信息
     */
    @Override
    public void appendOrEditParam(Map<String, String> params) {
        if (params == null) {
            return;
        }
        //添加SDK版本的的头
        params.putAll(mHeadSdkVersionMap);
        // Demo entries go in after the SDK entries, so a demo key such as SdkVer overrides the
        // built-in value.
        if (!mHeadDemoMap.isEmpty()) {
            params.putAll(mHeadDemoMap);
        }
    }

    /**
     * @return 加密类型
     */
    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String headJson = "";
        Map<String, String> map = getMergeHeaderMap();
        if (map != null) {
            try {
                // Removal goes through the iterator so the map can be pruned while it is traversed
                // without a ConcurrentModificationException.
                for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    if (key == null || map.get(key) == null) {
                        it.remove();
                    }
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            //对map的Header进行一次AES加密
            headJson = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), new Gson().toJson(map));
        }

        // If the map was null, headJson stays empty and the request is rebuilt without the
        // ClientHeaderInfo header.
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.method(request.method(), request.body());

        if (!TextUtils.isEmpty(headJson)) {
            requestBuilder.header("ClientHeaderInfo", headJson);
        }
        request = requestBuilder.build();

        // The same encrypted string, possibly empty, and the AES type id are handed to the base
        // class's appendedParamsRequest.
        return appendedParamsRequest(headJson, EncryptTypeEnum.AES.type(), request);
    }

    /**
     * 需要自定义XXTea加密秘钥，请覆写此方法
     *
     * @return XX Tea加密秘钥
     */
    @Override
    public String getXXteaKey() {
        return EncryptKeys.XXTEA_KEY;
    }

    /**
     * 需要自定义的secret key,不能为空
     *
     * @return secret key
     */
    @Override
    public String getSecretKey() {
        return EncryptKeys.SECRET_KEY;
    }

    /**
     * 需要自定义产品ID，请覆写此方法
     *
     * @return 产品ID
     */
    @Override
    public String getProductID() {
        return mProductID + "";
    }

}
