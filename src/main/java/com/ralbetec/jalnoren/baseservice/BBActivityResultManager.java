package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * Activity 结果分发
 */
public class BBActivityResultManager extends BaseModuleLifecycleManager<IBBActivityResult> {
    private static final BBActivityResultManager INSTANCE = new BBActivityResultManager();

    public static BBActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        forEachListener(l -> { l.onActivityResult(activity, requestCode, resultCode, data); return false; });
    }
}
