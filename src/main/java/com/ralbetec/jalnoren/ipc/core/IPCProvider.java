package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 主进程中执行其它进程发来的方法调用（MethodItem 的 JSON），返回结果的 JSON
 */
public class IPCProvider extends ContentProvider {
    static final String METHOD_EXECUTE = "executeString";
    static final String KEY_RESULT = "result";

    static Uri uri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".bbipc");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_EXECUTE.equals(method) || extras == null) {
            return null;
        }
        Bundle result = new Bundle();
        try {
            MethodItem item = (MethodItem) IPCHelper.fromJson(extras.getString(BBIPCHelper.KEY_IPC), MethodItem.class);
            item.fix();
            result.putString(KEY_RESULT, IPCHelper.toJson(invoke(item)));
        } catch (Exception e) {
            IPCHelper.logE("BBIPC", "IPC 执行异常：" + e);
        }
        return result;
    }

    private static Object invoke(MethodItem item) throws Exception {
        Class<?> clazz = Class.forName(item.className);
        Object target = item.isStaticMethod() ? null : clazz.getMethod(item.instanceName).invoke(null);
        for (Method method : clazz.getDeclaredMethods()) {
            String[] types = Arrays.stream(method.getParameterTypes()).map(Class::getName).toArray(String[]::new);
            if (method.getName().equals(item.methodName) && Arrays.equals(types, item.paramTypes)) {
                method.setAccessible(true);
                return method.invoke(target, item.args == null ? new Object[0] : item.args);
            }
        }
        throw new NoSuchMethodException(item.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
