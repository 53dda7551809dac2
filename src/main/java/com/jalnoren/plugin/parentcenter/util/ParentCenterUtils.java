/*
 * Static helpers for an Android app: unit and screen-size conversion, click throttling, clipboard,
 * network and package queries, phone validation, device id lookup, and encrypting a parameter map
 * to Base64. They also decode emoji placeholders, keep flags through SpUtils, and format durations
 * and display lengths. Some helpers read services from App.get(), and others read them from the
 * Context passed in. Two pieces of state are shared across calls: the last accepted click time,
 * and one StringBuilder that a Formatter writes into, which both duration formatters clear and
 * reuse. Several lookups catch failures and return 0, an empty string or null instead of throwing.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.util.BirthdayUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.NetworkUtil;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.security.PublicKey;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 常用工具类
 */
public class ParentCenterUtils {

    /**
     * 上次点击时间
     */
    private static long lastClickTime;
    /**
     * Shared scratch buffer. The formatter below appends into it, so each duration formatter must
     * clear it with setLength(0) before formatting.
     */
    private static StringBuilder formatBuilder = new StringBuilder();
    /**
     * Formatted digits follow the default locale read when the class loads, not the locale at call
     * time.
     */
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    private ParentCenterUtils() {
    }

    /**
     * 快速点击判断
     */
    public static boolean isFastClick() {
        // A click counts as fast when it comes less than 800 ms after the last accepted click, and
        // only accepted clicks move lastClickTime. Clicks at 0, 500 and 1000 ms give false, true,
        // false. A gap of zero or less, such as the same millisecond or a clock set back, counts
        // as not fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * dp转px
     */
    public static int dpToPxWithContext(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dp) {
        // Same rounding as dpToPxWithContext, but uses the application's display metrics instead
        // of a given context.
        float scale = App.get().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取屏幕短边长度
     */
    public static int getShortSide() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        // Width and height follow the current orientation, so taking the min and max gives sides
        // that do not change on rotation. Both 1080x1920 and 1920x1080 give 1080 here and 1920
        // from getLongSide.
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide;
    }

    /**
     * 获取屏幕长边长度
     */
    public static int getLongSide() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return longSide;
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Runs after setPrimaryClip, so the toast appears only if setting the clip did not throw.
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 检测网络是否连接
     */
    public static boolean hasNetwork(Context context) {
        return NetworkUtil.isNetworkAvailable();
    }

    /**
     * 检测是否连接蜂窝网络
     */
    public static boolean isMobileNetwork() {
        // Only TYPE_MOBILE counts. Wi-Fi, a missing ConnectivityManager, or no active network all
        // give false.
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            //判断是否是移动2g、3g、4g网络
            if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前本地app的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
        int currentVersionCode = 0;
        try {
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }

        return currentVersionCode;
    }

    /**
     * 微信是否安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // Linear scan of the installed package list for an exact name match.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 启动微信界面
     */
    public static void launchWeChat(Context context) {
        try {
            //启动微信主界面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The explicit component targets that app's launcher activity. FLAG_ACTIVITY_NEW_TASK
            // lets a non-Activity context start it. If the activity is absent, the
            // ActivityNotFoundException is turned into a toast.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected; a network that is
        // still connecting gives false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;
        else
            return false;
    }

    /**
     * 判断是否是一个正确的手机号
     */
    public static boolean isValidPhone(String phoneNumber) {
        return matchPhoneRegex(phoneNumber);
    }

    public static boolean matchPhoneRegex(String phoneNumber) {
        // Requires exactly eleven digits, anchored at both ends: a three-digit prefix from the
        // listed sets, then eight more digits. For example, 13812345678 matches. 15412345678 does
        // not, because 154 is left out of the 15 set, and a twelve-digit string fails the $
        // anchor. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(
                "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(16[2567])|(17[0135678])|(18[0-9])|(19[0-35-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 获取唯一标识符
     */
    public static String getDeviceId(Context context) {
        // Tries the telephony device id first, then falls back to ANDROID_ID when that is null or
        // empty. If both lookups throw, the initial empty string is returned.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * 将参数转为 JSON，用公钥 RSA 加密后 Base64 编码
     */
    public static String signParams(Map<String, String> commonParamsMap, String publicKey) {
        // Steps in order: serialize the map to JSON, build a PublicKey from the key string with
        // RsaUtils, encrypt the JSON bytes in the platform default charset, then Base64-encode.
        // Any exception along the way leaves the result as the empty string.
        String signContent = "";
        try {
            String jsonString = JsonHelper.INSTANCE.toJson(commonParamsMap);
            PublicKey rsaPublicKey = RsaUtils.getPublicKey(publicKey);
            byte[] signContentBytes = RsaUtils.encrypt(jsonString.getBytes(), rsaPublicKey);
            signContent = Base64Utils.encode(signContentBytes);
        } catch (Exception e) {

        }
        return signContent;
    }
    
    /**
     * 解析emoji表情
     */
    public static String decodeEmoji(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        // The non-greedy run of non-space chars stops each match at the first closing bracket.
        // Text outside placeholders is copied through by appendReplacement and appendTail.
        String patternString = "\\[emoji:(\\S+?)\\]";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // substring(7, length - 1) drops the seven-char prefix [emoji: and the closing
            // bracket. The rest is read as four-digit hex groups, each becoming one char, so
            // [emoji:4e2d] becomes the single char with code 0x4e2d.
            matcher.appendReplacement(sb, unicodeToString(toUnicodeEscape(matcher.group(0).substring(7, matcher.group(0).length() - 1))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 将unicode码转换为相应的unicode编码
     */
    public static String toUnicodeEscape(String str) {
        StringBuffer sb = new StringBuffer(str);
        for (int i = 0; i < sb.length(); i += 6) {
            sb.insert(i, "\\u");
        }
        return sb.toString();
    }

    /**
     * 将unicode的String转成中文字符
     */
    public static String unicodeToString(String hex) {
        if (hex == null) {
            hex = "";
        }
        if (hex.indexOf("\\u") == -1) {
            return hex;
        }
        StringBuffer sb = new StringBuffer(1000);
        for (int i = 0; i < hex.length() - 5; ) {
            String str = hex.substring(i, i += 6);
            str = str.substring(2);
            int code = 0;
            for (int j = 0; j < str.length(); j++) {
                int digit = str.charAt(j);
                // Only the lowercase letters a-f are recognised. Every other char is taken as its
                // offset from '0'.
                switch (digit) {
                    case 'a':
                        digit = 10;
                        break;
                    case 'b':
                        digit = 11;
                        break;
                    case 'c':
                        digit = 12;
                        break;
                    case 'd':
                        digit = 13;
                        break;
                    case 'e':
                        digit = 14;
                        break;
                    case 'f':
                        digit = 15;
                        break;
                    default:
                        digit -= '0';
                        break;
                }
                code += digit * (int) Math.pow(16, str.length() - j - 1);
            }
            sb.append((char) code);
        }
        return sb.toString();
    }


    /**
     * 记录未登录时是否提示休息时间
     */
    public static void setRestNoLoginTip(boolean flag) {
        // These flags are kept in SpUtils under fixed keys. Each getter's default applies until
        // its setter has run once.
        SpUtils.getInstance().putBoolean("rest_nologin_tip", flag);
    }

    /**
     * 获取未登录时是否提示休息时间
     */
    public static boolean isRestNoLoginTip() {
        // Reads false until a value has been stored.
        return SpUtils.getInstance().getBoolean("rest_nologin_tip", false);
    }


    /**
     * 记录未登录时，宝宝档案是否提示登录
     */
    public static void setBabyInfoNoLoginTip(boolean flag) {
        SpUtils.getInstance().putBoolean("babyinfo_nologin_tip", flag);
    }

    /**
     * 获取未是否提示登录档案
     */
    public static boolean isBabyInfoNoLoginTip() {
        return SpUtils.getInstance().getBoolean("babyinfo_nologin_tip", false);
    }

    /**
     * 记录是否小红点点击状态
     */
    public static void setMineRedDot(boolean flag) {
        SpUtils.getInstance().putBoolean("mine_reddot", flag);
    }

    /**
     * 获取是否小红点点击状态
     */
    public static boolean isMineRedDot() {
        // Reads true until false is stored with setMineRedDot.
        return SpUtils.getInstance().getBoolean("mine_reddot", true);
    }

    /**
     * 记录档案小红点点击状态
     */
    public static void setBabyInfoRedDot(boolean flag) {
        SpUtils.getInstance().putBoolean("babyinfo_reddot", flag);
    }

    /**
     * 获取档案小红点点击状态
     */
    public static boolean isBabyInfoRedDot() {
        // Like the mine dot, this reads true until false is stored.
        return SpUtils.getInstance().getBoolean("babyinfo_reddot", true);
    }

    public static void setShowGuide(boolean isShow) {
        SpUtils.getInstance().putBoolean("show_guide", isShow);
    }

    public static boolean isShowGuide() {
        // Reads true until setShowGuide(false) has run.
        return SpUtils.getInstance().getBoolean("show_guide", true);
    }

    /**
     * 播放按钮点击的动画
     */
    public static void playPulseAnimation(View view) {
        // Scales from 1.0 to 1.3 around the view's centre over 180 ms. One reversed repeat brings
        // it back, so the whole pulse takes about 360 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(180);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnimation);
        scaleAnimation.start();
    }


    /**
     * 保存签名到缓存
     */
    public static void setSign(String sign) {
        // Kept under the key sign, which getSign reads back for appendSign.
        SpUtils.getInstance().putString("sign", sign);

    }

    /**
     * 获取签名
     */
    public static String getSign() {

        return SpUtils.getInstance().getString("sign");
    }

    /**
     * 给上传路径加上签名
     */
    public static String appendSign(String uploadUrl) {
        // A null or empty URL gives an empty string. The separator depends on whether a query
        // already exists: a/up becomes a/up?sign=S, while a/up?x=1 becomes a/up?x=1&sign=S.
        if (TextUtils.isEmpty(uploadUrl)) return "";
        if (uploadUrl.contains("?")) {
            return uploadUrl + "&sign=" + ParentCenterUtils.getSign();
        }
        return uploadUrl + "?sign=" + ParentCenterUtils.getSign();
    }

    /**
     * 获取应用名称
     */
    public static String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = App.get().getPackageManager();
            // Looks up this app's own package to read its label.
            applicationInfo = packageManager.getApplicationInfo(App.get().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    /**
     * 获取应用图标
     */
    public static Drawable getAppIcon(String packageName) {
        Drawable drawable = null;
        try {
            // Null when no package with that name is installed.
            drawable = App.get().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return drawable;
    }

    /**
     * 获取本地应用的版本名
     */
    public static String getAppVersionName(String packageName) {
        try {
            PackageInfo packageInfo = App.get().getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty string when the package is not installed.
            return "";
        }
    }

    /**
     * 创建UMWeb
     */
    public static UMWeb createUMWeb(String url, String title, UMImage image, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        return web;
    }

    /**
     * 根据宝宝的年龄返回年龄段
     */
    public static String getAgeRange() {
        // Age is computed by BirthdayUtil from the birthday stored under PCData_Birthday. An empty
        // result gives the all-ages label, and 1 to 4 each map to a one-year band starting at that
        // age. Any other value, including 0, falls to the 5+ label.
        String babyAge = BirthdayUtil.calculateAge(KeyChain.getInstance().get("PCData_Birthday"));
        String ageRange = "";
        if (TextUtils.isEmpty(babyAge)) {
            ageRange = "通龄";
        } else {
            switch (babyAge) {
                case "1":
                    ageRange = "1-2岁";
                    break;
                case "2":
                    ageRange = "2-3岁";
                    break;
                case "3":
                    ageRange = "3-4岁";
                    break;
                case "4":
                    ageRange = "4-5岁";
                    break;
                default:
                    ageRange = "5+岁";
                    break;
            }
        }
        return ageRange;
    }

    /**
     * 把单位为毫秒格式化为 mm:ss
     */
    public static String formatDurationMs(long timeMs) {
        // Integer division drops the milliseconds. For example, 125999 ms gives 125 s, then 125 %
        // 60 = 5 s and 125 / 60 % 60 = 2 min, printed as 02:05.
        int totalSeconds = (int) timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // The shared builder must be cleared first, or the new text is appended after the previous
        // result.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%02d:%02d", minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 把单位为秒格式化为 mm:ss
     */
    public static String formatDurationSec(long timeSec) {
        // Same breakdown as formatDurationMs, applied to a value already in seconds; 61 gives
        // 01:01.
        int totalSeconds = (int) timeSec;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%02d:%02d", minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 得到一个字符串的长度,即字符数,显示的字数,这里汉字算2个字数
     */
    public static int getStringLength(String s) {
        // Each char in U+4E00..U+9FA5 counts 2, and anything else counts 1, so ab中 gives 4. Chars
        // are tested one UTF-16 unit at a time, so a surrogate pair counts 2.
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < s.length(); i++) {
            String temp = s.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 去掉单位 m/M 后解析距离，失败返回 0
     */
    public static float parseDistance(String distanceText) {
        try {
            // Removes every m and M anywhere in the text, not only a trailing unit, so 12.5m gives
            // 12.5. Unparseable text or null ends in the catch and gives 0.
            return Float.parseFloat(distanceText.replace("m", "").replace("M", ""));
        }catch (Exception e){
            return 0;
        }
    }


}
