/*
 * Builds the common header that is serialized with Gson under the names given in each
 * @SerializedName annotation. A caller creates an instance and calls processBaseHeader, which
 * fills nearly every field from static values in b, LanguageUtil, the default Locale and a few
 * helper calls. The setters are what it uses, and they can also overwrite single fields
 * afterwards. Fields that are never set stay null, and headVerID always starts as "20".
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.a_2;
import com.jalnoren.aiolos.b;
import com.jalnoren.aiolos.h.r;
import com.jalnoren.aiolos.h.v;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.base.util.LanguageUtil;

import java.util.Locale;

/**
 * 基础头部公共数据
 */
public class AiolosBaseHeader {

    @SerializedName("ProjectID")// 项目ID
    private String projectID;

    @SerializedName("ProductID")// 产品ID
    private String productID;

    @SerializedName("Appkey")// 密钥
    private String appKey;

    @SerializedName("IsDebug")// 是否debug模式
    private String isDebugModel;

    @SerializedName("CHCode")// 渠道号
    private String chCode;

    @SerializedName("VerID")// 包内部版本号
    private String verID;

    /**
     * Fixed at "20": it has no setter and processBaseHeader never changes it.
     */
    @SerializedName("HeadVerID")// 头部版本号
    private String headVerID = "20";

    @SerializedName("PackageName")// 包名
    private String packageName;

    @SerializedName("VerCode")// 包版本号
    private String verCode;

    @SerializedName("SdkVer")// 基线代码版本号
    private String sdkVer;

    @SerializedName("SdkVerID")// 基线代码内部版本号
    private String sdkVerID;

    @SerializedName("PlatForm")// 平台、版本号
    private String platform;

    @SerializedName("PlatForm2")// 当前最新版本号
    private String platform2;

    @SerializedName("OSType")// 操作系统类型（android：2）
    private String osType;

    @SerializedName("Screen")//屏幕分辨率
    private String screen;

    @SerializedName("DeviceLang")// 设备语言（例如：中国语简体）
    private String deviceLang;

    @SerializedName("AppLang")// app语言
    private String appLang;

    @SerializedName("Lang")//设备当前语言
    private String lang;

    @SerializedName("Country")// 国家
    private String country;

    @SerializedName("TimeZone")//时区
    private String timeZone;

    @SerializedName("MCC")// 移动运营商代码
    private String mcc;

    @SerializedName("OSVer")// 系统版本号
    private String osVer;

    @SerializedName("OSSdkVer")// 系统SDK版本号
    private String osSdkVer;

    @SerializedName("DeviceModel")// 设备型号
    private String deviceModel;

    @SerializedName("DeviceType")// 设备类型
    private String deviceType;

    @SerializedName("Net")// 网络类型
    private String net;

    /**
     * Fills the header in one pass where each step only assigns a field, so calling it again just
     * refreshes the values. Only the MCC lookup is guarded; an exception from any earlier call
     * propagates and leaves the header partly filled.
     */
    public void processBaseHeader(){
        setProjectID(b.class_);
        setProductID(b.const_);
        setAppKey(b.final_);
        setPackageName(com.jalnoren.aiolos.b.float_);
        setChCode(com.jalnoren.aiolos.b.short_);
        setVerCode(com.jalnoren.aiolos.b.super_);
        setVerID(b.throw_);
        // isDebugModel becomes "1" only when b.catch_ is true. Otherwise it keeps its prior value,
        // which is null on a fresh instance, and it is never set to a "false" value.
        if(com.jalnoren.aiolos.b.catch_){
            setIsDebug("1");
        }
        // Both SDK version values are hard-coded constants here rather than read from b.
        setSdkVer("11.0.3.31");
        setSdkVerID("110331");

        setPlatform(b.byte_);
        setPlatform2(b.case_);
        // The OS type is the constant "2" for every device running this code.
        setOsType("2");
        // Joins two values from b with '*', so 1080 and 2340 would give "1080*2340".
        setScreen(b.return_ + "*" + b.static_);
        setDeviceLang(b.switch_);
        // A null or empty app language is skipped, so appLang keeps its previous value instead of
        // becoming an empty string.
        String appLang = LanguageUtil.getAppLanguage();
        if (!TextUtils.isEmpty(appLang)) {
            setAppLang(appLang);
        }
        setLang(LanguageUtil.getLanguage());
        setOsVer(b.throws_);
        setOsSdkVer(b.boolean_);
        setDeviceModel(b.default_);
        setDeviceType(b.extends_);
        setNet(r.for_(a_2.byte_().for__4()));
        // The country comes from the JVM default Locale at call time and is an empty string when
        // that locale has no country.
        setCountry(Locale.getDefault().getCountry());
        setTimeZone(v.for_());
        // The value from LanguageUtil.getMNC is stored in the MCC field. Any exception it throws
        // is printed and swallowed, which leaves mcc unchanged while the rest of the header stays
        // filled.
        try {
            setMcc(LanguageUtil.getMNC());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIsDebug(String isDebugModel) {
        this.isDebugModel = isDebugModel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChCode(String chCode) {
        this.chCode = chCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerID(String verID) {
        this.verID = verID;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setSdkVerID(String sdkVerID) {
        this.sdkVerID = sdkVerID;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setOsSdkVer(String osSdkVer) {
        this.osSdkVer = osSdkVer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setNet(String net) {
        this.net = net;
    }
}
