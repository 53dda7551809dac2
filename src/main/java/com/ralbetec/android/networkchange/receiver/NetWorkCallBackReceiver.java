/*
 * Builds the ConnectivityManager callback used on API 21+ and turns its events into the module's
 * NONE, WIFI and GPRS states. Each event resolves a state and passes it to postNetState.
 * postNetState drops it when it equals Constant.oldNetWorkState; otherwise it forwards (old, new)
 * through BBNetWorkChange and then stores the new value.
 */
package com.ralbetec.android.networkchange.receiver;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.Constant;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

/**
 * tip: sdk 21以上网络监听
 */

public class NetWorkCallBackReceiver {

    /**
     * Each call builds a new callback object; NetWorkChangeImpl keeps the one it registered so
     * that exact object can be unregistered.
     */
    public ConnectivityManager.NetworkCallback getNetworkCallback () {
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // 网络可用的回调
                postNetState(NetWorkStateUtil.getNetWorkState());
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // 网络丢失的回调
                disposeLost();
            }

            // Can fire repeatedly for the same network; repeats with the same transport are
            // dropped by the equality check in postNetState.
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // 网络功能的回调
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    //网络能力已经就绪，有网状态
                    if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                        // wifi网络
                        postNetState(1);
                    }else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                        // 蜂窝网络
                        postNetState(2);
                    }else{
                        // 其他网络
                        postNetState(NetWorkStateUtil.getNetWorkState());
                    }
                } else {
                    //无网络连接状态
                    disposeLost();
                }
            }
        };
        return networkCallback;
    }


    /**
     * 处理网络丢失
     * */
    private void disposeLost(){
        try {
            // Blocks the callback thread for 500 ms before state is read again through
            // NetWorkStateUtil.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Mobile connectivity yields 2 whether or not a network counts as available; otherwise an
        // unavailable network yields 0 and an available one yields the APN type.
        if(!NetWorkStateUtil.isNetworkAvailable(BBModuleManager.getContext())){
            //无网络连接
            if(NetWorkStateUtil.isMobleConnected(BBModuleManager.getContext())){
                //移动网络
                postNetState(2);
            }else {
                //没网
                postNetState(0);
            }
        }else {
            //有网络连接
            if(NetWorkStateUtil.isMobleConnected(BBModuleManager.getContext())){
                //移动网络
                postNetState(2);
            }else {
                //按APN类型
                postNetState(NetWorkStateUtil.getAPNType(BBModuleManager.getContext()));
            }
        }
    }


    /**
     * 发送网络状态改变事件
     * */
    public void postNetState(int newState){
        //网络状态需要改变
        if(Constant.oldNetWorkState==newState){
            return;
        }
        // The old state is passed before being overwritten; e.g. old 1, new 0 gives (1,0), then 0
        // is stored. After destroyModule, getInstance returns a module without an implementation,
        // so nothing is delivered but the state is still updated.
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).postNetState(Constant.oldNetWorkState,newState);//发送网络变化
        Constant.oldNetWorkState = newState;//更新网络状态
    }


}
