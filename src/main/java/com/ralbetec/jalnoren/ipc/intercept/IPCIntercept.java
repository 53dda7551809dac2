/*
 * AspectJ aspect that wraps every method annotated with IPCAnnotation. When BBIPCHelper reports it
 * is available, the call is described as a MethodItem, turned to JSON and sent through
 * communicate. The reply is parsed into the method's generic return type and returned in place of
 * running the method body. In the main process, when the signature, annotation or MethodItem can't
 * be had, or when any step throws, the original method runs through proceed instead.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * IPCAnnotation注解方法拦截
 */
@Aspect
public class IPCIntercept {
    private static final IPCIntercept INSTANCE = new IPCIntercept();

    /**
     * 织入代码取得切面实例
     */
    public static IPCIntercept aspectOf() {
        // Woven call sites obtain the aspect here, so one eagerly created instance serves every
        // advised method.
        return INSTANCE;
    }

    /**
     * Matches execution of any method, in any class, that carries IPCAnnotation.
     */
    @Pointcut("execution(@com.ralbetec.android.ipc.annotation.IPCAnnotation * *(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object around(ProceedingJoinPoint joinPoint) {
        // When isAvailable is false the method runs locally, unchanged.
        if (!BBIPCHelper.getInstance().isAvailable()) {
            return proceed(joinPoint);
        }

        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            if (methodSignature == null) {
                IPCHelper.log("BBIPC", "获取MethodSignature对象为空");
                return proceed(joinPoint);
            }
            Method method = methodSignature.getMethod();
            if (method == null) {
                IPCHelper.log("BBIPC", "获取MethodSignature.method对象为空");
                return proceed(joinPoint);
            }
            // Rechecks the annotation on the resolved Method; without it the call runs locally.
            IPCAnnotation annotation = method.getAnnotation(IPCAnnotation.class);
            if (annotation == null) {
                return proceed(joinPoint);
            }
            
            long time = System.currentTimeMillis();
            MethodItem methodItem = createMethodItem(joinPoint, methodSignature);
            // Null means the call can't be described, for example an instance method with no
            // instance name, so it runs locally.
            if (methodItem == null) {
                return proceed(joinPoint);
            }
            IPCHelper.log("BBIPC", "IPC 通信开始：", methodItem);
            Class returnClass = methodSignature.getReturnType();
            Type returnType = methodSignature.getMethod().getGenericReturnType();
            // The request is sent before the return type is examined, so void methods are
            // forwarded too and their reply is ignored.
            String json = BBIPCHelper.getInstance().communicate(IPCHelper.toJson(methodItem));
            // Matching the name "void" catches only primitive void; the local body is skipped and
            // null returned.
            if (returnClass.getName().equals("void")) {
                //允许获取静态方法、非静态方法(注解指定了instance名称) 结果
                IPCHelper.log("BBIPC", "IPC 通信成功！！！！：void");
                IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + (System.currentTimeMillis() - time));
                return null;
            } else if (json != null) {
                // Parsing against the generic return type keeps type arguments, such as the String
                // in List<String>, that the raw returnClass would drop.
                Object obj = IPCHelper.fromJson(json, returnType);
                IPCHelper.log("BBIPC", "IPC 通信成功！！！！：" + json);
                IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + (System.currentTimeMillis() - time));
                return obj;
            } else {
                // A null reply, from an empty request or a failed communicate, yields null without
                // running the method locally.
                IPCHelper.log("BBIPC", "IPC 通信结果为空！！！！", methodItem);
                return null;
            }
        } catch (Throwable e) {
            IPCHelper.logE("BBIPC", "IPC 通信异常：" + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after a throw above; the call then falls back to local execution.
        return proceed(joinPoint);
    }

    /**
     * Runs the original method; if it throws, the exception is printed and swallowed and null is
     * returned to the caller.
     */
    private Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否静态方法
     *
     * @param methodSignature
     * @return
     */
    private boolean isStaticMethod(MethodSignature methodSignature) {
        // Reads the static flag from the signature's modifiers; a null signature or an error
        // counts as non-static, which createMethodItem then treats as needing an instance name.
        if (methodSignature == null) {
            return false;
        }
        try {
            return Modifier.isStatic(methodSignature.getModifiers());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 获取实例名称
     *
     * @param methodSignature
     * @return
     */
    private String getInstanceName(MethodSignature methodSignature) {
        // Returns the annotation's instance value, or null when the signature or annotation is
        // missing or the lookup throws.
        if (methodSignature == null) {
            return null;
        }
        try {
            IPCAnnotation annotation = methodSignature.getMethod().getAnnotation(IPCAnnotation.class);
            if (annotation == null) {
                return null;
            }
            return annotation.instance();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 创建MethodItem
     *
     * @param methodSignature
     * @return
     */
    private MethodItem createMethodItem(ProceedingJoinPoint joinPoint, MethodSignature methodSignature) {
        try {
            Class[] paramTypes = methodSignature.getParameterTypes();
            String methodName = methodSignature.getName();
            //全路径类名
            Class mClassName = methodSignature.getDeclaringType();
            //返回值类型
            Class returnType = methodSignature.getReturnType();
            //返回值类型（可能是泛型P）
            Type returnGenericType = methodSignature.getMethod().getGenericReturnType();
            //所有参数
            Object[] params = joinPoint.getArgs();
            //参数类型名称
            String[] paramTypeName = null;
            // Type names are collected only when both arrays exist and match in length; otherwise
            // paramTypeName stays null and MethodItem.fix skips the item. getName yields "int" for
            // a primitive and "java.util.List" for List<X>, since generics are erased.
            if (paramTypes != null && params != null && paramTypes.length == params.length) {
                paramTypeName = new String[paramTypes.length];
                for (int i = 0; i < paramTypes.length; i++) {
                    Class paramType = paramTypes[i];
                    paramTypeName[i] = paramType.getName();
                }
            }
            MethodItem methodItem = new MethodItem(mClassName.getName(), methodName, paramTypeName, params);
            String instanceName = getInstanceName(methodSignature);
            // Static methods need no instance; others must name a singleton accessor in the
            // annotation, or null is returned and around runs the method locally.
            if (!isStaticMethod(methodSignature)) {
                if (TextUtils.isEmpty(instanceName)) {
                    IPCHelper.log("BBIPC", "只支持单例和静态方法，请正确配置单例的Instance方法", methodItem);
                    return null;
                }
                methodItem.setInstanceName(instanceName);
            }
            return methodItem;
        } catch (Exception ex) {
            ex.printStackTrace();
            IPCHelper.log("BBIPC", "解析异常");
            return null;
        }
    }
}
