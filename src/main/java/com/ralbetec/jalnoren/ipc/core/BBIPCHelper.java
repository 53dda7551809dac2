/*
 * Singleton that puts one non-empty string under KEY_IPC in a ContentValues, hands it to the
 * inherited executeString and returns that string result. communicate returns null for empty input
 * or any thrown error. isAvailable is true only when IPCHelper.isMainProcess reports false.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class BBIPCHelper extends BaseIPCHelper {
    public static final String TAG = BBIPCHelper.class.getSimpleName();

    private static BBIPCHelper instance = new BBIPCHelper();

    public static BBIPCHelper getInstance() {
        return instance;
    }

    public static final String KEY_IPC = "KEY_IPC";   //进程间同步数据



    public String communicate(String ipc) {
        if (TextUtils.isEmpty(ipc)) {
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_IPC, ipc);
            return executeString(values);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isAvailable() {
        return !IPCHelper.isMainProcess();
    }
}
