/*
 * Wraps the UMShareAPI social SDK behind one shared instance that registers platform keys, shares
 * content, and runs authorization and user-info requests. init must run first because it creates
 * shareApi, which the share, auth and user-info methods call into; configure then adds the WEIXIN
 * and SINA keys. Integer MediaType codes from callers become SHARE_MEDIA values, either through
 * the shared platform field or through toSharePlatform, and toMediaCode turns SDK results back
 * into codes. getUserInfo, deleteAuthInfo, shareBoard and shareToPlatform report to the caller's
 * listener on the main thread with numeric status codes, while share2 and the authorize/revoke
 * pair pass no result back to the caller.
 */
package com.jalnoren.plugin.umengshare.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalnoren.ad.AppKeyManager;
import com.jalnoren.app.App;
import com.jalnoren.listeners.AuthListener;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.AppMetaDataUtils;
import com.jalnoren.util.BitmapUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ToastUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 分享、授权接口处理类
 */
public class ShareHelper {

    /**
     * Integer platform codes shared with callers; share2, authorize, revokeAuth and
     * toSharePlatform switch on them, and toMediaCode maps SDK results back to them. Only qzone
     * (6) maps to SHARE_MEDIA.QZONE, so qqZone (25), tencentWeibo (2) and more (18) fall to the
     * default cases.
     */
    public class MediaType {
        public static final int sina = 1;// 新浪微博
        public static final int tencentWeibo = 2;// 腾讯微博
        public static final int qqZone = 25; // QQ空间
        public static final int qzone = 6; // QQ空间
        public static final int qq = 24;// QQ
        public static final int weixin = 22; // 微信
        public static final int weixinCircle = 23; // 微信朋友圈
        public static final int facebook = 10; // Facebook
        public static final int twitter = 11; // Twitter
        public static final int more = 18; // 其他
    }

    /**
     * Log tag used by loadUMImage when an image path cannot be used.
     */
    private String tag = "UmengShare";
    private Activity activity;
    /**
     * Created by init and null until then, so calling into it before init throws a
     * NullPointerException.
     */
    private UMShareAPI shareApi;
    /**
     * Time of the last accepted share2 call in milliseconds; it starts at 0, so the first call
     * always passes the one-second filter.
     */
    private long lastShareTime;
    /**
     * Read by userInfoListener; while it is null, fetched user data is dropped.
     */
    private AuthCallback loginCallback;
    private long currentTime;
    /**
     * These flags are set by configureSina, configureQQ and configureWeixin only when both key
     * strings are non-empty, and are read by isConfigured. No code here sets them back to false.
     */
    private boolean sinaConfigured;
    private boolean weixinConfigured;
    private boolean qqConfigured;
    /**
     * Target platform shared by share2, authorize, revokeAuth and fetchWeixinInfo. The private
     * share and oauth helpers read this field instead of taking a parameter, and the runnables
     * they post read it when they execute rather than when they are posted.
     */
    private SHARE_MEDIA platform;
    /**
     * Default board settings passed to ShareAction.open in shareBoard.
     */
    private ShareBoardConfig boardConfig = new ShareBoardConfig();

    private ShareHelper() {

    }

    /**
     * 静态内部类单例模式
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call.
         */
        private static final ShareHelper instance = new ShareHelper();
    }

    public static synchronized ShareHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 构建网页分享内容
     */
    private UMWeb buildWebMedia(String url, String title, UMImage umImage) {
        UMWeb web = new UMWeb(url);
        web.setThumb(umImage);  //缩略图
        web.setTitle(title); //标题
        return web;
    }

    private UMAuthListener oauthVerifyListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    private UMAuthListener deleteOauthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    private UMAuthListener userInfoListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Checked for null because loginCallback may be unset; the map is handed on in its
            // toString form rather than as separate keys and values.
            if (loginCallback != null) {
                loginCallback.onUserInfo(data.toString());
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.errorByTag("umeng share util onResult", "arg0===" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.errorByTag("umeng share util onError", "arg0===" + platform);
            Logger.errorByTag("umeng share util onError", "arg1===" + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.errorByTag("umeng share util onCancel", "arg0===" + platform);
        }
    };


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the host activity's result to shareApi so the SDK can finish flows it started;
        // init must already have run.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the SDK handle, copies the app's debug flag into Config.DEBUG and registers the QQ
     * keys; the WEIXIN and SINA keys are registered separately by configure.
     */
    public void init() {
        //实例化后一定要调这句话
        shareApi = UMShareAPI.get(App.getApp());
        //开启/关闭日志
        Config.DEBUG = App.getApp().debug;
        // 配置QQ
        configureQQ();
    }

    /**
     * Switches the SDK's own logging, which is separate from the Config.DEBUG flag set in init.
     */
    public void setDebugLog(boolean b) {
        Log.LOG = b;
    }

    public void reset() {

    }

    public void pause() {

    }

    /**
     * Registers the WEIXIN and SINA key pairs, which init does not do.
     */
    public void configure() {
        // 配置微信
        configureWeixin();
        // 配置新浪
        configureSina();
    }

    private void configureWeixin() {
        // Both values come from AppKeyManager.getStringOrDefault; the platform is registered, and
        // weixinConfigured set, only when neither value is null or empty.
        String mWxAppid = AppKeyManager.getStringOrDefault(AppKeyManager.getInstance().wxAppId, "A31");
        String mWxAppsecrte = AppKeyManager.getStringOrDefault(AppKeyManager.getInstance().wxAppSecret, "A32");
        if (!TextUtils.isEmpty(mWxAppid) && !TextUtils.isEmpty(mWxAppsecrte)) {
            Logger.error("mWxAppid = " + mWxAppid);
            PlatformConfig.setWeixin(mWxAppid, mWxAppsecrte);
            weixinConfigured = true;
        }
    }

    private void configureSina() {
        String mSinaId = AppKeyManager.getStringOrDefault(AppKeyManager.getInstance().sinaAppId, "A33");
        String mSinaKey = AppKeyManager.getStringOrDefault(AppKeyManager.getInstance().sinaAppSecret, "A34");

        if (!TextUtils.isEmpty(mSinaId) && !TextUtils.isEmpty(mSinaKey)) {
            //微博appKey，appSecret
            PlatformConfig.setSinaWeibo(mSinaId, mSinaKey, "http://sns.whalecloud.com");
            sinaConfigured = true;
        }
    }
    private void configureQQ() {
        // Unlike the other two platforms, the QQ keys are read from AppMetaDataUtils stored
        // strings rather than from AppKeyManager.
        String tencentId = AppMetaDataUtils.getStoredString("A29");
        String tencentKey = AppMetaDataUtils.getStoredString("A30");
        if (!TextUtils.isEmpty(tencentId) && !TextUtils.isEmpty(tencentKey)) {
            PlatformConfig.setQQZone(tencentId, tencentKey);
            qqConfigured = true;
        }
    }

    /**
     * 分享到指定平台
     *
     * @param type      平台类型
     * @param title     标题
     * @param text      分享内容
     * @param imagePath 本地图片路径
     * @param url       分享链接
     */
    public void share2(Activity activity, Integer type, String title, String text, String imagePath, String url) {
        // Drops any call that arrives within 1000 ms of the last accepted one. With lastShareTime
        // at 5000, a call at 5800 or 6000 returns at once, while one at 6001 is accepted and
        // becomes the new reference.
        currentTime = System.currentTimeMillis();
        // 过滤重复点击
        if (currentTime - lastShareTime > 1000) {
            lastShareTime = currentTime;
        } else {
            return;
        }
        // TextUtils.isEmpty already covers both null and the empty string, so a null or empty
        // title, text or url gets a fixed default, and a null imagePath becomes empty.
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            title = "童趣乐园，开启孩子的快乐童年！";
        }

        if (TextUtils.isEmpty(text) || "".equals(text)) {
            text = "分享游戏<童趣乐园>！好游戏天天玩！";
        }

        if (TextUtils.isEmpty(imagePath) || "".equals(imagePath)) {
            imagePath = "";
        }

        if (TextUtils.isEmpty(url) || "".equals(url)) {
            url = "http://www.funpark.example";
        }
        // type must be non-null because the switch unboxes it. Each branch sets the platform field
        // before calling its helper, which reads that field; codes without a case, such as twitter
        // or qqZone, do nothing.
        switch (type) {
            case MediaType.sina:
                platform = SHARE_MEDIA.SINA;
                // Installation is checked against App's mainActivity, not the activity passed in;
                // if the app is missing, a toast is shown and nothing is shared.
                if (shareApi.isInstall(App.getApp().mainActivity, platform)){
                    shareViaSina(activity, title, text, url, imagePath);
                }else{
                    ToastUtil.showToastShort("您的设备上还没有安装微博哦~");
                }
                break;
            case MediaType.weixin:
                platform = SHARE_MEDIA.WEIXIN;
                // WEIXIN and WEIXIN_CIRCLE use AppInstallUtil for the install check instead of
                // shareApi.isInstall.
                if (AppInstallUtil.isWeixinInstalled()) {
                    shareWeixinWeb(activity, title, text, url, imagePath);
                } else {
                    ToastUtil.showToastShort("您的设备上还没有安装微信哦~");
                }
                break;
            case MediaType.weixinCircle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (AppInstallUtil.isWeixinInstalled()) {
                    shareWeixinCircleWeb(activity, title, text, url, imagePath);
                } else {
                    ToastUtil.showToastShort("您的设备上还没有安装微信哦~");
                }
                break;
            case MediaType.qq:
                platform = SHARE_MEDIA.QQ;
                if (shareApi.isInstall(App.getApp().mainActivity, platform)) {
                    shareViaQQ(activity, title, text, url, imagePath);
                }else{
                    ToastUtil.showToastShort("您的设备上还没有安装QQ哦~");
                }
                break;
            case MediaType.qzone:
                platform = SHARE_MEDIA.QZONE;
                if (shareApi.isInstall(App.getApp().mainActivity, platform)) {
                    shareViaQzone(activity, title, text, url, imagePath);
                }else{
                    ToastUtil.showToastShort("您的设备上还没有安装QQ哦~");
                }
                break;
            case MediaType.facebook:
                platform = SHARE_MEDIA.FACEBOOK;
                // FACEBOOK has no install check and always goes straight to its helper.
                shareViaFacebook(activity, title, text, url, imagePath);
                break;
            default:
                break;
        }
    }

    /**
     * 分享QQ
     */
    private void shareViaQQ(final Activity activity, String title, final String text, String url, final String imagePath) {
        //1、准备数据
        activity.runOnUiThread(new Runnable() {
            // Runs on the UI thread and shares only if the activity window has focus at that
            // moment; otherwise nothing is shared and no error is raised. title and url are not
            // used for QQ: only text and an optional bitmap decoded from a file path are sent.
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    // After share2, imagePath is already non-null, and this check also keeps an
                    // empty path from being decoded; with no path, withMedia receives null.
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        //设置缩略图
                        image = new UMImage(activity, bitmap);
                    }
                    new ShareAction(activity).setPlatform(platform).withText(text).withMedia(image).share();
                }
            }
        });
    }

    /**
     * qq zone 分享
     *
     * @param activity
     * @param title
     * @param text
     * @param url
     * @param imagePath assets里的图片路径
     */
    private void shareViaQzone(final Activity activity, String title, final String text, String url, final String imagePath) {
        //1、准备数据
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        // Here the path is decoded as an asset through BitmapUtils rather than as
                        // a file, so the same imagePath from share2 is read from a different place
                        // than it is for the other platforms.
                        Bitmap bitmap = BitmapUtils.decodeAsset(imagePath);
                        //设置缩略图
                        image = new UMImage(activity, bitmap);
                    }
                    new ShareAction(activity).setPlatform(platform).withText(text).withMedia(image).share();
                }
            }
        });
    }

    /**
     * 分享新浪微博
     *
     * @param activity
     * @param title     暂时没用到
     * @param text      分享内容
     * @param url       分享链接
     * @param imagePath 本地路径
     */
    private void shareViaSina(Activity activity, String title, String text, String url, final String imagePath) {
        //分享内容与链接合并为一段文字
        if (activity.hasWindowFocus()) {
            // Unlike the other helpers, this one runs directly on the calling thread. The url is
            // appended to the text with no separator, so text "abc" and url "u" give "abcu".
            UMImage image = null;
            if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                //设置缩略图
                image = new UMImage(activity, bitmap);
            }
            new ShareAction(activity).withText(text + url).withMedia(image).setPlatform(platform).share();
        }
    }

    /**
     * 分享微信好友
     *
     * @param activity
     * @param title
     * @param text
     * @param url
     * @param imagePath
     */
    private void shareWeixinWeb(final Activity activity, final String title, final String text, final String url, final String imagePath) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        //设置缩略图
                        image = new UMImage(activity, bitmap);
                    }
                    // The link is sent as a UMWeb carrying url, title, an empty description and
                    // the optional thumbnail, while text is passed separately through withText.
                    UMWeb web = new UMWeb(url, title, "", image);
                    new ShareAction(activity).setPlatform(platform).withText(text).withMedia(web).share();
                }
            }
        });
    }

    /**
     * 分享微信朋友圈
     *
     * @param activity
     * @param title
     * @param text
     * @param url
     * @param imagePath
     */
    private void shareWeixinCircleWeb(final Activity activity, final String title, final String text, final String url, final String imagePath) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        //设置缩略图
                        image = new UMImage(activity, bitmap);
                    }
                    // Same payload as shareWeixinWeb; only the platform field, WEIXIN_CIRCLE,
                    // differs.
                    UMWeb web = new UMWeb(url, title, "", image);
                    new ShareAction(activity).setPlatform(platform).withText(text).withMedia(web).share();
                }
            }
        });
    }

    /**
     * Same flow as shareViaQQ with FACEBOOK as the platform: a focus check on the UI thread and an
     * optional file bitmap, with title and url ignored.
     */
    private void shareViaFacebook(final Activity activity, String title, final String text, String url, final String imagePath) {
        //1、准备数据
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (activity.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        //设置缩略图
                        image = new UMImage(activity, bitmap);
                    }
                    new ShareAction(activity).setPlatform(platform).withText(text).withMedia(image).share();
                }
            }
        });
    }

    /**
     * 授权
     *
     * @param type
     */
    public void authorize(Integer type) {
        // Only sina and weixin change platform. Any other code keeps the value from the previous
        // call, so startOauth targets whichever platform was last set.
        switch (type) {
            case MediaType.sina:
                platform = SHARE_MEDIA.SINA;
                break;
            case MediaType.weixin:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            default:
                break;
        }
        startOauth();
    }

    private void startOauth() {
        // Uses the app's current activity rather than one supplied by the caller, and returns
        // without any callback when the platform app is not installed.
        activity = App.getApp().getCurAct();
        if (!shareApi.isInstall(activity, platform)) {
            return;
        }
        shareApi.doOauthVerify(activity, platform, oauthVerifyListener);
    }

    /**
     * 取消授权
     *
     * @param type
     */
    public void revokeAuth(Integer type) {
        // Same mapping as authorize, including keeping the previous platform for any other code.
        switch (type) {
            case MediaType.sina:
                platform = SHARE_MEDIA.SINA;
                break;
            case MediaType.weixin:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            default:
                break;
        }
        doRevokeOauth();
    }

    private void doRevokeOauth() {
        // Mirrors startOauth: it takes the current activity, checks installation, then calls
        // deleteOauth with deleteOauthListener.
        activity = App.getApp().getCurAct();
        if (!shareApi.isInstall(activity, platform)) {
            return;
        }
        shareApi.deleteOauth(activity, platform, deleteOauthListener);
    }

    /**
     * 获得微信的用户信息
     */
    public String fetchWeixinInfo() {
        // Also overwrites the shared platform field with WEIXIN. The request is made only when
        // WEIXIN is already authorized, and the info arrives later through userInfoListener, so
        // the return value is always an empty string.
        platform = SHARE_MEDIA.WEIXIN;
        activity = App.getApp().getCurAct();
        if (shareApi.isAuthorize(activity, platform)) {
            shareApi.getPlatformInfo(activity, platform, userInfoListener);
        }
        return "";
    }

    /**
     * Uses its own codes rather than MediaType: 1 returns sinaConfigured, 2 returns qqConfigured,
     * 3 returns weixinConfigured, and anything else returns false.
     */
    public boolean isConfigured(int type) {
        switch (type) {
            case 1:
                return sinaConfigured;
            case 2:
                return qqConfigured;
            case 3:
                return weixinConfigured;
            default:
                return false;
        }
    }

    public void getUserInfo(int type, final AuthListener listener) {
        // Leaves the platform field untouched; the type goes through toSharePlatform, so an
        // unknown code requests MORE. Every callback reaches listener on mainActivity's UI thread.
        shareApi.getPlatformInfo(App.getApp().mainActivity, toSharePlatform(type), new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            /**
             * @desc 授权成功的回调
             * @param platf 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回

             */
            @Override
            public void onComplete(final SHARE_MEDIA platf, int action, final Map<String, String> data) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Joins the keys into a comma-separated string. For keys a and b, i
                        // becomes 1 after a (1 <= 1, so a comma is added) and 2 after b (2 <= 1
                        // fails), giving "a,b". Values are joined the same way below, and an empty
                        // map gives empty strings.
                        String key = "";
                        int i = 0;
                        for (String s : data.keySet()) {
                            key += s;
                            if (++i <= data.keySet().size() -1) {
                                key += ",";
                            }
                        }

                        String value = "";
                        i = 0;
                        for (String s : data.values()) {
                            value += s;
                            if (++i <= data.values().size() - 1) {
                                value += ",";
                            }
                        }
                        // Status 200 marks success; onError sends 0 with the throwable's message,
                        // and onCancel sends -1.
                        listener.onAuth(toMediaCode(platf), 200, key, value);
                    }
                });
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(final SHARE_MEDIA platform, int action, final Throwable t) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuth(toMediaCode(platform), 0, "error", t.getMessage());
                    }
                });
            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(final SHARE_MEDIA platform, int action) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuth(toMediaCode(platform), -1, "error", "cancel");
                    }
                });
            }
        });
    }

    private void runOnUi(Runnable runnable) {
        // Posts to mainActivity, not to the activity that started the request, so mainActivity
        // must be non-null when a callback arrives.
        Activity activity = App.getApp().mainActivity;
        activity.runOnUiThread(runnable);
    }

    /**
     * Inverse of toMediaCode for the seven listed codes; every other code, including qqZone 25 and
     * tencentWeibo 2, becomes MORE.
     */
    private SHARE_MEDIA toSharePlatform(int type) {
        switch (type) {
            case MediaType.sina:
                return SHARE_MEDIA.SINA;
            case MediaType.qzone:
                return SHARE_MEDIA.QZONE;
            case MediaType.qq:
                return SHARE_MEDIA.QQ;
            case MediaType.weixin:
                return SHARE_MEDIA.WEIXIN;
            case MediaType.weixinCircle:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case MediaType.facebook:
                return SHARE_MEDIA.FACEBOOK;
            case MediaType.twitter:
                return SHARE_MEDIA.TWITTER;
            default:
                break;
        }
        return SHARE_MEDIA.MORE;
    }

    /**
     * Maps an SDK platform back to a MediaType code; MORE and any unlisted platform return more
     * (18), so a request made with qqZone 25 reports back as 18.
     */
    private int toMediaCode(SHARE_MEDIA platform) {
        if (SHARE_MEDIA.FACEBOOK.equals(platform)) return MediaType.facebook;
        if (SHARE_MEDIA.TWITTER.equals(platform)) return MediaType.twitter;
        if (SHARE_MEDIA.SINA.equals(platform)) return MediaType.sina;
        if (SHARE_MEDIA.QZONE.equals(platform)) return MediaType.qzone;
        if (SHARE_MEDIA.QQ.equals(platform)) return MediaType.qq;
        if (SHARE_MEDIA.WEIXIN.equals(platform)) return MediaType.weixin;
        if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) return MediaType.weixinCircle;
        return MediaType.more;
    }

    public boolean isAuthorized(int type) {
        // Checks authorization against mainActivity; an unknown code is checked as MORE.
        return shareApi.isAuthorize(App.getApp().mainActivity, toSharePlatform(type));
    }

    public void deleteAuthInfo(int type, final AuthListener listener) {
        // Reports 200 with "message"/"success" on completion, 0 with the error message on failure
        // and -1 on cancel, each posted through runOnUi.
        shareApi.deleteOauth(App.getApp().mainActivity, toSharePlatform(type), new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回

             */
            @Override
            public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuth(toMediaCode(platform), 200, "message", "success");
                    }
                });
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(final SHARE_MEDIA platform, int action, final Throwable t) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuth(toMediaCode(platform), 0, "error", t.getMessage());
                    }
                });
            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(final SHARE_MEDIA platform, int action) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuth(toMediaCode(platform), -1, "error", "cancel");
                    }
                });
            }
        });
    }

    public void shareBoard(int[] types, final String text, String imagePath, String title, String url, final ShareListener listener) {
        // Builds the board's platform list in the same order as types; duplicate or unknown codes
        // are kept, and unknown ones become MORE.
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[types.length];
        for (int i = 0; i < types.length; i++) {
            platforms[i] = toSharePlatform(types[i]);
        }
        ShareAction shareAction = new ShareAction(App.getApp().mainActivity);
        // With no url, the board shares plain text plus the image. With a url, text is used both
        // in withText and as the web page description, alongside title and the thumbnail.
        if (TextUtils.isEmpty(url)) {
            shareAction.setDisplayList(platforms).withText(text).withMedia(loadUMImage(imagePath));
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(loadUMImage(imagePath));
            web.setDescription(text);
            shareAction.setDisplayList(platforms).withText(text).withMedia(web);
        }
        shareAction.setCallback(new UMShareListener() {
            /**
             * 分享开始的回调
             *
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(final SHARE_MEDIA platform) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Share status codes differ from the auth ones: 200 means success, -1
                        // error and 0 cancel.
                        listener.onShare(toMediaCode(platform), 200, "success");
                    }
                });
            }

            @Override
            public void onError(final SHARE_MEDIA platform, final Throwable t) {
                // The error case posts through QueuedWork.runInMain rather than runOnUi, so this
                // path does not read mainActivity.
                QueuedWork.runInMain(new Runnable() {
                    public void run() {
                        listener.onShare(toMediaCode(platform), -1, t.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(final SHARE_MEDIA platform) {
                runOnUi(new Runnable() {
                    public void run() {
                        listener.onShare(toMediaCode(platform), 0, "cancel");
                    }
                });
            }
        })
                .open(boardConfig);
    }

    /**
     * Same content rules and status codes as shareBoard, but it targets the one platform from
     * toSharePlatform and calls share directly instead of opening a board.
     */
    public void shareToPlatform(String text, final String imagePath, String title, String url, int type, final ShareListener listener) {
        ShareAction shareAction = new ShareAction(App.getApp().mainActivity);
        if (TextUtils.isEmpty(url)) {
            shareAction.setPlatform(toSharePlatform(type)).withText(text).withMedia(loadUMImage(imagePath));
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(loadUMImage(imagePath));  //缩略图
            web.setDescription(text);//描述
            shareAction.setPlatform(toSharePlatform(type)).withText(text).withMedia(web);
        }
        shareAction.setCallback(new UMShareListener() {
            /**
             * 分享开始的回调
             *
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(final SHARE_MEDIA platform) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onShare(toMediaCode(platform), 200, "success");
                    }
                });
            }

            @Override
            public void onError(final SHARE_MEDIA platform, final Throwable t) {
                QueuedWork.runInMain(new Runnable() {
                    public void run() {
                        listener.onShare(toMediaCode(platform), -1, t.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(final SHARE_MEDIA platform) {
                runOnUi(new Runnable() {
                    public void run() {
                        listener.onShare(toMediaCode(platform), 0, "cancel");
                    }
                });
            }
        }).share();
    }

    private UMImage loadUMImage(String imagePath) {
        // Resolves imagePath by prefix in a fixed order: an empty path gives null; anything
        // starting with "http", https included, is passed on as a remote URL; "assets/" and "res/"
        // paths are loaded from the app package; every other path is treated as a local file.
        UMImage image = null;
        if (TextUtils.isEmpty(imagePath)) return null;

        if (imagePath.startsWith("http")) {
            return new UMImage(App.getApp().mainActivity, imagePath);
        }

        if (imagePath.startsWith("assets/")) {
            AssetManager am = App.getApp().mainActivity.getResources().getAssets();
            String fileName = StringUtil.getFileName(imagePath);
            if (!TextUtils.isEmpty(fileName)) {

                InputStream ins = null;
                try {
                    // Opens the asset by the name StringUtil.getFileName extracts from imagePath;
                    // on IOException the stack trace is printed and image stays null.
                    ins = am.open(fileName);
                    image = new UMImage(App.getApp().mainActivity, BitmapFactory.decodeStream(ins));
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (imagePath.startsWith("res/")) {
            String resName = StringUtil.getFileName(imagePath);
            if (TextUtils.isEmpty(resName)) {
                return image;
            }

            // The drawable name is the part before the first dot: "icon.png" gives index 4 and the
            // name "icon". A name with no dot (-1) or a leading dot (0) is logged and rejected.
            int index = resName.indexOf(".");
            if (index <= 0) {
                Logger.errorByTag(tag, "### 请检查你传递的图片路径 : " + imagePath);
                return null;
            }
            String s = resName.substring(0, index);
            // The drawable is looked up by name in mainActivity's resources through ResContainer.
            int drawableId = ResContainer.getResourceId(App.getApp().mainActivity, "drawable", s);
            image = new UMImage(App.getApp().mainActivity, drawableId);
        } else {
            // Any other path is treated as a local file and must exist; if it does not, the
            // problem is logged and null is returned.
            File file = new File(imagePath);
            if (!file.exists()) {
                Logger.errorByTag(tag, "### 要分享的本地图片不存在");
                return null;
            }
            image = new UMImage(App.getApp().mainActivity, file);
        }
        return image;
    }
}
