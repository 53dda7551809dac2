package com.jalnoren.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.jalnoren.interfaces.IConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用的配置客户端：配置服务器（meta-data CONFIG_URL）返回一个 JSON 对象，键为配置名、值为该配置的 JSON。
 * 创建时先读缓存，再向服务器请求；取到的配置在主线程通知 RequestCallback（服务器 true，缓存 false），
 * 服务器的配置存为新的缓存
 */
public class ConfigManager implements IConfigManager {

    private static final String PREFS_NAME = "config_manager";

    private static final String KEY_DATA = "data";

    private static volatile ConfigManager instance;

    private final List<RequestCallback> callbacks = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient client = new OkHttpClient();

    private final Gson gson = new Gson();

    private volatile JsonObject configs = new JsonObject();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
        String cache = getPrefs().getString(KEY_DATA, null);
        if (cache != null) {
            JsonObject cached = parse(cache);
            if (cached != null) {
                configs = cached;
                // Posted, so that the callbacks added during the same start hear it.
                mainHandler.post(() -> notifyResult(false));
            }
        }
        request();
    }

    /**
     * 向配置服务器请求全部配置
     */
    public void request() {
        String url = App.getMetaData().getString("CONFIG_URL");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                String body = response.body() == null ? null : response.body().string();
                JsonObject data = response.isSuccessful() && body != null ? parse(body) : null;
                if (data == null) {
                    return;
                }
                getPrefs().edit().putString(KEY_DATA, body).apply();
                mainHandler.post(() -> {
                    configs = data;
                    notifyResult(true);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "ConfigManager").start();
    }

    @Override
    public void addRequestCallback(RequestCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public <T> T getConfig(String key, String subKey, Class<T> cls) {
        return getConfig(key, subKey, null, cls);
    }

    @Override
    public <T> T getConfig(String key, String subKey, T defaultValue, Class<T> cls) {
        JsonElement value = configs.get(key);
        if (value != null && subKey != null) {
            value = value.isJsonObject() ? value.getAsJsonObject().get(subKey) : null;
        }
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        try {
            return gson.fromJson(value, cls);
        } catch (JsonParseException e) {
            return defaultValue;
        }
    }

    @Override
    public <T> List<T> getAllConfig(String key, Class<T> cls) {
        JsonElement value = configs.get(key);
        if (value == null || !value.isJsonArray()) {
            return null;
        }
        try {
            List<T> list = new ArrayList<>();
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(gson.fromJson(item, cls));
            }
            return list;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void notifyResult(boolean isNetData) {
        for (RequestCallback callback : callbacks) {
            callback.onResult(isNetData);
        }
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static SharedPreferences getPrefs() {
        return App.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
