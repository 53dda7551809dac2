/*
 * Builds the encrypted client header for outgoing OkHttp requests. Static maps hold the SDK
 * version pair and any demo-mode pairs. appendOrEditParam copies both into a caller's parameter
 * map. getHeaderStr serializes the merged header map with Gson, AES-encrypts it, sets it as the
 * ClientHeaderInfo header and then hands the request to appendedParamsRequest. Demo pairs reach
 * requests only after addDemoHeader has run.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import wmr.internal.sdk.core.engine.net.client.ApiClient;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public class WMRHeader extends BaseHeader {

    public static final String CLASS_NAME = "com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader";


    /**
     * Shared by every instance; stays 0 until setProductID is called, so getProductID then reports
     * "0".
     */
    public static int mProductID = 0;
    public static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    public static Map<String, String> mHeadDemoMap = new HashMap<>();

    static {
        mHeadSdkVersionMap.put("SdkVerID", String.valueOf(WMRStringUtil.getVersionCode("1.4.2")));
        mHeadSdkVersionMap.put("SdkVer", "1.4.2");
    }

    /**
     * Parses the demo-mode JSON from the network config into a string map; malformed JSON is only
     * printed and skipped. The version pair is written afterwards, so it overrides same-named keys
     * from the JSON. Repeated calls add to the map without clearing it.
     */
    public static void addDemoHeader() {
        String demoHeadJson = NetworkImpl.getInstance().getConfig().getHeadInDemoMode();
        if (!TextUtils.isEmpty(demoHeadJson)) {
            try {
                Map<String, String> map = WMRGsonUtil.getGson().fromJson(demoHeadJson, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null) {
                    mHeadDemoMap.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHeadDemoMap.put("SdkVer", "1.4.2");
        mHeadDemoMap.put("SdkVerID", String.valueOf(WMRStringUtil.getVersionCode("1.4.2")));
    }


    public static void setProductID(int productID) {
        mProductID = productID;
    }

    @Override
    public void appendOrEditParam(Map<String, String> map) {
        if (map == null) {
            return;
        }
        //定制化SDK
        map.putAll(mHeadSdkVersionMap);
        // Demo pairs are copied after the version pair, so on a shared key the demo value replaces
        // it.
        if (!mHeadDemoMap.isEmpty()) {
            map.putAll(mHeadDemoMap);
        }
    }

    /**
     * 加密合并后的头参数，并写入请求
     *
     * @param request 请求类
     * @return 请求
     * @throws IOException 异常
     */
    @Override
    public Request getHeaderStr(Request request) throws IOException {
        Map<String, String> map = getMergeHeaderMap();
        String headStr = "";
        if (map != null) {
            try {
                Set<String> keys = map.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // Entries with a null key or value are dropped through the iterator, since
                    // removing from the map directly while looping would throw
                    // ConcurrentModificationException; any exception here is only printed and the
                    // map is serialized as it stands.
                    if (key == null || map.get(key) == null) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = WMRGsonUtil.getGson();
            String headJson = gson.toJson(map);
            headStr = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), headJson);
        }
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        // When the merged map is null the string stays empty, so no ClientHeaderInfo header is
        // set, but the empty string still goes to appendedParamsRequest.
        if (!TextUtils.isEmpty(headStr)) {
            builder.header("ClientHeaderInfo", headStr);
        }
        Request requestWithDefaultKey = builder.build();
        return appendedParamsRequest(headStr, EncryptTypeEnum.AES.type(), requestWithDefaultKey);
    }

    @Override
    public String getProductID() {
        return mProductID + "";
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public String getXXteaKey() {
        return ApiClient.XXTEA_KEY;
    }

    @Override
    public String getSecretKey() {
        return ApiClient.SECRET_KEY;
    }
}
