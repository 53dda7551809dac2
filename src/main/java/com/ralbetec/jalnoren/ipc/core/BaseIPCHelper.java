package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 把数据交给主进程的 IPCProvider 处理，并取回结果
 */
public abstract class BaseIPCHelper {

    protected String executeString(ContentValues values) {
        Context context = BBHelper.getAppContext();
        Bundle extras = new Bundle();
        for (String key : values.keySet()) {
            extras.putString(key, values.getAsString(key));
        }
        Bundle result = context.getContentResolver().call(IPCProvider.uri(context), IPCProvider.METHOD_EXECUTE, null, extras);
        return result == null ? null : result.getString(IPCProvider.KEY_RESULT);
    }
}
