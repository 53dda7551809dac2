/*
 * Serves remote config values and fetch-result notifications to other modules through
 * IFireBaseRemoteConfig, handing every read and the fetch itself to the RemoteConfigHelper
 * singleton. Callbacks are kept in a map keyed by package name, so registering twice for one
 * package keeps only the newer callback. In the main process, initSDK sets defaults and settings
 * and then starts a fetch. When the fetch reports, each callback in the map receives the success
 * flag through ThreadManager.run. A callback added while isConfigLoaded already reports true is
 * invoked with true straight away rather than waiting.
 */
package com.jalnoren.plugin.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IFireBaseRemoteConfig;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRemoteConfig extends BaseAppModule<IFireBaseRemoteConfig> implements IFireBaseRemoteConfig {

    //回调集合
    Map<String, FirebaseRemoteConfigCallback> callbackMap;

    public PluginRemoteConfig(Context context) {
        super(context);
    }

    /**
     * An empty package name or a null callback is ignored without error. The immediate call always
     * passes true, not the result of any earlier fetch.
     */
    @Override
    public void addRemoteConfigCallback(String packageName, FirebaseRemoteConfigCallback callback) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (callbackMap == null) {
            callbackMap = new ConcurrentHashMap<>();
        }
        callbackMap.put(packageName, callback);
        //如果配置已经加载，则直接回调
        if (RemoteConfigHelper.getInstance().isConfigLoaded()) {
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(true);
                }
            });
        }
    }

    @Override
    protected boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    /**
     * Passes the key straight to RemoteConfigHelper with no check on it; the other typed getters
     * below do the same.
     */
    @Override
    public Boolean getBooleanConfig(String key) {
        return RemoteConfigHelper.getInstance().getBoolean(key);
    }

    @Override
    public Double getDoubleConfig(String key) {
        return RemoteConfigHelper.getInstance().getDouble(key);
    }

    @Override
    public Long getLongConfig(String key) {
        return RemoteConfigHelper.getInstance().getLong(key);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.RemoteConfig;
    }

    @Override
    public String getStringConfig(String key) {
        return RemoteConfigHelper.getInstance().getString(key);
    }

    /**
     * The three helper calls run in this order and only when App reports the main process. An
     * exception from any of them is printed and swallowed, so initSDK still returns normally.
     */
    @Override
    public void initSDK() {
        super.initSDK();
        try {
            if (App.get().isMainProcess()) {
                RemoteConfigHelper.getInstance().initDefaults();

                RemoteConfigHelper.getInstance().initSettings();

                RemoteConfigHelper.getInstance().fetchConfig(new FetchCallback() {
                    @Override
                    public void onFetched(final boolean fireBaseConfigSuccess) {
                        ThreadManager.run(new Runnable() {
                            @Override
                            public void run() {
                                //将拉取结果通知所有已注册的回调
                                if (callbackMap != null && callbackMap.size() > 0) {
                                    // The values of a ConcurrentHashMap can be iterated while
                                    // callbacks are added or removed without a
                                    // ConcurrentModificationException; such changes may or may not
                                    // be seen by this loop.
                                    Iterator<FirebaseRemoteConfigCallback> iterator =
                                            callbackMap.values().iterator();
                                    while (iterator.hasNext()) {
                                        FirebaseRemoteConfigCallback remoteConfigCallback = iterator.next();
                                        // Each callback has its own try, so one that throws is
                                        // logged and the remaining ones are still notified.
                                        try {
                                            remoteConfigCallback.onCallback(fireBaseConfigSuccess);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void removeRemoteConfigCallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (callbackMap == null) {
            return;
        }
        // Removing a package that was never added is a no-op.
        callbackMap.remove(packageName);

    }

    @Override
    public String desc() {
        return "Firebase RemoteConfig 组件";
    }

    @Override
    protected IFireBaseRemoteConfig getModuleImpl() {
        return this;
    }
}
