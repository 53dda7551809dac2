/*
 * Handles CONNECTIVITY_CHANGE broadcasts on API levels below 21, the case in which
 * NetWorkChangeImpl registers it. Each broadcast after the first classifies Wi-Fi and mobile
 * connectivity into a message code, may post the matching state at once, and queues the same code
 * on DelayHandler for one second later. Only the newest delayed message is kept pending because
 * the previous code is removed first. DelayHandler and the immediate path both end in
 * postNetState, which drops states equal to Constant.oldNetWorkState.
 */
package com.ralbetec.android.networkchange.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.Constant;
import com.ralbetec.android.networkchange.mode.NetWorkStateMode;

import java.lang.ref.WeakReference;

/**
 *  tip: sdk是21以下网络监听
 */
public class NetWorkStateChangeReceiver extends BroadcastReceiver {
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private Context mContext;//上下文对象
    /**
     * Only the first broadcast this instance receives is skipped; initModule has already stored
     * the starting state.
     */
    private boolean isFirst = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the receiver.
     */
    private DelayHandler mDelayHandler = new DelayHandler(this);
    /**
     * The code of the last queued delayed message, kept so the next broadcast can cancel it.
     */
    private int mLastResult = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
            mContext = context;
            //首次收到的广播忽略
            if (!isFirst) {
                isFirst = true;
                return;
            }

            // 延时消息码：0-没网，2-移动网络，4-wifi，5-wifi与移动网络同时连接
            int retCode = 0;
            int apiMarsh = Build.VERSION.SDK_INT;

            //系统版本是21以下使用此种方式验证
            if (apiMarsh < 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }
                NetworkInfo wifiInfo = null, mobileInfo = null;
                try {
                    wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wifiInfo == null || mobileInfo == null) {
                    return;
                }

                // Both connected and Wi-Fi only both post WIFI, mobile only posts GPRS, neither
                // posts NONE, and each case also sets the code for the delayed recheck.
                if (wifiInfo.isConnected() && mobileInfo.isConnected()) {
                    connectNet();
                    retCode = 5;
                } else if (wifiInfo.isConnected() && !mobileInfo.isConnected()) {
                    connectWifi();
                    retCode = 4;
                } else if (!wifiInfo.isConnected() && mobileInfo.isConnected()) {
                    connectMobile();
                    retCode = NetWorkStateMode.GPRS;
                } else {
                    disConnectNet();
                }
                // Cancels the previous broadcast's pending recheck, so only the newest
                // classification fires after one second.
                mDelayHandler.removeMessages(mLastResult);
                // The same state is queued again after 1 s, so postNetState ignores it unless the
                // state changed in between.
                mDelayHandler.sendEmptyMessageDelayed(retCode, 1000);
                mLastResult = retCode;

            } else {
                //系统版本是21以上使用此种方式验证
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }
                // This branch posts nothing at once; only the delayed message reports. If no
                // mobile or Wi-Fi network is found, retCode stays 0 and NONE is posted after one
                // second.
                Network[] allNetworks = connectivityManager.getAllNetworks();
                if (allNetworks != null) {
                    boolean isMobile = false;
                    boolean isWifi = false;
                    for (int i = 0; i < allNetworks.length; i++) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                        if (networkInfo != null) {
                            // 判断流量信号
                            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                                    && networkInfo.isConnected()) {
                                isMobile = true;
                                // The flags make the combined code order-independent: mobile then
                                // Wi-Fi or Wi-Fi then mobile both give 5.
                                if (isWifi) {
                                    retCode = 5;
                                } else {
                                    retCode = NetWorkStateMode.GPRS;
                                }
                            }

                            //     判断wifi
                            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                isWifi = true;
                                if (isMobile) {
                                    retCode = 5;
                                } else {
                                    retCode = 4;
                                }
                            }

                        }
                    }
                }
                mDelayHandler.removeMessages(mLastResult);
                mDelayHandler.sendEmptyMessageDelayed(retCode, 1000);
                mLastResult = retCode;
            }

        }
    }

    /**
     * Turns delayed message codes back into states: 0 gives NONE, 2 gives GPRS, and 4 and 5 both
     * give WIFI; any other code is ignored.
     */
    class DelayHandler extends Handler {
        WeakReference<NetWorkStateChangeReceiver> mReceiverWeakReference;

        private DelayHandler(NetWorkStateChangeReceiver receiver) {
            mReceiverWeakReference = new WeakReference<NetWorkStateChangeReceiver>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReceiverWeakReference == null) {
                return;
            }

            // Stops when the receiver has been collected before the delayed message runs.
            NetWorkStateChangeReceiver receiver = mReceiverWeakReference.get();
            if (receiver == null) {
                return;
            }

            switch (msg.what) {
                case NetWorkStateMode.NONE:
                    receiver.disConnectNet();
                    break;
                case NetWorkStateMode.GPRS:
                    receiver.connectMobile();
                    break;
                case 4:
                    receiver.connectWifi();
                    break;
                case 5:
                    receiver.connectNet();
                    break;
            }
        }
    }


    /**
     * wifi与gprs 同时链接上
     */
    private void connectNet() {
        // Code 5 collapses to WIFI, so listeners never see a combined state.
        postNetState(NetWorkStateMode.WIFI);
    }

    /**
     * 链接wifi
     */
    private void connectWifi() {
        postNetState(NetWorkStateMode.WIFI);
    }

    /**
     * 链接GPRS
     */
    private void connectMobile() {
        postNetState(NetWorkStateMode.GPRS);
    }

    /**
     * 丢失网络
     */
    private void disConnectNet() {
        postNetState(NetWorkStateMode.NONE);
    }

    /**
     * 发送网络状态改变事件
     */
    public void postNetState(int newState) {
        //网络状态需要改变
        if (Constant.oldNetWorkState == newState) {
            return;
        }
        // Same order as the API 21+ receiver: the listeners get (old, new) before the shared state
        // is replaced.
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).postNetState(Constant.oldNetWorkState, newState);//发送网络变化
        Constant.oldNetWorkState = newState;//更新网络状态
    }

}
