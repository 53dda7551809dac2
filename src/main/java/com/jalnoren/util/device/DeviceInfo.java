/*
 * Gathers identifying device data: a composite device id, the wlan0 hardware address, a
 * pipe-delimited hardware summary and the app version name, and also triggers a short vibration.
 * buildDeviceId reads the MAC from the network interfaces and caches it through MacAddressStore.
 * When no address is found it falls back to the cached value, so an id can still include a MAC
 * seen on an earlier run.
 */
package com.jalnoren.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.jalnoren.app.App;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfo {

    /**
     * The result joins the phone id, the MAC and brand_model with underscores, with spaces removed
     * from brand and model. For example, id 123, MAC 0A:1B, brand A and model B C give
     * 123_0A:1B_A_BC. A failed id or MAC lookup becomes -1.
     */
    public static String buildDeviceId(Context context) {
        String id = "-1";
        String model = Build.BRAND + "_" + Build.MODEL;
        String mac = "-1";
        try {
            mac = getWlan0MacAddress();
            if (mac == null || "".equals(mac)) {
                // When there is no wlan0 address now, the last saved one is used, or the text null
                // if none was ever saved.
                mac = MacAddressStore.load(context, "mac", "null");
            } else {
                MacAddressStore.save(context, "mac", mac);
            }
        } catch (Exception e) {
            // An exception skips both the saving and the cached fallback.
            mac = "-1";
            e.printStackTrace();
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs phone-state permission, and the SecurityException it throws
            // without it lands in the catch below. A null return is concatenated as the text null.
            if (tm != null) id = tm.getDeviceId();
        } catch (Exception e) {
            id = "-1";
            e.printStackTrace();
        }
        id = id + "_" + mac + "_" + model.replace(" ", "");
        return id;
    }


    public static String getWlan0MacAddress() throws SocketException {
        Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
        String result = null;
        while (nis.hasMoreElements()) {
            NetworkInterface ni = nis.nextElement();
            // Interfaces that return a null or empty hardware address are skipped.
            byte[] macs = ni.getHardwareAddress();
            if (macs != null && macs.length != 0) {
                StringBuilder builder = new StringBuilder();
                int length = macs.length;
                for (int i = 0; i < length; i++) {
                    // Each byte becomes two uppercase hex digits and a colon, and a boxed Byte is
                    // formatted unsigned, so -86 gives AA. The trailing colon is removed below, so
                    // bytes 0x0A and 0x1B give 0A:1B.
                    builder.append(String.format("%02X:", new Object[]{Byte.valueOf(macs[i])}));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String mac = builder.toString();
                // An address string is built for every interface, but only wlan0's is kept; null
                // is returned when no interface has that name.
                if (ni.getName().equals("wlan0")) {
                    result = mac;
                }
            }
        }
        return result;
    }


    /**
     * The first six fields are bare values (MAC, app version, model, platform, OS release, brand),
     * and the rest are labelled NAME value. Every field ends with |, including the last one.
     */
    public static String getDeviceSummary() {
        String deviceSumary = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(getWifiMacAddress() + "|");
        buffer.append(getAppVersionName() + "|");
        buffer.append(Build.MODEL + "|");
        buffer.append("android|");
        buffer.append(Build.VERSION.RELEASE + "|");
        buffer.append(Build.BRAND + "|");
        buffer.append("PRODUCT " + Build.PRODUCT + "|");
        buffer.append("BOARD " + Build.BOARD + "|");
        buffer.append("BOOTLOADER " + Build.BOOTLOADER + "|");
        buffer.append("BRAND " + Build.BRAND + "|");
        buffer.append("CPU_ABI " + Build.CPU_ABI + "|");
        buffer.append( "CPU_ABI2 " + Build.CPU_ABI2 + "|");
        buffer.append( "DEVICE " + Build.DEVICE + "|");
        buffer.append( "DISPLAY " + Build.DISPLAY + "|");
        buffer.append( "FINGERPRINT " + Build.FINGERPRINT + "|");
        buffer.append( "HARDWARE " + Build.HARDWARE + "|");
        buffer.append( "HOST " + Build.HOST + "|");
        buffer.append( "ID " + Build.ID + "|");
        buffer.append( "MANUFACTURER " + Build.MANUFACTURER + "|");
        buffer.append( "MODEL " + Build.MODEL + "|");
        buffer.append( "PRODUCT " + Build.PRODUCT + "|");
        buffer.append( "RADIO " + Build.RADIO + "|");
        buffer.append( "SERIAL " + Build.SERIAL + "|");
        buffer.append("TAGS " + Build.TAGS + "|");
        buffer.append("TIME " + Build.TIME + "|");
        buffer.append("TYPE " + Build.TYPE + "|");
        buffer.append("USER " + Build.USER + "|");

        deviceSumary = buffer.toString();
        return deviceSumary;
    }

    /**
     * Returns empty text when the Wi-Fi service, the connection info or the address is missing, so
     * this field is never null.
     */
    public static String getWifiMacAddress() {
        WifiManager wifi = (WifiManager) App.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) {
            return "";
        }
        if (info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }


    public static String getAppVersionName() {
        try {
            // Flags 0 requests no extra package details, and a null versionName is returned as is.
            PackageInfo pi = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0);
            return (pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }


    public static void vibrate2() {
        // Uses the activity held by the App singleton, so that activity must be set before this
        // call; vibrates for 40 ms.
        Vibrator vibrator = (Vibrator) App.get().mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(40);
    }

}
