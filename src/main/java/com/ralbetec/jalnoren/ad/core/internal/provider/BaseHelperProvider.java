/*
 * Caches one BaseHelper per ad parameter in a concurrent map keyed by getUniqueKey. getInstance
 * returns the cached helper or builds one reflectively through its Context constructor. remove and
 * clear destroy helpers as they drop them, while get only looks up. A failed creation prints the
 * error and returns null, which is not cached, so the next call tries again.
 */
package com.ralbetec.jalnoren.ad.core.internal.provider;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseHelperProvider {
  private final Map<String, BaseHelper> map = new ConcurrentHashMap<>();

  public BaseHelperProvider() {
  }

  private <T extends BaseHelper> T create(Context context, Class<T> clazz) {
    T helper = null;
    try {
      // Requires a constructor taking one Context; any reflective failure, including an exception
      // thrown by that constructor, is printed and leaves null.
      Constructor<T> constructor = clazz.getDeclaredConstructor(Context.class);
      helper = constructor.newInstance(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return helper;
  }

  public void clear() {
    for (BaseHelper helper : map.values()) {
      helper.destroy();
    }
    map.clear();
  }

  public BaseHelper get(AdParam.Base base) {
    String uuid = base.getUniqueKey();
    BaseHelper helper = null;
    if (map.containsKey(uuid)) {
      helper = map.get(uuid);
    }
    return helper;
  }

  public <T extends BaseHelper> T getInstance(Context context, Class<T> clazz,
      AdParam.Base base) {
    String uuid = base.getUniqueKey();
    // Runs on every call, whether the helper is cached or new.
    base.enableUseDemoId();
    T helper;
    if (map.containsKey(uuid)) {
      helper = (T) map.get(uuid);
    } else {
      helper = this.create(context, clazz);
      if (helper != null) {
        map.put(uuid, helper);
      }
    }
    return helper;
  }

  public void remove(AdParam.Base base) {
    String key = base.getUniqueKey();
    if (map.containsKey(key)) {
      // The helper is destroyed after it leaves the map, so later lookups under this key create a
      // fresh one.
      BaseHelper helper = map.remove(key);
      if (helper != null) {
        helper.destroy();
      }
    }
  }
}
