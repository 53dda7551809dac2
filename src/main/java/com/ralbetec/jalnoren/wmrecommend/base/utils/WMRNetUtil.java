/*
 * Reports connectivity for the SDK's application. isNetActive and isConnectedForStrangeDevice
 * decide whether a usable network is active, using NetworkCapabilities from API 23 and NetworkInfo
 * below it. The transport-based check acts as a fallback for devices that lack the usual
 * capability flags. networkType labels the connection as WiFi, 2G to 5G, other or unknown, first
 * through ConnectivityManager and then through TelephonyManager's radio type, and
 * networkTypeWithStr maps that label to a one-character code.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;

/**
 * 网络工具类
 */
public class WMRNetUtil {

    public static boolean isNetActive() {
        // Without an application there is no system service to ask, so the network counts as
        // inactive.
        if (WMRBaseConfig.getApplication() == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) WMRBaseConfig.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //getActiveNetwork需要API 23
            Network activeNetwork = cm.getActiveNetwork();
            // When there is no active network the capabilities are null, which gives false below.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                //NetworkCapabilities.NET_CAPABILITY_INTERNET：具有访问互联网的权限
                //NetworkCapabilities.NET_CAPABILITY_VALIDATED：具有访问互联网的能力
                boolean result1 = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                boolean result2 = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                boolean normalDeviceHasInternetAndValidate = result1 && result2;
                // Both INTERNET and VALIDATED are required, e.g. a Wi-Fi network behind an
                // unfinished captive portal lacks VALIDATED. Even then, the fallback returns true
                // whenever the active network uses Wi-Fi, VPN, cellular or Ethernet.
                return normalDeviceHasInternetAndValidate || isConnectedForStrangeDevice(WMRBaseConfig.getApplication());
            }
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                // Below API 23, availability alone is enough, without requiring a completed
                // connection.
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 部分设备的网络不具备NetworkCapabilities.NET_CAPABILITY_INTERNET等特征，需要此方法根据传输类型补充判断
     */
    public static boolean isConnectedForStrangeDevice(Context context) {
        // Treats the active network as connected when it uses any of four transports, whatever its
        // capabilities. Below API 23 it uses isConnected, which is stricter than the isAvailable
        // check in isNetActive.
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    //TRANSPORT_ETHERNET:基于以太网的网络。
                    //TRANSPORT_WIFI:采用WIFI Transport的网络
                    //TRANSPORT_CELLULAR：移动网络
                    //TRANSPORT_VPN：用VPN传输的网络。
                    result = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    result = netInfo.isConnected();
                }
            }
        }
        return result;
    }



    public static boolean isWiFiActive() {
        // Reads only the Wi-Fi network's state, so a Wi-Fi connection that is still connecting
        // also counts as active, even if another network is in use.
        ConnectivityManager cManager = (ConnectivityManager) WMRBaseConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = info.getState();
        return wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING;
    }

    public static String networkType(Context context) {
        try {
            // A missing permission, an absent network or any exception gives the label 未知 rather
            // than an error.
            if (!WMRPermissionUtil.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
                return "未知";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //getActiveNetwork需要API 23
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork == null) {
                        //没网的情况下为null
                        return "未知";
                    }
                    // Null capabilities skip the transport checks and go straight to the radio
                    // type.
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        //TRANSPORT_WIFI:采用WIFI Transport的网络
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            // Wi-Fi is checked first, so a network that reports several transports
                            // is labeled WiFi.
                            return "WiFi";
                        }
                        //TRANSPORT_CELLULAR：不区分2G/3G/4G网络
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            //继续通过TelephonyManager判断具体类型
                        } else {
                            //上面这些都不满足,返回未知
                            return "未知";
                        }
                    }
                } else {
                    // A connected network that is not Wi-Fi falls through to TelephonyManager, so
                    // its label comes from the cellular radio type.
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isConnected()) {
                        //单独通过getNetworkInfo获取WiFi网络信息
                        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {
                            return "WiFi";
                        }
                    } else {
                        //没有网络
                        return "未知";
                    }
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "未知";
            }
            // Cellular, VPN and Ethernet connections all take their label from the radio type.
            // E.g. Ethernet with no cellular data gives NETWORK_TYPE_UNKNOWN (0), which falls to
            // default and returns 其他. On newer API levels, getNetworkType can throw
            // SecurityException without phone-state permission, which ends in 未知 through the
            // catch.
            int networkType = telephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS://1
                case TelephonyManager.NETWORK_TYPE_EDGE://2
                case TelephonyManager.NETWORK_TYPE_CDMA://4
                case TelephonyManager.NETWORK_TYPE_1xRTT://7
                case TelephonyManager.NETWORK_TYPE_IDEN://11
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS://3
                case TelephonyManager.NETWORK_TYPE_EVDO_0://5
                case TelephonyManager.NETWORK_TYPE_EVDO_A://6
                case TelephonyManager.NETWORK_TYPE_HSDPA://8
                case TelephonyManager.NETWORK_TYPE_HSUPA://9
                case TelephonyManager.NETWORK_TYPE_HSPA://10
                case TelephonyManager.NETWORK_TYPE_EHRPD://14
                case TelephonyManager.NETWORK_TYPE_HSPAP://15
                case TelephonyManager.NETWORK_TYPE_EVDO_B://12
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE://13
                    return "4G";
                case 20:
                    //NR网络
                    return "5G";
                // TD-SCDMA is grouped with every unlisted type under 其他, not under 3G.
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                default:
                    return "其他";
            }
        } catch (Exception e) {
            return "未知";
        }
    }


    /**
     * 将网络类型转换为数字编码：WiFi为1，2G到5G为2到5，其他为0
     */
    public static String networkTypeWithStr(Context context) {
        // E.g. 4G gives "4". Both 其他 and 未知 fall to default and give "0", so the code cannot tell
        // them apart.
        String networkType = networkType(context);
        String result;
        switch (networkType) {
            case "WiFi":
                result = "1";
                break;
            case "2G":
                result = "2";
                break;
            case "3G":
                result = "3";
                break;
            case "4G":
                result = "4";
                break;
            case "5G":
                result = "5";
                break;
            default:
                result = "0";
                break;
        }
        return result;
    }
}
