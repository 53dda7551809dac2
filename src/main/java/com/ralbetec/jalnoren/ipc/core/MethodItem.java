/*
 * Describes one method call so it can be serialized and replayed: declaring class name, an
 * optional singleton instance name, the method name, the argument values and the full type name of
 * each parameter. IPCIntercept builds it from an intercepted call and sends it as JSON. fix
 * repairs argument types changed by a JSON round trip, using paramTypes as the guide, and edits
 * args in place.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 进程间通信过程中记录数据对象
 */

public class MethodItem {

    /**
     * 类名称
     */
    public String className;

    /**
     * 实例名称，只支持单例获取方法，默认无值
     */
    public String instanceName;


    /**
     * 函数名称
     */
    public String methodName;

    /**
     * 方法参数
     */
    public Object[] args;

    /**
     * 方法参数类型的名称（包含带包名的全路径名称），用于和args一起，规避泛类型的问题 “List<LessonInfo>” 类似参数
     */
    public String[] paramTypes;




    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    /**
     * A null or empty instanceName marks a static call; createMethodItem sets a name only for
     * non-static methods.
     */
    public boolean isStaticMethod() {
        return TextUtils.isEmpty(instanceName);
    }


    /**
     * 修正数据类型
     * 由于IPC间通信数据在json序列化过程中丢失泛型，此处对数据类型恢复。
     * List类型按参数类型重新解析，Double类型按参数类型转换为对应的数值类型
     */
    public void fix() {
        // Nothing happens unless both arrays are present, non-empty and equal in length;
        // createMethodItem leaves paramTypes null on a length mismatch, so such items are never
        // fixed.
        try {
            if (args == null || args.length == 0 || paramTypes == null || paramTypes.length != args.length) {
                return;
            }
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    continue;
                }
                String tmpClassName = args[i].getClass().getName();
                // An argument already of the declared class, for example a String declared as
                // java.lang.String, is left alone.
                if (tmpClassName.equals(paramTypes[i])) {
                    continue;
                }
                // A list argument is re-encoded to JSON and parsed again as the declared class; if
                // the class can't be loaded or parsing throws, the original list stays.
                if (args[i].getClass() == ArrayList.class) {
                    try {
                        Class clazz = Class.forName(paramTypes[i]);
                        String json = IPCHelper.toJson(args[i]);
                        args[i] = IPCHelper.fromJson(json, clazz);
                    } catch (Throwable ex) {
                    }
                } else if (tmpClassName.equals(Double.class.getName())) {
                    // Numbers arrive as Double: 3.0 with paramTypes "int" becomes Integer 3, and
                    // 2.7 with "long" becomes 2L because the narrowing truncates. Any other
                    // declared type, such as double, keeps the Double.
                    try {
                        if ("int".equals(paramTypes[i]) || Integer.class.getName().equals(paramTypes[i])) {
                            args[i] = Double.class.cast(args[i]).intValue();
                        } else if ("float".equals(paramTypes[i]) || Float.class.getName().equals(paramTypes[i])) {
                            args[i] = Double.class.cast(args[i]).floatValue();
                        } else if ("long".equals(paramTypes[i]) || Long.class.getName().equals(paramTypes[i])) {
                            args[i] = Double.class.cast(args[i]).longValue();
                        } else if ("short".equals(paramTypes[i]) || Short.class.getName().equals(paramTypes[i])) {
                            args[i] = Double.class.cast(args[i]).shortValue();
                        }
                    } catch (Throwable e) {
                        IPCHelper.log("BBIPC", "Error:" + e.getMessage());
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    public MethodItem(String className, String methodName, String[] paramTypes, Object[] args) {
        this.methodName = methodName;
        this.className = className;
        this.args = args;
        this.paramTypes = paramTypes;
    }

    @Override
    public String toString() {
        return "MethodItem{" +
                "className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", args=" + Arrays.toString(args) +
                ", paramTypes=" + Arrays.toString(paramTypes) +
                '}';
    }
}
