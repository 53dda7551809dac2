/*
 * Maps the integer ad error codes 50000 to 50030 to readable message text. Callers pass a code,
 * and optionally a detail string, to getErrorMessage. That method delegates to the private
 * getError switch and puts "source:" in front of the result. Only showNativeException,
 * nativeElementNotMeet, initing and activityIsDestroyed append the detail string. Every other
 * known code ignores it, and any code outside the table gives "unknown".
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * 广告核心错误码及对应的错误描述
 */
public class CoreErrorCode {
    /**
     * The codes run contiguously from 50000 and must stay compile-time constants (static final).
     * The switch in getError uses them as case labels, and a non-constant field would stop it from
     * compiling. A new code needs both a constant here and a case below, or its message falls
     * through to "unknown".
     */
    public static final int adIdOrContainerIsNull = 50000;          //广告源ID或者容器为空
    public static final int adIdIsNull = 50001;                    //广告源ID为空
    public static final int adNotImplement = 50002;        //未接入广告
    public static final int adTypeNotSupport = 50003;              //广告类型不支持
    public static final int showNativeException = 50004;           //自渲染广告展示异常
    public static final int nativeNotFill = 50005;                 //自渲染广告元素为空
    public static final int showTimeout = 50006;                   //展示超时
    public static final int contextIsNotActivity = 50007;          //要求Context为Activity
    public static final int renderFail = 50008;                    //渲染失败
    public static final int nativeAdIsNull = 50009;                    //nativeAd是空的
    public static final int renderViewIsNull = 50010;              //渲染成功但视图为空
    public static final int initFail = 50011;                     //初始化失败
    public static final int nativeElementNotMeet = 50012;         //自渲染广告元素不满足广告位条件，当前元素：xxx

    public static final int containTypeNotMeet = 50013;      //广告SDK中百度banner父容器当前仅支持RelativeLayout、FrameLayout、LinearLayout及其子类，当前容器为
    public static final int rootViewWrong = 50014;                 //自渲染广告布局根视图不是指定的视图类
    public static final int adIdWrong = 50015;                     //adId错误
    public static final int loadTimeout = 50016;                  //加载广告超时
    public static final int notAvailable = 50017;                //广告过期
    public static final int activityIsNull = 50018;         //activity为空
    public static final int containerIsNull = 50019;               //容器为空
    public static final int loadImageFail = 50020;                //图片加载失败
    public static final int dataIsNull = 50021;                //showNative时数据为null
    public static final int initing = 50022;                        //初始化进行中
    public static final int screenOff = 50023;                        //屏幕暗的
    public static final int inBackground = 50024;                        //APP处于后台
    public static final int widthOrHeightIsZero = 50025;                        //长或者宽为0
    public static final int containerIsNotVisible = 50026;              //广告容器不可见

    public static final int loadManagerIsNull = 50027;              //loadManager对象为空
    public static final int activityIsDestroyed = 50028;                    //activity已被销毁
    public static final int paramIsNull = 50029;                    //自媒体参数为空
    public static final int csjVideoIsNull = 50030;                    //穿山甲视频

    /**
     * Passes an empty detail string, so codes that append detail end with only their separator.
     * For example, 50022 gives "source:初始化进行中:".
     */
    public static String getErrorMessage(int code) {
        return "source:" + getError(code, "");
    }

    /**
     * The detail text is joined by string concatenation, so a null message appears literally as
     * "null". For example, getErrorMessage(50028, "MainActivity") returns "source:activity已被销毁,
     * name:MainActivity".
     */
    public static String getErrorMessage(int code, String message) {
        return "source:" + getError(code, message);
    }

    /**
     * Each case assigns error and then breaks. Removing a break would let the next case overwrite
     * the text, so the method would return the wrong message for that code.
     */
    private static String getError(int code, String message) {
        String error;
        switch (code) {
            case adIdOrContainerIsNull:
                error = "广告源ID或者容器为空";
                break;
            case adIdIsNull:
                error = "广告源ID为空";
                break;
            case adNotImplement:
                error = "未接入广告";
                break;
            case adTypeNotSupport:
                error = "广告类型不支持";
                break;
            // This case and three others append message after a separator. For all the remaining
            // cases the message argument has no effect.
            case showNativeException:
                error = "自渲染广告展示异常：" + message;
                break;
            case showTimeout:
                error = "展示超时";
                break;
            case contextIsNotActivity:
                error = "要求Context为Activity";
                break;
            case renderFail:
                error = "渲染失败";
                break;
            case nativeNotFill:
                error = "自渲染广告元素为空";
                break;
            case nativeAdIsNull:
                error = "nativeAd是空的";
                break;
            case renderViewIsNull:
                error = "渲染成功但视图为空";
                break;
            case initFail:
                error = "初始化失败";
                break;
            case nativeElementNotMeet:
                error = "自渲染广告元素不满足广告位条件，当前元素：" + message;
                break;
            case containTypeNotMeet:
                error = "广告SDK中百度banner父容器当前仅支持RelativeLayout、FrameLayout、LinearLayout及其子类，当前容器为";
                break;
            case rootViewWrong:
                error = "自渲染广告布局根视图不是指定的视图类";
                break;
            case adIdWrong:
                error = "adId错误";
                break;
            case loadTimeout:
                error = "加载广告超时";
                break;
            case notAvailable:
                error = "广告过期";
                break;
            case activityIsNull:
                error = "activity为空";
                break;
            case containerIsNull:
                error = "容器为空";
                break;
            case loadImageFail:
                error = "图片加载失败";
                break;
            case dataIsNull:
                error = "showNative时数据为null";
                break;
            case initing:
                error = "初始化进行中:" + message;
                break;
            case screenOff:
                error = "屏幕暗的";
                break;
            case inBackground:
                error = "应用处于后台状态";
                break;
            case widthOrHeightIsZero:
                error = "长或者宽为0";
                break;
            case containerIsNotVisible:
                error = "广告容器不可见";
                break;
            case loadManagerIsNull:
                error = "loadManager对象为空";
                break;
            case activityIsDestroyed:
                error = "activity已被销毁, name:" + message;
                break;
            case paramIsNull:
                error = "自媒体参数为空";
                break;
            case csjVideoIsNull:
                error = "穿山甲竖屏视频返回URL为空，联系穿山甲人员开通";
                break;
            // Any unmapped code lands here, including one whose constant was added without a
            // matching case. For example, getErrorMessage(99999) returns "source:unknown".
            default:
                error = "unknown";
                break;
        }
        return error;
    }
}
