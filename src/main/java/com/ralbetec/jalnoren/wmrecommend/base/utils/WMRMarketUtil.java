package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.util.List;

public class WMRMarketUtil {
    /**
     * These are app store package names. Passing one to setPackage limits resolution to that
     * store, so startActivity fails if that store is not installed.
     */
    public interface MarketPackageName {
        String BAIDU = "com.baidu.appsearch";
        String HUAWEI = "com.huawei.appmarket";
        String QIHOO = "com.qihoo.appstore";
        String PP = "com.pp.assistant";
        String GOOGLE = "com.android.vending";
        String BBG = "com.eebbk.bbkmiddlemarket";
        String LENOVO = "com.lenovo.leos.appstore";
        String TENCENT = "com.tencent.android.qqdownloader";
        String YOU_XUE_PAI = "com.noahedu.appdetail.curtainapp";
        String SAMSUNG = "com.sec.android.app.samsungapps";
        String AMAZON = "com.amazon.venezia";
        String VIVO = "com.bbk.appstore";
        String XIAOMI = "com.xiaomi.market";
        String MEIZU = "com.meizu.mstore";
        String WANDOUJIA = "com.wandoujia.phoenix2";
        String OPPO = "com.oppo.market";
        String OPPO_ABOVE_10 = "com.heytap.market";//新版oppo市场的包名
        String READ_BOY = "cn.dream.android.appstore";
    }


    /**
     * Returns true if either the manufacturer or the brand field matches, e.g. "huawei" matches a
     * device reporting HUAWEI as manufacturer even when its brand differs. A null brandName
     * throws.
     */
    public static boolean isCorrespondingDevice(String brandName) {
        //品牌名称，不区分大小写，厂商和品牌两个字段都比较
        return brandName.equalsIgnoreCase(Build.MANUFACTURER) || brandName.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean hasAnyMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() != 0;

    }

    /**
     * 用户有可能没有任何应用商店，所以加此工具方法，该方法可能会有异常
     * 尽量减少使用次数。
     *
     * @param marketPrams 需要打开的应用包名
     */
    public static void openOtherMarket(final Context context, final String marketPrams) {
        // Returns early on empty input. Otherwise the lookup and launch run later on the UI
        // thread, so the outer catch covers only the posting of the task.
        WMRLog.i("WMR_跳转市场", "打开兜底市场");
        if (TextUtils.isEmpty(marketPrams)) {
            WMRLog.i("WMR_跳转市场", "打开兜底市场异常,jumpMarketPackageName为空");
            return;
        }
        try {
            WMRThreadUtil.postUiThread(new Runnable() {
                @Override
                public void run() {
                    // Trimming keeps stray spaces out of the id, e.g. " com.a.b " becomes
                    // details?id=com.a.b.
                    Uri uri = Uri.parse("market://details?id=" + marketPrams.trim());
                    if (hasAnyMarketInstalled(context)) {
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            Toast.makeText(context, "无法打开应用商店", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "无法打开应用商店", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转到指定的应用市场，并携带caller
     *
     * @param packageName 需要打开的应用包名
     * @param caller      各厂商对接文档中约定的caller参数
     * @param direction   应用市场的包名
     */
    public static void openMarket(Context context, String caller, String packageName, String direction) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName.trim() + "&caller=" + caller);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // Pinning to direction means a missing store throws here and shows the toast instead
            // of opening some other store.
            intent.setPackage(direction);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

    public static void openGoogleMarket(Context context, String caller, String packageName) {
        // Uses the same URI and pinning as openMarket with the Google Play package, but failures
        // are only printed, with no toast.
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName.trim() + "&caller=" + caller);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.setPackage(MarketPackageName.GOOGLE);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 华为手机设备跳转专用
     *
     * @param packageName 需要打开的应用包名
     */
    public static void openHuaweiMarket(String packageName, Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", packageName);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

    public static void openOppoMarket(Uri uri, final Context context) {
        // The uri comes from the caller and is used as is; this method chooses only the target
        // package.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        //新旧Oppo市场包名不同，所以两个都要判断一下
        PackageManager packageManager = context.getPackageManager();
        try {
            // When the older OPPO store is absent, getPackageInfo throws NameNotFoundException and
            // the lookup moves to the newer package in the catch. If the older store exists but is
            // disabled, no package is pinned and the newer one is not tried.
            PackageInfo packageInfo = packageManager.getPackageInfo(MarketPackageName.OPPO, 0);
            if (packageInfo != null) {
                //已安装且已启用才指定该市场
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null && applicationInfo.enabled) {
                    intent.setPackage(MarketPackageName.OPPO);
                }
            }
        } catch (Throwable ignored) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(MarketPackageName.OPPO_ABOVE_10, 0);
                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    if (applicationInfo != null && applicationInfo.enabled) {
                        intent.setPackage(MarketPackageName.OPPO_ABOVE_10);
                    }
                }
            } catch (Throwable ignored2) {
                //出异常，也正常跳转
                WMRToastUtil.showToast("未找到合适的应用市场！");
            }
        }
        // This call runs outside both try blocks, so if nothing resolves the intent, the
        // ActivityNotFoundException reaches the caller. When no package was pinned, any handler of
        // the uri may open it.
        context.startActivity(intent);
    }

    public static void openSamsungMarket(Context context, String serviceId) {
        try {
            // Samsung's store is opened through an explicit activity with an http query URI keyed
            // by serviceId rather than by package name.
            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + serviceId);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

    public static void openVivoMarket(Context context, String caller, String packageName) {
        try {
            String url = "market://details?id=" + packageName + "&caller=" + caller + "&th_name=is_auto_down";
            WMRLog.i("WMR_跳转市场", "Vivo跳转:" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(MarketPackageName.VIVO);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

    public static void openReadBoyMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            // Targets an explicit component in the Readboy store and passes the target package in
            // the pkg extra; a missing store throws and shows the toast.
            ComponentName cn = new ComponentName(MarketPackageName.READ_BOY, MarketPackageName.READ_BOY + ".ui.activity.AppDetailActivity_");
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pkg", packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

    public static void jumpToLenovoMarket(Context context, boolean enableLeAppScheme, String caller, String packageName) {
        //联想：可选择使用leapp这种特殊的Schema跳转
        if (!enableLeAppScheme) {
            // Without the leapp scheme, this is plain openMarket pinned to the Lenovo store.
            openMarket(context, caller, packageName, MarketPackageName.LENOVO);
        } else {
            try {
                String url = "leapp" + "://" + "ptn" + "/" + "appinfo.do?packagename=" + packageName + "&versioncode=-1&source=" + "jalnoren";
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("AutoDownload", "true");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                WMRToastUtil.showToast("未找到合适的应用市场！");
            }
        }
    }

    public static void opeYouXuePai(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            // The intent is resolved only by its action name, which equals the YOU_XUE_PAI package
            // string; the target package and the auto-download flag go in extras.
            intent.setAction("com.noahedu.appdetail.curtainapp");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("curtainapp", true);
            intent.putExtra("packagename", packageName);
            intent.putExtra("autoDownload", true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

    public static void openBBGMarket(Context context, String caller, String packageName) {
        try {
            // Uses the same URI shape as openVivoMarket but is pinned to the BBG store.
            String url = "market://details?id=" + packageName + "&caller=" + caller + "&th_name=is_auto_down";
            WMRLog.i("WMR_跳转市场", "步步高跳转:" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(MarketPackageName.BBG);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast("未找到合适的应用市场！");
        }
    }

}
