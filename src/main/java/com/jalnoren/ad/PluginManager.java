/*
 * Loads lifecycle plugins named in the app's config bundle and forwards activity and game
 * lifecycle events to each one. getPlugins builds the name-to-plugin map on first use by
 * reflecting class names from keys that start with plugin_, and registers each plugin as a service
 * under its name. Every dispatch method and hasPlugin goes through getPlugins, so the first call
 * to any of them triggers loading. Resume and pause are de-duplicated through the shared state
 * field, while every other event is forwarded on each call.
 */
package com.jalnoren.ad;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.PluginLifecycle;
import com.jalnoren.util.ReflectUtils;
import com.jalnoren.util.ServiceRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 描述：插件管理类
 */
public class PluginManager {

    private Map<String, PluginLifecycle> plugins;        // 执行插件类生命周期的集合 <插件名，执行插件类>
    /**
     * Starts at -1, before any resume or pause, so the first of either always dispatches.
     */
    private int state = -1;                                // 插件执行过程中的应用状态:暂停，继续

    private static final int STATE_RESUMED = 1;            // 应用继续的状态常量
    private static final int STATE_PAUSED = 2;            // 应用暂停的状态常量

    private static class PluginManagerHolder {
        private static final PluginManager INSTANCE = new PluginManager();
    }

    private PluginManager() {

    }

    public static PluginManager getInstance() {
        return PluginManagerHolder.INSTANCE;
    }

    /**
     * 获取插件类
     */
    public Map<String, PluginLifecycle> getPlugins() {
        // Built only once; config entries added after the first call are not picked up.
        if (plugins == null) {
            plugins = new HashMap<>();
            // 从配置中读取以 plugin_ 开头的插件项
            Set<String> keySet = App.getInstance().configBundle.keySet();
            for (String key : keySet) {
                if (key.startsWith("plugin_")) {
                    try {
                        // 获取某一key对应的插件名
                        String pluginName = App.getInstance().configBundle.getString(key);
                        // 新式模块（非 PluginLifecycle）由 App 创建，这里跳过
                        if (!PluginLifecycle.class.isAssignableFrom(Class.forName(buildPluginClassName(pluginName)))) continue;
                        // For example, the name "Timer" maps to the class
                        // "com.jalnoren.plugin.timer.PluginTimer". The package part is lower-cased
                        // and the class part keeps the name's case.
                        PluginLifecycle pluginLifecycle = (PluginLifecycle) ReflectUtils.newInstance(buildPluginClassName(pluginName));
                        // A name listed under several keys yields one map entry, with the later
                        // instance replacing the earlier one.
                        plugins.put(pluginName, pluginLifecycle);
                        // 插件以其名称注册为服务，供 bridge 取用
                        ServiceRegistry.instance.register(pluginName, pluginLifecycle);
                    } catch (Exception e) {
                        // A missing class, a failed construction or any other exception skips that
                        // plugin, and loading continues with the next key.
                        e.printStackTrace();
                    }
                }
            }
        }

        return plugins;
    }

    //--------------------------------------------执行插件类生命周期-----------------------------------

    private String buildPluginClassName(String plugin) {
        // A null name from the bundle throws here, and the loader's catch turns that into a
        // skipped plugin.
        return "com.jalnoren.plugin." + plugin.toLowerCase() + ".Plugin" + plugin;
    }

    public void dispatchKeyChainInit() {
        // Dispatch order follows HashMap iteration, so a plugin cannot rely on running before
        // another.
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onKeyChainInit();
        }
    }

    public void dispatchCreate() {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onCreate();
        }
    }

    public void dispatchStart() {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onStart();
        }
    }

    /**
     * 继续执行插件
     */
    public void dispatchResume() {
        // A second resume without a pause in between is ignored; pause below works the same way.
        if (state != STATE_RESUMED) {
            for (PluginLifecycle plugin : getPlugins().values()) {
                plugin.onResume();
            }
            state = STATE_RESUMED;
        }
    }

    /**
     * 暂停执行插件
     */
    public void dispatchPause() {
        if (state != STATE_PAUSED) {
            for (PluginLifecycle plugin : getPlugins().values()) {
                plugin.onPause();
            }
            state = STATE_PAUSED;
        }
    }

    /**
     * Stop, destroy and the remaining events have no guard and reach every plugin on each call.
     */
    public void dispatchStop() {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onStop();
        }
    }

    public void dispatchDestroy() {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onDestroy();
        }
    }

    public void dispatchWelcomeScene() {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onWelcomeScene();
        }
    }

    public void dispatchGameplayScene() {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onGameplayScene();
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void dispatchFinish() {
        for (PluginLifecycle plugin : getPlugins().values()) {
            plugin.onFinish();
        }
    }

    public boolean hasPlugin(String name) {
        // Only plugins that implement PluginLifecycle and loaded without error count here.
        return getPlugins().containsKey(name);
    }

}
