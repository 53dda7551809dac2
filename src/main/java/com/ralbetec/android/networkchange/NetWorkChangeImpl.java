/*
 * Maps registered page objects to a descriptor of their callback, starts a system network monitor,
 * and passes each state change to the pages whose filter contains the new state. initModule seeds
 * Constant.oldNetWorkState and then registers a default-network callback on API 26+, a
 * NetworkRequest callback on API 21–25, or a CONNECTIVITY_CHANGE receiver below 21. Those monitors
 * report through BBNetWorkChange.postNetState into postNetState here. Registration uses findMethod
 * to locate a netWorkStateChangeCallback(int,int) declaration and its NetWorkMonitor filter.
 * destroyModule unregisters the monitor and sets the map to null, after which register and
 * unregister return without effect.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.bean.NetWorkStateReceiverBean;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;
import com.ralbetec.android.networkchange.receiver.NetWorkCallBackReceiver;
import com.ralbetec.android.networkchange.receiver.NetWorkStateChangeReceiver;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 添加网络状态切换监听，在sdk21以上使用networkcallback，sdk21以下使用网络监听广播
 * <p>
 * 1.注册页面与页面监听方法回调
 * 1)disp: registerPageNetWorkChangeListener(Object page)  //注册网络监听
 * 2)param：page 实现INetWorkStateChangeListener接口的对象，即复写netWorkStateChangeCallback方法。
 * 3)return：无
 * 2.反注册页面与页面监听方法回调
 * 1)disp: unregisterPageNetWorkChangeListener(Object page)  //反注册网络监听
 * 2)param：page 需要反注册网络监听的对象
 * 3)return：无
 * 3.网络状态改变通知页面，注：4g与wifi不能同时反馈
 * 1)NetWorkStateMode.WIFI-WiFi网络
 * 2)NetWorkStateMode.GPRS-移动网络
 * 3)NetWorkStateMode.NONE-没有网络
 * 4.回调方法可加NetWorkMonitor注解筛选网络类型，方法需要两个入参int oldState,int currentState，monitorFilter取值如下：
 * 1){NetWorkStateMode.WIFI} -> WiFi网络
 * 2){NetWorkStateMode.GPRS} -> 移动网络
 * 3){NetWorkStateMode.NONE} -> 没有网络
 * 4){NetWorkStateMode.WIFI, NetWorkStateMode.GPRS} -> WiFi与移动网络
 * 不加注解时监听全部类型
 */
public class NetWorkChangeImpl implements IBBNetWorkChange {
    /**
     * 注册监听的map
     */
    private Map<Object, NetWorkStateReceiverBean> netWorkStateChangedMethodMap = new HashMap<>();

    /**
     * Set only below API 21; the two fields after it are set only on API 21+.
     */
    private NetWorkStateChangeReceiver receiver;

    private ConnectivityManager.NetworkCallback networkCallback;
    private NetWorkCallBackReceiver netWorkCallBackReceiver;

    @Override
    public void initModule() {
        //  初始化网络状态为当前网络
        Constant.oldNetWorkState = NetWorkStateUtil.getNetWorkState();
        // Seeding comes first so the first system event is compared with the real current state;
        // on Wi-Fi the seed is 1, so an immediate onAvailable reporting 1 posts nothing.
        initNetWorkStateChangeMonitor(BBModuleManager.getContext());
    }

    /**
     * 解绑
     */
    @Override
    public void destroyModule() {
        // The branch mirrors initNetWorkStateChangeMonitor, so only the monitor that was actually
        // registered is torn down.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (netWorkCallBackReceiver != null) {
                netWorkCallBackReceiver = null;
            }
            if (networkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) BBModuleManager.getContext().getSystemService(BBModuleManager.getContext().CONNECTIVITY_SERVICE);
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
        } else {
            if (receiver != null) {
                BBModuleManager.getContext().unregisterReceiver(receiver);
            }
        }
        // After this the map is null; register and unregister check for that and return early.
        if (netWorkStateChangedMethodMap != null) {
            netWorkStateChangedMethodMap.clear();
            netWorkStateChangedMethodMap = null;
        }
    }


    /**
     * 注册变化网络的页面
     */
    @Override
    public void registerPageNetWorkChangeListener(Object object) {
        if (object == null) {
            return;
        }
        if (netWorkStateChangedMethodMap == null) {
            return;
        }
        //  不重复注册
        if (netWorkStateChangedMethodMap.containsKey(object)) {
            // Registering the same object twice keeps its first descriptor.
            return;
        }
        // A null result means no netWorkStateChangeCallback(int,int) was found in the class chain,
        // and the object is not stored.
        NetWorkStateReceiverBean receiverBean = findMethod(object);
        if (receiverBean != null) {
            netWorkStateChangedMethodMap.put(object, receiverBean);
        }
    }

    /**
     * 反注册
     */
    @Override
    public void unregisterPageNetWorkChangeListener(Object object) {
        if (object == null) {
            return;
        }
        if (netWorkStateChangedMethodMap == null) {
            return;
        }
        if (netWorkStateChangedMethodMap.containsKey(object)) {
            netWorkStateChangedMethodMap.remove(object);
        }
    }

    /**
     * 初始化网络变化
     *
     * @param context
     */
    private void initNetWorkStateChangeMonitor(Context context) {
        if (context == null) {
            // Thrown when BBModuleManager has no context yet, which aborts initModule after the
            // state was already seeded.
            throw new NullPointerException("BBNetWorkChange#initMonitor#mContext is null");
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            netWorkCallBackReceiver = new NetWorkCallBackReceiver();
            networkCallback = netWorkCallBackReceiver.getNetworkCallback();
            if (networkCallback == null) {
                throw new NullPointerException("BBNetWorkChange#initMonitor register network change listener error.Build.VERSION >=26");
            }
            // Follows only the system default network, so a switch from Wi-Fi to mobile arrives as
            // onAvailable or onCapabilitiesChanged for the new default.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            netWorkCallBackReceiver = new NetWorkCallBackReceiver();
            networkCallback = netWorkCallBackReceiver.getNetworkCallback();
            if (networkCallback == null) {
                throw new NullPointerException("BBNetWorkChange#initMonitor register network change listener error.Build.VERSION > 21");
            }
            // Reports every network matching a default-built request, so onAvailable and onLost
            // can fire for each such network and not only for the default one.
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        } else {
            receiver = new NetWorkStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(NetWorkStateChangeReceiver.ANDROID_NET_CHANGE_ACTION);
            BBModuleManager.getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void postNetState(int oldState, int newState) {
        // The callback is invoked through the listener interface, not through the stored Method.
        // Example: with the default filter {2,1,0} and newState 1, the page gets (old,1); with
        // @NetWorkMonitor(monitorFilter = {WIFI}) and newState 0, it gets nothing.
        Set<Object> monitors = netWorkStateChangedMethodMap.keySet();
        for (Object object : monitors) {
            NetWorkStateReceiverBean receiverBean = netWorkStateChangedMethodMap.get(object);
            if (receiverBean != null) {
                int[] netWorkTypes = receiverBean.getNetWorkStates();
                for (int netWorkType : netWorkTypes) {
                    if (netWorkType == newState) {
                        // Null when the registered object does not implement
                        // INetWorkStateChangeListener; such entries stay in the map but are never
                        // called.
                        if (receiverBean.getiNetWorkStateChangeListener() != null) {
                            receiverBean.getiNetWorkStateChangeListener().netWorkStateChangeCallback(oldState, newState);
                        }
                        // Stops after the first match, so a filter listing a state twice still
                        // gives one callback per change.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 查找回调方法及其 NetWorkMonitor 注解
     *
     * @param object
     */
    private NetWorkStateReceiverBean findMethod(Object object) {
        if (object == null) {
            return null;
        }
        INetWorkStateChangeListener listener = null;
        try {
            // A non-implementing object makes this cast throw ClassCastException, which is caught
            // and leaves listener null.
            listener = (INetWorkStateChangeListener) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Class<?> clazz = object.getClass();

        //  回调方法可能声明在直接父类中
        Method superDown = null;
        try {
            // The direct superclass is checked here; higher ancestors are searched below.
            if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
                // getDeclaredMethod sees a declaration of any visibility, but only one made in
                // that exact class; a failed lookup is just logged.
                superDown = clazz.getSuperclass().getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        //  回调方法也可能声明在更上层的父类中，取最近的一层
        for (Class<?> c = clazz.getSuperclass() == null ? null : clazz.getSuperclass().getSuperclass();
             superDown == null && c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                superDown = c.getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
            } catch (NoSuchMethodException e) {
                //  继续查找上一层父类
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        Method down = null;
        Method method = null;
        try {
            // Found only when the object's own class declares the method.
            down = clazz.getDeclaredMethod("netWorkStateChangeCallback", int.class, int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (down == null && superDown == null) {
            return null;
        }

        // The class's own declaration takes precedence over any inherited one, so only its
        // NetWorkMonitor annotation is read.
        if (down != null) {
            method = down;
        } else if (superDown != null) {
            method = superDown;
        }

        if (method != null) {
            // Method annotations are not inherited, so an annotation on an overridden superclass
            // method is ignored when the subclass declares the method again.
            NetWorkMonitor monitor = method.getAnnotation(NetWorkMonitor.class);
            NetWorkStateReceiverBean bean = new NetWorkStateReceiverBean();
            if (monitor != null) {
                // The annotation's array replaces the bean's default; without the annotation all
                // three states match.
                bean.setNetWorkStates(monitor.monitorFilter());
            }
            bean.setMethod(method);
            bean.setObjectClass(object);
            bean.setiNetWorkStateChangeListener(listener);
            return bean;
        }
        return null;
    }
}
