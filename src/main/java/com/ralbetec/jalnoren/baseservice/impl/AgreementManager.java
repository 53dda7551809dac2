/*
 * Forwards agreement actions to a module that ModuleManager looks up under "SDK_AgreementManager"
 * on every call, and gives fixed defaults when that lookup yields null: false, an empty path, a
 * new default Builder, or true for the user-info switch. One shared instance comes from get(), and
 * the user-info flag is also kept in a static field. The nested Builder collects display options
 * for one agreement page, and its show() hands the builder to the same looked-up module. The
 * annotated interfaces hold plain int codes for agreement, view and group types.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgreementManager implements IAgreement {
    private static AgreementManager agreementManager;

    /**
     * Last known user-info switch, shared by every caller in the process; starts false and is
     * written by both enableUserInfo overloads.
     */
    private static boolean enableUserInfo;

    static {
        agreementManager = new AgreementManager();
        enableUserInfo=false;
    }

    public static AgreementManager get() {
        return agreementManager;
    }

    /**
     * Looked up again on every call rather than held, so a module registered later is picked up;
     * callers must handle null.
     */
    private static IAgreement getImpl() {
        return ModuleManager.getModule("SDK_AgreementManager", IAgreement.class);
    }

    /**
     * The local flag is set even when no module is found, so reads in this process can still see
     * the value.
     */
    @IPCAnnotation(instance = "get")
    @Override
    public void enableUserInfo(boolean b) {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            iAgreement.enableUserInfo(b);
        enableUserInfo = b;
    }

    @Override
    public boolean enableUserInfo() {
        // In the main process the module is asked on every read, so the flag follows the module
        // both ways.
        if (BBHelper.isMainProcess()){
            enableUserInfo = enableUserInfoImpl();
        }
        // Elsewhere the module is asked only while the flag is false: once a read sees true, e.g.
        // the module returns true or is absent, later reads return true without asking again.
        if (!enableUserInfo){
            enableUserInfo=enableUserInfoImpl();
        }
        return enableUserInfo;
    }

    /**
     * Returns true when no module is registered, so a missing module counts as enabled.
     */
    @IPCAnnotation(instance = "get")
    public boolean enableUserInfoImpl() {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.enableUserInfo();
        return true;
    }

    @Override
    public void updateAgreement() {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            iAgreement.updateAgreement();
    }

    @Override
    public boolean isAgreementUpdate(@AgreementType int type) {
        // With no module this reports that no update is pending, and updateAgreement above does
        // nothing.
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.isAgreementUpdate(type);
        return false;
    }

    @Override
    public String getAgreementPath(int type) {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.getAgreementPath(type);
        return "";
    }

    @Override
    public boolean showAgreement(Activity activity, Builder builder) {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.showAgreement(activity, builder);
        return false;
    }

    @Override
    public Builder showAgreement(@AgreementType int type) {
        // The fallback is a new CUSTOM Builder, not null, so callers can chain setters; its show()
        // then returns false, as no module exists.
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.showAgreement(type);
        return new Builder();
    }

    @Override
    public Builder showAgreementByUrl(String url) {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.showAgreementByUrl(url);
        return new Builder();
    }

    @Override
    public Builder showAgreementByPath(String path) {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.showAgreementByPath(path);
        return new Builder();
    }

    @Override
    public Builder showAgreementByPostH5(String h5) {
        IAgreement iAgreement = getImpl();
        if (null != iAgreement)
            return iAgreement.showAgreementByPostH5(h5);
        return new Builder();
    }

    /**
     * Kept only in source, so these int codes are a lint-time hint on int parameters and nothing
     * checks values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgreementType {
        int CUSTOM = 0;
        int PRIVACY = 1;
        int SERVICE = 2;
        int PAY = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        int TITLE = 0;
        int CONFIRMATION = 1;
        int TITLE_VIP = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
        //其他行业
        int OTHER = 0;
        //动漫影音
        int NORMAL = 1;
    }

    /**
     * Mutable set of options for one agreement page; each setter returns this for chaining, and
     * the module reads the fields back through the getters.
     */
    public static class Builder {
        /**
         * Fixed by the constructor and never changed; the no-argument constructor uses CUSTOM.
         */
        private final int mAgreementType;
        private int mViewType = ViewType.TITLE;
        private String mTitle = null;
        /**
         * Orientation code set by the setScreen methods: 0 auto, 1 portrait, 2 landscape.
         */
        private int mOrientation = 0;
        private int mRequestCode = 0;

        private String mUrl = null;
        private String mH5Url = null;
        private String mPath = null;
        private String mPlatformId = null;
        private boolean mUseWideViewPort = true;
        private boolean mJumpLinkBySystemBrowser = false;
        /**
         * Second builder, used by the confirmation view; it is stored as passed, so later changes
         * to it show here too.
         */
        private Builder mServiceAgreementBuilder = null;
        private String mConfirmStr = null;
        private String mCancelStr = null;
        /**
         * Both colors stay 0 unless the three-argument asTitleView sets them.
         */
        private int mTitleColor;
        private int mTitleBarColor;
        private boolean mIsCache;

        public Builder() {
            mAgreementType = AgreementType.CUSTOM;
        }

        public Builder(@AgreementType int type) {
            mAgreementType = type;
        }

        public int getAgreementType() {
            return mAgreementType;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        public Builder setPath(String path) {
            mPath = path;
            return this;
        }

        public String getPath() {
            return mPath;
        }

        public Builder setH5Url(String url) {
            mH5Url = url;
            return this;
        }

        public String getH5Url() {
            return mH5Url;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setScreenLandscape() {
            mOrientation = 2;
            return this;
        }

        public Builder setScreenPortrait() {
            mOrientation = 1;
            return this;
        }

        public Builder setScreenAuto() {
            mOrientation = 0;
            return this;
        }

        public int getOrientation() {
            return mOrientation;
        }

        /**
         * Changes only the view type and leaves the title, colors and confirmation fields as they
         * are.
         */
        public Builder setViewType(@ViewType int type) {
            mViewType = type;
            return this;
        }

        public Builder asTitleView() {
            return asTitleView(null);
        }

        public Builder asTitleView(String title) {
            return asTitleView(title, 0, 0);
        }

        /**
         * Overwrites the title and both colors each time, and the shorter overloads pass null and
         * 0: setTitle("A").asTitleView() leaves the title null.
         */
        public Builder asTitleView(String title, int titleColor, int titleBarColor) {
            mViewType = ViewType.TITLE;
            mTitle = title;
            mTitleColor = titleColor;
            mTitleBarColor = titleBarColor;
            return this;
        }

        public Builder asConfirmationView(Builder serviceAgreementBuilder, int requestCode) {
            return asConfirmationView(serviceAgreementBuilder, requestCode, null, null);
        }

        /**
         * The two-argument overload passes null labels, so it clears any earlier confirm and
         * cancel strings.
         */
        public Builder asConfirmationView(Builder serviceAgreementBuilder, int requestCode, String confirmStr, String cancelStr) {
            mViewType = ViewType.CONFIRMATION;
            mServiceAgreementBuilder = serviceAgreementBuilder;
            mRequestCode = requestCode;
            mConfirmStr = confirmStr;
            mCancelStr = cancelStr;
            return this;
        }

        public Builder getServiceAgreementBuilder() {
            return mServiceAgreementBuilder;
        }

        public int getViewType() {
            return mViewType;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public Builder setPlatformId(String platformId) {
            mPlatformId = platformId;
            return this;
        }

        public String getPlatformId() {
            return mPlatformId;
        }

        /**
         * Returns false without contacting the module when the activity is null or no module is
         * registered; otherwise the module's result is returned.
         */
        public boolean show(Activity activity) {
            if (null == activity)
                return false;
            IAgreement iAgreement = getImpl();
            if (null == iAgreement)
                return false;

            return iAgreement.showAgreement(activity, this);
        }

        public Builder setUseWideViewPort(boolean useWideViewPort) {
            mUseWideViewPort = useWideViewPort;
            return this;
        }

        public boolean getUseWideViewPort() {
            return mUseWideViewPort;
        }

        public String getConfirmStr() {
            return mConfirmStr;
        }

        public String getCancelStr() {
            return mCancelStr;
        }

        public boolean isJumpLinkBySystemBrowser() {
            return mJumpLinkBySystemBrowser;
        }

        public Builder setJumpLinkBySystemBrowser(boolean jumpLinkBySystemBrowser) {
            mJumpLinkBySystemBrowser = jumpLinkBySystemBrowser;
            return this;
        }

        @Override
        public String toString() {
            // Lists type, view type, request code, URLs, path, platform id, title and orientation;
            // colors, flags and the nested builder are not included.
            return "{ AgreementType:" + mAgreementType + ", ViewType:" + mViewType + ", RequestCode:" + mRequestCode + ", Url:" + mUrl + ", H5Url:" + mH5Url + ", FilePath:" + mPath + ", PlatformId:" + mPlatformId + " title:" + mTitle + ", orientation:" + mOrientation + " }";
        }

        /**
         * 导航栏字体颜色
         */
        public int getTitleColor() {
            return mTitleColor;
        }

        /**
         * 导航栏背景颜色
         */
        public int getTitleBarColor() {
            return mTitleBarColor;
        }

        /**
         * False unless setCache(true) was called, as the field has no initializer.
         */
        public boolean getIsCache() {
            return mIsCache;
        }

        public Builder setCache(boolean cache) {
            mIsCache = cache;
            return this;
        }
    }
}
