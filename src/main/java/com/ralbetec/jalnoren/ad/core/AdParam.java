/*
 * Holds the request settings for each ad kind: a shared Base class with one subclass per format,
 * plus constant holders for native content types and native element limits. A settings object can
 * be linked as parent to child objects through destParamList and parentParam. After that, the
 * setters for the reference-typed fields (the view map, the width and height maps, the skip view,
 * the element limit and the default view) pass the same value on to every linked child. The
 * deprecated convert helpers make Native or NativeExpress copies of a Base and link them this way.
 * Most other members are plain getters and setters.
 */
package com.ralbetec.jalnoren.ad.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.internal.util.BeanPropertiesUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts only as a namespace: every member is static, so callers use types like AdParam.Splash or
 * AdParam.Native directly.
 */
public class AdParam {
    /**
     * Builds a NativeExpress from any Base in three steps: copy the bean properties, link the copy
     * as a child of the source so later reference-field setters on the source reach it, then set
     * adFormat from the source.
     */
    @Deprecated
    public static NativeExpress convertBaseToNativeExpress(Base param) {
        NativeExpress nativeExpressParam = new NativeExpress();
        // Leaving destParamList out keeps the copy's own empty child list. If the copy pointed at
        // the source's list, the next step would add the copy to a list it also reads from, so a
        // propagating setter on the copy would call itself again.
        BeanPropertiesUtil.copyPropertiesExclude(param, nativeExpressParam, new String[]{"destParamList", "changeRunnable"});
        copyParamForReferenceType(param, nativeExpressParam);
        // adFormat exists only on Native and NativeExpress, so it is derived from the source here
        // rather than copied.
        nativeExpressParam.setAdFormat(AdFormat.getAdFormat(param));
        return nativeExpressParam;
    }

    /**
     * Same three steps as convertBaseToNativeExpress, but the result is a Native.
     */
    @Deprecated
    public static Native convertBaseToNative(Base param) {
        Native adParam = new Native();
        BeanPropertiesUtil.copyPropertiesExclude(param, adParam, new String[]{"destParamList", "changeRunnable"});
        copyParamForReferenceType(param, adParam);
        adParam.setAdFormat(AdFormat.getAdFormat(param));
        return adParam;
    }


    /**
     * Links destParam as a child of srcParam. After this call, the propagating setters on srcParam
     * also set the same value on destParam. Plain fields such as width, count or timeOut are not
     * propagated. Links must not form a cycle (A child of B and B child of A): each propagating
     * setter calls the same setter on every child, which would then call back without end.
     */
    @Deprecated
    public static void copyParamForReferenceType(Base srcParam, Base destParam) {
        // Self-linking is skipped because a Base in its own child list would recurse forever in
        // any propagating setter.
        if (destParam == srcParam) {
            return;
        }
        // Nothing checks for duplicates. Linking the same pair twice lists the child twice, so
        // each propagating setter runs on it twice.
        srcParam.destParamList.add(destParam);
        destParam.parentParam = srcParam;
    }

    /**
     * One action applied by setDestParamList to each linked child, normally a call to the same
     * setter with the same value.
     */
    interface ReferenceTypeCallback {
        void set(Base param);
    }

    /**
     * Settings shared by every ad kind. Identity, through equals and hashCode, rests on five
     * fields only (provider type, hybrid type, unit id, placement id and app id), and getUniqueKey
     * builds a string key from a slightly different set. Changing any of those five after the
     * object has been put in a hash-based collection breaks lookups of it.
     */
    public static class Base implements Cloneable {
        /**
         * The three values of hybridType. getHybridTypeName turns them into display labels, and
         * the width and height maps use them as the second half of their key.
         */
        public static final int HYBRID_TYPE_ORGIN = 0;
        public static final int HYBRID_TYPE_NATIVE = 1;
        public static final int HYBRID_TYPE_NATIVE_EXPRESS = 2;
        protected boolean limitThirdAd;
        @Deprecated
        protected AdProviderType adProviderType;
        @Deprecated
        protected String adUnitId;
        @Deprecated
        protected List<String> templateIdList = new ArrayList<>();
        @Deprecated
        protected String placementId = "";
        protected String scene="";
        @Deprecated
        protected String appId;
        @Deprecated
        protected String appKey;
        @Deprecated
        protected int hybridType = HYBRID_TYPE_ORGIN;
        protected int width;
        protected int height;
        protected int count = 1;
        protected boolean preloadRes = false;
        protected boolean forcePreloadResReady = false;
        protected boolean selfLoadImage = false;
        protected INativeElementLimit nativeElementLimit;
        /**
         * Per-provider size overrides, keyed by (provider type, hybrid type) and read by
         * getSpecialWidth and getSpecialHeight. A null provider inside the key is allowed, because
         * the key's equality compares both halves with null-safe equals.
         */
        protected Map<Pair<AdProviderType, Integer>, Integer> widthMap = new HashMap<>();
        protected Map<Pair<AdProviderType, Integer>, Integer> heightMap = new HashMap<>();
        protected IBaseSkipView baseSkipView;
        /**
         * 批量请求中作为模板
         */
        private BaseNativeView defaultBaseNativeView;
        /**
         * 批量请求中每个position对应的模板
         */
        private Map<AdProviderType, BaseNativeView> baseNativeViewMap = new HashMap<>();
        protected boolean independentC2S = false;
        private boolean showLogo = false;
        protected boolean autoClose;
        protected boolean showSkipViewOnReady;
        protected boolean landscape = true;
        protected WeMediaAdParam weMediaAdParam;

        protected boolean preLoadNext;
        protected boolean preLoadNextApiPriority;

        @Deprecated
        protected String ownData;
        /**
         * Starts as opaque black, given as an ARGB int.
         */
        private int ownBackgroundColor = Color.BLACK;

        /**
         * Starts at 5000 when not set; the same value appears in the log line built by
         * describeTimeOut.
         */
        protected int timeOut = 5000;
        @Deprecated
        private View skipView;
        private boolean customSkipView;

        /**
         * 是否静音，默认静音
         */
        private boolean isMute = true;
        /**
         * 中转页面中错过跳过倒计时的时间
         */
        protected int showTimeout = 6000;
        /**
         * 华为自定义原生填充全屏
         */
        private boolean isHuaweiNativeMatchParent = false;
        /**
         * 华为自定义原生全屏点击
         */
        private boolean isHuaweiNativeFullScreenClick = false;
        /**
         * 是否禁用自渲染(RSplashAd)控件自动播放音频
         */
        protected boolean disableOwnAudioAutoPlay = false;

        /**
         * The object this one was linked from by copyParamForReferenceType, or null. printParam
         * reads it; no propagation runs through it.
         */
        @Deprecated
        private Base parentParam = null;
        /**
         * Wrapped as a synchronized list so threads can link children while a setter is
         * propagating. Iteration still has to hold the list's own lock, which is what
         * setDestParamList does.
         */
        @Deprecated
        private List<Base> destParamList = Collections.synchronizedList(new ArrayList<Base>());

        /**
         * Builds the log text for getTimeOut. It is passed as a method reference, so getTimeOut
         * does not concatenate the string itself.
         */
        private String describeTimeOut() {
            return "AdParam getTimeOut:" + timeOut;
        }

        /**
         * Gives the lambda in setDefaultBaseNativeView a named target. Calling the public setter
         * on each child lets the value spread on to that child's own children.
         */
        private static void applyDefaultBaseNativeView(BaseNativeView defaultBaseNativeView, Base instanceSplashParam) {
            instanceSplashParam.setDefaultBaseNativeView(defaultBaseNativeView);
        }

        /**
         * Asks AdIdManager for replacement ids based on the current ids, hybrid type, provider and
         * this object. A null result leaves both fields unchanged. Otherwise element 0 becomes
         * appId and element 1 becomes adUnitId, so the array must hold at least two entries.
         * Because both fields take part in equals, hashCode and getUniqueKey, calling this changes
         * the object's identity.
         */
        @Deprecated
        public void enableUseDemoId() {
            String[] temp = AdIdManager.enableUseDemoId(appId, adUnitId, hybridType, this, adProviderType);
            if (temp != null) {
                appId = temp[0];
                adUnitId = temp[1];
            }
        }

        public WeMediaAdParam getWeMediaAdParam() {
            return weMediaAdParam;
        }

        /**
         * Objects of different runtime classes are never equal: a Splash and a Native with
         * identical fields compare false because of the getClass check.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Base splashParam = (Base) o;
            // Only these five fields count; width, scene, count and all other settings are
            // ignored. For example, two Base objects that differ only in width are equal. hashCode
            // hashes the same five fields, so the two stay consistent.
            return adProviderType == splashParam.adProviderType
                    && hybridType == splashParam.hybridType
                    && Objects.equals(adUnitId, splashParam.adUnitId)
                    && Objects.equals(placementId, splashParam.placementId)
                    && Objects.equals(appId, splashParam.appId);
        }

        /**
         * Lists the Base fields except appears-only-in-code items such as parentParam,
         * destParamList and ownBackgroundColor. The subclasses embed this text under "baseParam".
         */
        @Override
        public String toString() {
            return "Base{" +
                    "weMediaAdParam=" + weMediaAdParam +
                    ", limitThirdAd=" + limitThirdAd +
                    ", adProviderType=" + adProviderType +
                    ", adUnitId='" + adUnitId + '\'' +
                    ", templateIdList=" + templateIdList +
                    ", placementId='" + placementId + '\'' +
                    ", scene='" + scene + '\'' +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", hybridType=" + hybridType +
                    ", width=" + width +
                    ", height=" + height +
                    ", count=" + count +
                    ", preloadRes=" + preloadRes +
                    ", forcePreloadResReady=" + forcePreloadResReady +
                    ", selfLoadImage=" + selfLoadImage +
                    ", nativeElementLimit=" + nativeElementLimit +
                    ", widthMap=" + widthMap +
                    ", heightMap=" + heightMap +

                    ", baseSkipView=" + baseSkipView +
                    ", defaultBaseNativeView=" + defaultBaseNativeView +
                    ", baseNativeViewMap=" + baseNativeViewMap +
                    ", independentC2S=" + independentC2S +
                    ", showLogo=" + showLogo +

                    ", autoClose=" + autoClose +
                    ", showSkipViewOnReady=" + showSkipViewOnReady +
                    ", landscape=" + landscape +
                    ", preLoadNext=" + preLoadNext +
                    ", preLoadNextApiPriority=" + preLoadNextApiPriority +
                    ", ownData='" + ownData + '\'' +
                    ", timeOut=" + timeOut +
                    ", skipView=" + skipView +
                    ", customSkipView=" + customSkipView +
                    ", isMute=" + isMute +
                    ", showTimeout=" + showTimeout +
                    ", isHuaweiNativeMatchParent=" + isHuaweiNativeMatchParent +
                    ", isHuaweiNativeFullScreenClick=" + isHuaweiNativeFullScreenClick +
                    ", disableOwnAudioAutoPlay=" + disableOwnAudioAutoPlay +
                    '}';
        }


        /**
         * Looks up the view registered for the given provider and falls back to the default view
         * when the type is null, the map is null or has no entry. For example, with the map {A ->
         * v1} and default v0, type A gives v1, type B gives v0 and null gives v0.
         */
        public BaseNativeView getCurrentBaseNativeView(AdProviderType type) {
            BaseNativeView baseNativeView = null;
            if (null != type && null != getBaseNativeViewMap()) {
                baseNativeView = getBaseNativeViewMap().get(type);
            }
            if (null == baseNativeView) {
                return getDefaultBaseNativeView();
            }
            return baseNativeView;
        }

        /**
         * Any value other than the two non-default constants, including unknown ones such as 7,
         * falls through to the same label as HYBRID_TYPE_ORGIN.
         */
        public static String getHybridTypeName(int type) {
            String strType;
            switch (type) {
                case Base.HYBRID_TYPE_NATIVE_EXPRESS:
                    strType = "模板渲染";
                    break;
                case Base.HYBRID_TYPE_NATIVE:
                    strType = "自渲染";
                    break;
                case Base.HYBRID_TYPE_ORGIN:
                default:
                    strType = "标准";
                    break;
            }
            return strType;
        }

        /**
         * Joins placement id, scene, simple class name, provider name, hybrid type and unit id
         * with underscores. Unlike equals it includes scene and class name and leaves out appId. A
         * null provider becomes an empty part, while a null unit id is written as "null". Example:
         * placement "p1", scene "", a Splash, provider null, hybrid 0 and unit id null give
         * "p1__Splash__0_null".
         */
        public String getUniqueKey() {
            return getPlacementId() + "_" +getScene() + "_" + getClass().getSimpleName() +
                    "_" + (getAdProviderType() != null ? getAdProviderType().name() : "")
                    + "_" + getHybridType() + "_" + getAdUnitId();
        }

        public List<String> getTemplateIdList() {
            return templateIdList;
        }

        /**
         * Not propagated: linked children keep whatever list they had.
         */
        public void setTemplateIdList(List<String> templateIdList) {
            this.templateIdList = templateIdList;
        }

        @Deprecated
        public List<Base> getDestParamList() {
            return destParamList;
        }

        @Deprecated
        public void setDestParamList(List<Base> destParamList) {
            this.destParamList = destParamList;
        }

        public Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() {
            return baseNativeViewMap;
        }

        /**
         * The map instance is shared, not copied. Children get the same map, so later puts into it
         * are seen by the parent and by every linked child.
         */
        public void setBaseNativeViewMap(Map<AdProviderType, BaseNativeView> baseNativeViewMap) {
            this.baseNativeViewMap = baseNativeViewMap;
            // The callback calls the child's public setter, so the value keeps spreading down
            // through the child's own children.
            setDestParamList(new ReferenceTypeCallback() {
                @Override
                public void set(Base param) {
                    param.setBaseNativeViewMap(baseNativeViewMap);
                }
            });
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Propagates exactly like setBaseNativeViewMap; setHeightMap below does the same for
         * heights.
         */
        public void setWidthMap(Map<Pair<AdProviderType, Integer>, Integer> widthMap) {
            this.widthMap = widthMap;
            setDestParamList(new ReferenceTypeCallback() {
                @Override
                public void set(Base param) {
                    param.setWidthMap(widthMap);
                }
            });
        }

        public void setHeightMap(Map<Pair<AdProviderType, Integer>, Integer> heightMap) {
            this.heightMap = heightMap;
            setDestParamList(new ReferenceTypeCallback() {
                @Override
                public void set(Base param) {
                    param.setHeightMap(heightMap);
                }
            });
        }

        public void setPreloadRes(boolean preloadRes) {
            this.preloadRes = preloadRes;
        }

        public boolean isPreloadRes() {
            return preloadRes;
        }

        public boolean isLimitThirdAd() {
            return limitThirdAd;
        }

        public void setLimitThirdAd(boolean limitThirdAd) {
            this.limitThirdAd = limitThirdAd;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public IBaseSkipView getBaseSkipView() {
            return baseSkipView;
        }

        /**
         * Propagates the same skip view object to every linked child.
         */
        public void setBaseSkipView(IBaseSkipView baseSplashSkipView) {
            this.baseSkipView = baseSplashSkipView;
            setDestParamList(new ReferenceTypeCallback() {
                @Override
                public void set(Base param) {
                    param.setBaseSkipView(baseSplashSkipView);
                }
            });
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setForcePreloadResReady(boolean forcePreloadResReady) {
            this.forcePreloadResReady = forcePreloadResReady;
        }

        public boolean isForcePreloadResReady() {
            return forcePreloadResReady;
        }

        public boolean isSelfLoadImage() {
            return selfLoadImage;
        }

        public void setSelfLoadImage(boolean selfLoadImage) {
            this.selfLoadImage = selfLoadImage;
        }

        public INativeElementLimit getNativeElementLimit() {
            return nativeElementLimit;
        }

        /**
         * Propagates to children like the other reference-field setters.
         */
        public void setNativeElementLimit(INativeElementLimit nativeElementLimit) {
            this.nativeElementLimit = nativeElementLimit;
            setDestParamList(new ReferenceTypeCallback() {
                @Override
                public void set(Base param) {
                    param.setNativeElementLimit(nativeElementLimit);
                }
            });
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getWidthMap() {
            return widthMap;
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getHeightMap() {
            return heightMap;
        }

        /**
         * Returns the override for the current (provider, hybrid type) pair, or the plain width if
         * there is none. Example: width 300 and widthMap {(P, 1) -> 600}. With provider P and
         * hybridType 1 the result is 600; with hybridType 0 the key differs and the result is 300.
         */
        @Deprecated
        public int getSpecialWidth() {
            int width = this.width;
            Pair<AdProviderType, Integer> adType = new Pair<>(adProviderType, hybridType);
            if (widthMap.containsKey(adType)) {
                width = widthMap.get(adType);
            }
            return width;
        }

        /**
         * Same lookup as getSpecialWidth, against heightMap and height.
         */
        @Deprecated
        public int getSpecialHeight() {
            int height = this.height;
            Pair<AdProviderType, Integer> adType = new Pair<>(adProviderType, hybridType);
            if (heightMap.containsKey(adType)) {
                height = heightMap.get(adType);
            }
            return height;
        }

        public boolean isIndependentC2S() {
            return independentC2S;
        }

        public void setIndependentC2S(boolean independentC2S) {
            this.independentC2S = independentC2S;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public void setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        public boolean isShowSkipViewOnReady() {
            return showSkipViewOnReady;
        }

        public void setShowSkipViewOnReady(boolean showSkipViewOnReady) {
            this.showSkipViewOnReady = showSkipViewOnReady;
        }

        public boolean isLandscape() {
            return landscape;
        }

        public void setLandscape(boolean landscape) {
            this.landscape = landscape;
        }

        public BaseNativeView getDefaultBaseNativeView() {
            return defaultBaseNativeView;
        }

        /**
         * Propagates the default view through applyDefaultBaseNativeView.
         */
        public void setDefaultBaseNativeView(BaseNativeView defaultBaseNativeView) {
            this.defaultBaseNativeView = defaultBaseNativeView;
            setDestParamList(base -> applyDefaultBaseNativeView(defaultBaseNativeView, base));
        }

        public void setWeMediaAdParam(WeMediaAdParam weMediaAdParam) {
            this.weMediaAdParam = weMediaAdParam;
        }

        public boolean isPreLoadNext() {
            return preLoadNext;
        }

        public void setPreLoadNext(boolean preLoadNext) {
            this.preLoadNext = preLoadNext;
        }

        public boolean isPreLoadNextApiPriority() {
            return preLoadNextApiPriority;
        }

        public void setPreLoadNextApiPriority(boolean preLoadNextApiPriority) {
            this.preLoadNextApiPriority = preLoadNextApiPriority;
        }

        public String getOwnData() {
            return ownData;
        }

        public void setOwnData(String ownData) {
            this.ownData = ownData;
        }

        public int getOwnBackgroundColor() {
            return ownBackgroundColor;
        }

        public void setOwnBackgroundColor(int ownBackgroundColor) {
            this.ownBackgroundColor = ownBackgroundColor;
        }

        /**
         * Logs the value under the placement id on every read, then returns it.
         */
        public int getTimeOut() {
            LogUtil.iP(getPlacementId(), this::describeTimeOut);
            return timeOut;
        }

        /**
         * Not propagated: children created earlier keep their own timeOut.
         */
        @Deprecated
        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        @Deprecated
        public View getSkipView() {
            return skipView;
        }

        @Deprecated
        public void setSkipView(View skipView) {
            this.skipView = skipView;
        }

        public boolean isCustomSkipView() {
            return customSkipView;
        }

        public void setCustomSkipView(boolean customSkipView) {
            this.customSkipView = customSkipView;
        }

        public void setMute(boolean mute) {
            isMute = mute;
        }

        public boolean isMute() {
            return isMute;
        }

        public int getShowTimeout() {
            return showTimeout;
        }

        public void setShowTimeout(int showTimeout) {
            this.showTimeout = showTimeout;
        }

        public void setHuaweiNativeMatchParent(boolean matchParent) {
            this.isHuaweiNativeMatchParent = matchParent;
        }

        public boolean isHuaweiNativeMatchParent() {
            return isHuaweiNativeMatchParent;
        }

        public void setHuaweiNativeFullScreenClick(boolean fullScreenClick) {
            this.isHuaweiNativeFullScreenClick = fullScreenClick;
        }

        public boolean isHuaweiNativeFullScreenClick() {
            return isHuaweiNativeFullScreenClick;
        }

        public void setDisableOwnAudioAutoPlay(boolean disableOwnAudioAutoPlay) {
            this.disableOwnAudioAutoPlay = disableOwnAudioAutoPlay;
        }

        public boolean isDisableOwnAudioAutoPlay() {
            return disableOwnAudioAutoPlay;
        }

        public Base getParentParam() {
            return parentParam;
        }

        /**
         * Only sets the back reference. It does not add this object to the parent's child list, so
         * the parent's setters will not reach it; copyParamForReferenceType sets both sides.
         */
        public void setParentParam(Base parentParam) {
            this.parentParam = parentParam;
        }

        /**
         * Describes the parent, this object and two levels of children, each child followed by its
         * own children's text when that text is not empty.
         */
        private String printParam() {
            StringBuilder builder = new StringBuilder();
            if (parentParam != null) {
                builder.append("\nparent:" + parentParam.toString());
            }
            builder.append("\nself:" + toString());
            if (destParamList != null && !destParamList.isEmpty()) {
                builder.append("\n" + "child:");
                for (Base p : destParamList) {
                    builder.append(p.toString());
                    builder.append(":");
                    // printChildParam is called twice, once for the emptiness check and once for
                    // output, so the child list is walked twice.
                    if (!TextUtils.isEmpty(p.printChildParam())) {
                        builder.append("\n");
                        builder.append(p.printChildParam());
                        builder.append("\n");
                    }
                    builder.append("\n");
                }
            }
            return builder.toString();
        }

        /**
         * Returns the toString of each direct child, each followed by a comma, or an empty string
         * when there are none.
         */
        private String printChildParam() {
            StringBuilder builder = new StringBuilder();
            if (destParamList != null && !destParamList.isEmpty()) {
                for (Base p : destParamList) {
                    builder.append(p.toString());
                    builder.append(",");
                }
            }
            return builder.toString();
        }

        /**
         * Applies the callback to every linked child. It returns at once when the list is null or
         * empty.
         */
        private void setDestParamList(ReferenceTypeCallback callback) {
            if (destParamList == null || destParamList.isEmpty()) {
                return;
            }
            try {
                List<Base> destParamTempList = new ArrayList<>();
                // The children are copied under the list's own lock and the callbacks run outside
                // it. This way a callback that recurses into a child's list, or another thread
                // adding a child, cannot hit a concurrent modification of this list.
                synchronized (destParamList) {
                    destParamTempList.addAll(destParamList);
                }
                // Null children are skipped, and a null callback does nothing.
                for (Base tempParam : destParamTempList) {
                    if (tempParam != null && callback != null) {
                        callback.set(tempParam);
                    }
                }
            } catch (Exception e) {
                // An exception from any callback is printed rather than thrown and ends the pass.
                // Children after the failing one keep their old value.
                e.printStackTrace();
            }
        }

        /**
         * A shallow copy. The clone shares destParamList, the maps, templateIdList and parentParam
         * with the original, so a child linked through either object is propagated to from both.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Hashes the same five fields that equals compares, keeping equal objects in the same hash
         * bucket.
         */
        @Override
        public int hashCode() {
            return Objects.hash(adProviderType, placementId, adUnitId, appId, hybridType);
        }
    }

    /**
     * Splash settings. The deprecated container is held only through a SoftReference, so it can
     * disappear once nothing else holds the ViewGroup.
     */
    public static class Splash extends Base implements Cloneable {
        /**
         * 是否显示静默广告
         */
        @Deprecated
        private boolean showAfterLoaded; //是否显示静默广告
        /**
         * 0 when not set; the inline comment marks it as a separate load timeout, kept apart from
         * timeOut.
         */
        @Deprecated
        protected int loadTimeOut = 0;//单独设置load超时时间
        @Deprecated
        protected SoftReference<ViewGroup> containerSoftReference;

        /**
         * Returns null when no container was set or the referent has been cleared.
         */
        @Deprecated
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }
            return null;
        }

        /**
         * Always wraps the argument in a new reference, so passing null stores a reference whose
         * get returns null.
         */
        @Deprecated
        public void setContainer(ViewGroup container) {
            containerSoftReference = new SoftReference<>(container);
        }

        @Deprecated
        public boolean isShowAfterLoaded() {
            return showAfterLoaded;
        }

        @Deprecated
        public void setShowAfterLoaded(boolean showAfterLoaded) {
            this.showAfterLoaded = showAfterLoaded;
        }

        @Deprecated
        public int getLoadTimeOut() {
            return loadTimeOut;
        }

        @Deprecated
        public void setLoadTimeOut(int loadTimeOut) {
            this.loadTimeOut = loadTimeOut;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Repeats several Base fields at the top level, formats the size maps through StringUtil,
         * and then nests the full Base text. Fields such as timeOut therefore appear twice.
         */
        @Override
        public String toString() {
            return "Splash{" +
                    "timeOut=" + timeOut +
                    ", loadTimeOut=" + loadTimeOut +
                    ", showTimeout=" + showTimeout +
                    ", showAfterLoaded=" + showAfterLoaded +
                    ", adProviderType=" + adProviderType +
                    ", adUnitId='" + adUnitId + '\'' +
                    ", placementId='" + placementId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", hybridType=" + hybridType +
                    ", width=" + width +
                    ", height=" + height +
                    ", widthMap=" + StringUtil.objectToString(widthMap) +
                    ", heightMap=" + StringUtil.objectToString(heightMap) +
                    ", count=" + count +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * Adds no fields; only toString and clone differ from Base.
     */
    public static class Interstitial extends Base implements Cloneable {
        @Override
        public String toString() {
            return "Interstitial{" +
                    "baseParam=" + super.toString() +
                    '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Banner settings. The container uses the same SoftReference rules as in Splash.
     */
    public static class Banner extends Base implements Cloneable {
        /**
         * 是否显示静默广告
         */
        @Deprecated
        private boolean showAfterLoaded; //是否显示静默广告
        /**
         * A plain flag stored beside refreshInterval; nothing in this class ties the two together.
         */
        private boolean isRefresh;
        @Deprecated
        private int refreshInterval;
        @Deprecated
        private SoftReference<ViewGroup> containerSoftReference;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Deprecated
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }
            return null;
        }

        @Deprecated
        public void setContainer(ViewGroup container) {
            containerSoftReference = new SoftReference<>(container);
        }

        @Deprecated
        public boolean isShowAfterLoaded() {
            return showAfterLoaded;
        }

        @Deprecated
        public void setShowAfterLoaded(boolean showAfterLoaded) {
            this.showAfterLoaded = showAfterLoaded;
        }

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public void setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        /**
         * Prints the SoftReference object itself, not the container it points to.
         */
        @Override
        public String toString() {
            return "Banner{" +
                    "containerSoftReference=" + containerSoftReference +
                    ", showAfterLoaded=" + showAfterLoaded +
                    ", isRefresh=" + isRefresh +
                    ", refreshInterval=" + refreshInterval +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * Adds no fields over Base.
     */
    public static class FloatingBanner extends Base implements Cloneable {
        @Override
        public String toString() {
            return "FloatingBanner{" +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Video patch settings. The container behaves as in Splash.
     */
    public static class VideoPatch extends Base implements Cloneable {
        @Deprecated
        private SoftReference<ViewGroup> containerSoftReference;
        /**
         * Show times default to 5 * 1000 for pictures and 15 * 1000 for video, and skipShowTime
         * defaults to 0.
         */
        @Deprecated
        private int picShowTime = 5 * 1000;
        @Deprecated
        private boolean picIsSkip;
        @Deprecated
        private int videoShowTime = 15 * 1000;
        @Deprecated
        private boolean videoIsSkip;
        @Deprecated
        private int skipShowTime;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Deprecated
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }
            return null;
        }

        @Deprecated
        public void setContainer(ViewGroup container) {
            containerSoftReference = new SoftReference<>(container);
        }

        public int getPicShowTime() {
            return picShowTime;
        }

        public void setPicShowTime(int picShowTime) {
            this.picShowTime = picShowTime;
        }

        public boolean isPicIsSkip() {
            return picIsSkip;
        }

        public void setPicIsSkip(boolean picIsSkip) {
            this.picIsSkip = picIsSkip;
        }

        public int getVideoShowTime() {
            return videoShowTime;
        }

        public void setVideoShowTime(int videoShowTime) {
            this.videoShowTime = videoShowTime;
        }

        public boolean isVideoIsSkip() {
            return videoIsSkip;
        }

        public void setVideoIsSkip(boolean videoIsSkip) {
            this.videoIsSkip = videoIsSkip;
        }

        public int getSkipShowTime() {
            return skipShowTime;
        }

        public void setSkipShowTime(int skipShowTime) {
            this.skipShowTime = skipShowTime;
        }

        @Override
        public String toString() {
            return "VideoPatch{" +
                    "containerSoftReference=" + containerSoftReference +
                    ", picShowTime=" + picShowTime +
                    ", picIsSkip=" + picIsSkip +
                    ", videoShowTime=" + videoShowTime +
                    ", videoIsSkip=" + videoIsSkip +
                    ", skipShowTime=" + skipShowTime +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }


    public static class FullVideo extends Base implements Cloneable {
        @Override
        public String toString() {
            return "FullVideo{" +
                    "baseParam=" + super.toString() +
                    '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }


    /**
     * Adds reward name, amount and user id; the amount defaults to 0 and the strings to null.
     */
    public static class RewardVideo extends Base implements Cloneable {
        private String rewardName;
        private int rewardAmount;
        private String userId;

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "RewardVideo{" +
                    "rewardName='" + rewardName + '\'' +
                    ", rewardAmount=" + rewardAmount +
                    ", userId='" + userId + '\'' +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Set by convertBaseToNative from AdFormat.getAdFormat.
     */
    public static class Native extends Base implements Cloneable {
        protected int adFormat;//广告格式

        public int getAdFormat() {
            return adFormat;
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }

        @Override
        public String toString() {
            return "Native{" +
                    "adFormat=" + adFormat +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Mirrors Native, and is set by convertBaseToNativeExpress.
     */
    public static class NativeExpress extends Base implements Cloneable {
        protected int adFormat;//广告格式

        public int getAdFormat() {
            return adFormat;
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }

        @Override
        public String toString() {
            return "NativeExpress{" +
                    "adFormat=" + adFormat +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Integer constants from 0 to 6 for native content kinds, plus a holder for one value. The
     * constructor accepts any int, including ones outside that range.
     */
    public static class NativeContentType {

        public static final int UNKNOWN = 0;
        public static final int LARGE_IMG = 1;
        public static final int SMALL_IMG = 2;
        public static final int GROUP_IMG = 3;
        public static final int LARGE_VIDEO = 4;
        public static final int VERTICAL_VIDEO = 5;
        public static final int VERTICAL_IMG = 6;
        private final int mValue;

        public NativeContentType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Has source retention and no members, so it only marks code and has no effect at run
         * time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface NativeModeTypeDefault {

        }
    }

    /**
     * Integer constants from 0 to 5 for the parts of a native ad, with a holder for one value and
     * a label lookup.
     */
    public static class NativeElementLimit {
        private final int mValue;

        public NativeElementLimit(int type) {
            mValue = type;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * The annotation here resolves to this class's own nested NativeModeTypeDefault, not the
         * one in NativeContentType. Because it has source retention, it does not restrict the
         * value at run time.
         */
        public static String getDesc(@NativeModeTypeDefault int type) {
            String desc = "";
            // A value with no case, such as 6 or -1, returns the empty string it started with.
            switch (type) {
                case NativeElementLimit.ACTION_IMAGE:
                    desc = "动作图片";
                    break;
                case NativeElementLimit.VIDEO:
                    desc = "视频";
                    break;
                case NativeElementLimit.IMAGE:
                    desc = "大图";
                    break;
                case NativeElementLimit.DESC:
                    desc = "描述";
                    break;
                case NativeElementLimit.TITLE:
                    desc = "标题";
                    break;
                case NativeElementLimit.ICON:
                    desc = "icon";
                    break;
            }
            return desc;
        }

        /**
         * Source-retention marker, the same kind as the one in NativeContentType.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface NativeModeTypeDefault {
        }

        /**
         * These constants can be used in getDesc above because static final int constants are
         * compile-time values, whatever their place in the class.
         */
        public static final int ICON = 0;//小图（icon）
        public static final int TITLE = 1;//标题
        public static final int DESC = 2;//描述
        public static final int IMAGE = 3;//大图
        public static final int VIDEO = 4;//视频
        public static final int ACTION_IMAGE = 5;//动作图片
    }

}
