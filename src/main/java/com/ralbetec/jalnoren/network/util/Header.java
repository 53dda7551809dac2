package com.ralbetec.jalnoren.network.util;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 请求头 ClientHeaderInfo 的内容与请求签名
 */
public class Header {

    /**
     * @param pretty    是否格式化输出
     * @param plainText 明文（不加密）时不转义 HTML 字符
     */
    public static String mapToJsonString(boolean pretty, Map<String, String> map, boolean plainText) {
        GsonBuilder builder = new GsonBuilder();
        if (pretty) {
            builder.setPrettyPrinting();
        }
        if (plainText) {
            builder.disableHtmlEscaping();
        }
        return builder.create().toJson(map);
    }

    /**
     * @return 客户端的默认头信息：应用、渠道、系统与语言
     */
    public static Map<String, String> generateHeaderMap() {
        Map<String, String> map = new HashMap<>();
        map.put("PackageName", App.get().getPackageName());
        map.put("VerCode", BBHelper.getVersionName());
        map.put("VerID", String.valueOf(BBHelper.getVersionCode()));
        map.put("CHCode", App.get().channel);
        map.put("OSType", "2");
        map.put("OSVer", Build.VERSION.RELEASE);
        map.put("OSSdkVer", String.valueOf(Build.VERSION.SDK_INT));
        map.put("DeviceModel", Build.MODEL);
        map.put("Lang", Locale.getDefault().getLanguage());
        map.put("Country", Locale.getDefault().getCountry());
        map.put("TimeZone", TimeZone.getDefault().getID());
        return map;
    }

    /**
     * @return 请求体的 MD5；没有请求体或为表单分段（其字段另行签名）时为 ""
     */
    public static String getRequestBodyStr(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null || body instanceof MultipartBody) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.size() == 0 ? "" : MD5.md5(buffer.readUtf8());
    }

    /**
     * @return 按键排序的 "k=v" 以 & 连接，再接上密钥后的 MD5
     */
    public static String getSignatureMD5(TreeMap<String, String> params, String secretKey) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(entry.getKey() + "=" + entry.getValue());
        }
        return MD5.md5(TextUtils.join("&", pairs) + secretKey);
    }
}
