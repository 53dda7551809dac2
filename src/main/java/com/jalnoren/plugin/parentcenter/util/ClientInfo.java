package com.jalnoren.plugin.parentcenter.util;

import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.util.device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长中心请求头 ClientHeaderInfo：本应用与设备的信息（JSON）
 */
public class ClientInfo {

    public static String getClientInfo() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("app_key", App.get().appKey);
        info.put("version_code", App.get().versionCode);
        info.put("platform", "2");
        info.put("device_name", Build.MODEL);
        info.put("ident", DeviceInfo.buildDeviceId(App.get()));
        return info.toString();
    }
}
