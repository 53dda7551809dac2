/*
 * Tracks which screen the user is on, an Activity or the visible app Fragment inside it, and
 * records each move between screens with the seconds spent on the page being left. onPause and
 * onResume keep weak references to the paused and resumed Activity, and onResume, unless filtered,
 * hands off to reportData on an io thread. findActivePageInfo resolves each page: it reads added
 * Fragments by reflection, descends to the deepest visible child, and maps a class name to codes
 * through fetchPathInfo and a cache. A Handler runnable polls for Fragment switches that come
 * without a resume, and jumpOutOfPager records leaving to a virtual desktop page.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.port.IPagerAnalytics;
import com.ralbetec.android.analysis.sharjah.util.SharjahUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageViewMonitorLogic extends BaseLogic implements IPagerAnalytics {

    /** 每当Activity执行了onResume方法之后被替换, 用来表示当前正在前台显示的Activity，如果当前没有前台Activity则此字段设为null */
    private WeakReference<Activity> currentActivity;
    /** 每当Activity执行了onPause方法之后被替换, 用来表示当前暂停的Activity，如果当前没有处于暂停状态的Activity则此字段设为null */
    private WeakReference<Activity> lastActivity;

    /**
     * Keyed by Activity class name; a cached list is reused only while its size matches the live
     * active-fragment count and all its fragments are still added to the same Activity instance.
     */
    private Map<String, List<SoftReference<Fragment>>> fragmentMap;
    /**
     * 当前页面路径信息
     */
    private PagePathDataEntry currentPagePathDataEntry = null;
    /**
     * pageCode缓存
     */
    private Map<String, PagePathDataEntry> pagePathDataMap;
    /**
     *  是否过滤此次页面跳转记录
     */
    private boolean filterPageTotal;
    /**
     * 跳出页面的标记
     */
    private boolean jumpOutOfPager;

    /**
     * 页面开始时间
     */
    private long pageStartTime;
    /**
     * The Handler uses the Looper of the thread that builds this object. Every place that
     * schedules the poll removes pending callbacks first, so a new schedule replaces any poll that
     * is still waiting.
     */
    private Handler handler = new Handler();
    /**
     * findActivePage sets this when an added app Fragment is a DialogFragment. The next
     * findActivePageInfo call clears it and scans the Fragment list from its last entry instead of
     * its first.
     */
    private boolean flashback;

    public PageViewMonitorLogic() {
        super();
        // Starts the duration clock, so the first reported page duration counts from construction.
        pageStartTime = System.currentTimeMillis();
    }

    public boolean isFilterPageTotal() {
        return filterPageTotal;
    }

    /**
     * reportData sets this to true. onResume clears it when it skips one repeated resume of the
     * same Activity instance.
     */
    public void setFilterPageTotal(boolean filterPageTotal) {
        this.filterPageTotal = filterPageTotal;
    }

    /**
     * Polls the resumed Activity for page changes that have no new resume, such as switching
     * between Fragments. While a Fragment or a monitored page is found, findActivePageInfo
     * re-posts this runnable, so polling keeps going.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Activity activity = null;
            if(currentActivity != null) {
                activity = currentActivity.get();
            }
            PagePathDataEntry currentPagePathDataInfo = findActivePageInfo(activity);
            if(currentPagePathDataInfo != null) {
                // Only a change of page code is recorded. After coerceUploadReport the recorded
                // page is null, so the first poll records nothing until reportData sets it again.
                if (currentPagePathDataEntry != null && !currentPagePathDataEntry.getPageCode().equals(currentPagePathDataInfo.getPageCode())) {
                    // The value is truncated to whole seconds since pageStartTime, which only
                    // reportData and jumpOutOfPager reset. Example: 2,900 ms gives 2.
                    int pathDuration = (int) ((System.currentTimeMillis() - pageStartTime) / 1000);
                    BBSharjahAnalysis.pagePathRecord(true
                            , currentActivity != null && currentActivity.get() != null ? currentActivity.get().getClass().getName() : ""
                            , lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : ""
                            , ""
                            , currentPagePathDataEntry
                            , currentPagePathDataInfo
                            , pathDuration);
                    currentPagePathDataEntry = currentPagePathDataInfo;
                }
            }else{
                // findActivePageInfo returns null only when there is no live resumed Activity, so
                // polling stops here.
                handler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * Drops both Activity references, both caches and the current page, and cancels a pending
     * poll. The caches are rebuilt lazily on the next lookup.
     */
    @Override
    public void coerceUploadReport() {
        lastActivity = null;
        currentActivity = null;
        if(fragmentMap != null){
            fragmentMap.clear();
            fragmentMap = null;
        }
        if(pagePathDataMap != null){
            pagePathDataMap.clear();
            pagePathDataMap = null;
        }
        currentPagePathDataEntry = null;
        if(handler != null){
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Resolves the page an Activity shows: the deepest visible app Fragment if one is chosen,
     * otherwise the Activity itself. It also drives polling: a chosen Fragment schedules the
     * runnable in 500 ms; a FragmentActivity with app Fragments but none chosen schedules it in
     * 1500 ms; every other path cancels it. Returns null only for a null Activity.
     */
    public PagePathDataEntry findActivePageInfo(Activity activity) {
        if (activity == null)
            return null;
        PagePathDataEntry pagePathDataEntry = null;
        if (activity instanceof FragmentActivity) {
            List<SoftReference <Fragment > > activeFragments = findActivePage(activity);
            if (activeFragments != null && !activeFragments.isEmpty()) {
                List<SoftReference<Fragment>> recordFragments = new ArrayList<>();
                if(flashback){
                    flashback = false;
                    for (int i=activeFragments.size()-1;i >= 0;i--){
                        recordFragments.add(activeFragments.get(i));
                    }
                }else{
                    recordFragments.addAll(activeFragments);
                }
                // ClassFilter-annotated Fragments act as markers. systemIndex counts them from 0,
                // and index keeps the position of the last visible one. A non-zero index then
                // selects the visible plain Fragment at that 0-based position among those scanned
                // after the marker.
                int systemIndex = -1;
                int index = 0;
                // 已跳过的可见Fragment数量
                int visibleCount = 0;
                for (int i=0;i < recordFragments.size();i++){
                    if(null == recordFragments.get(i).get())
                        continue;
                    ClassFilter classFilter = recordFragments.get(i).get().getClass().getAnnotation(ClassFilter.class);
                    if(null != classFilter){
                        systemIndex++;
                        if(recordFragments.get(i).get() != null
                                && ((Fragment)recordFragments.get(i).get()).getUserVisibleHint()){	//运行过程中有封装 && 和getUserVisibleHint（） != true其可以 要进行判断
                            index = systemIndex;
                        }
                        continue;
                    }

                    // Example: annotated A is hidden, annotated B is visible, then plain X and Y
                    // are both visible. systemIndex goes 0 then 1, so index becomes 1. X is
                    // skipped while visibleCount is 0, and Y is chosen at visibleCount 1. An index
                    // of 0 is handled the same way as having no visible marker.
                    if(index > 0){
                        if(recordFragments.get(i).get() != null
                                && ((Fragment)recordFragments.get(i).get()).getUserVisibleHint()){
                            if(index == visibleCount){
                                // traversal descends into child Fragments so that a visible nested
                                // page is reported instead of its container. The 500 ms poll then
                                // watches for the next switch.
                                Fragment targetFt = traversal((Fragment)recordFragments.get(i).get());
                                pagePathDataEntry = fetchPathInfo(targetFt.getClass().getName(),targetFt);
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 500);
                                break;
                            }
                            visibleCount++;
                        }
                    }else {
                        if(recordFragments.get(i).get() != null
                                && ((Fragment)recordFragments.get(i).get()).getUserVisibleHint()){
                            Fragment targetFt = traversal((Fragment) recordFragments.get(i).get());
                            pagePathDataEntry = fetchPathInfo(targetFt.getClass().getName(), targetFt);
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 500);
                            break;
                        }
                    }
                }

                // No visible plain Fragment was chosen, or every reference was collected. The
                // Activity is reported, and a slower poll checks again in case a Fragment becomes
                // visible.
                if(pagePathDataEntry == null){
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1500);
                    pagePathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
                }
            }else {
                // findActivePage returned null or an empty list, so the Activity itself is the
                // page and polling stops.
                handler.removeCallbacks(runnable);
                pagePathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
            }
        } else {
            handler.removeCallbacks(runnable);
            pagePathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
        }
        return pagePathDataEntry;
    }

    /**
     * Returns the app's Fragments from the FragmentManager's added list, in that list's order. It
     * reads them through private fields by reflection, for either AndroidX or the support library.
     * Results are cached per Activity class name. Returns null for other Activities, when the
     * active count is zero, or when one of the caught reflection exceptions is thrown.
     */
    public List<SoftReference<Fragment>> findActivePage(Activity resumeActivity) {
        if (resumeActivity instanceof FragmentActivity) {
            try {
                Class<?> ActivityClazz = null;
                boolean isAndroidX=true;
                // AndroidX is tried first. The support-library class is used only when the
                // AndroidX class cannot be found, and isAndroidX then selects which field layout
                // is read below.
                try {
                    ActivityClazz = Class.forName("androidx.fragment.app.FragmentActivity");
                } catch (ClassNotFoundException e) {
                    ActivityClazz = Class.forName("android.support.v4.app.FragmentActivity");
                    isAndroidX=false;
                }
                Field mFragmentsFiled = ActivityClazz.getDeclaredField("mFragments");
                mFragmentsFiled.setAccessible(true);
                Object mFragment = mFragmentsFiled.get(resumeActivity);
                Method getActiveFragmentCountMethod = mFragment.getClass().getMethod("getActiveFragmentsCount");
                int mount = (int) getActiveFragmentCountMethod.invoke(mFragment);
                // A cached list is reused only if its size equals the live active-fragment count
                // and isCachedListValid passes. Otherwise the entry is removed and rebuilt.
                // Example: 2 cached references against a live count of 3 forces a rebuild.
                if(fragmentMap != null && fragmentMap.containsKey(resumeActivity.getClass().getName())){
                    List<SoftReference<Fragment>> softReferenceList = fragmentMap.get(resumeActivity.getClass().getName());
                    if(softReferenceList.size() == mount && isCachedListValid(softReferenceList, resumeActivity)){
                        return softReferenceList;
                    }else{
                        fragmentMap.remove(resumeActivity.getClass().getName());
                    }
                }
                if(mount > 0){
                    // Walks from the mFragments controller to its host, then to the host's
                    // FragmentManager. That field is declared on the host's superclass, which is
                    // why getSuperclass is used.
                    Field mHostFiled = mFragment.getClass().getDeclaredField("mHost");
                    mHostFiled.setAccessible(true);
                    Object mHost = mHostFiled.get(mFragment);
                    Field mFragmentManagerFiled =  mHost.getClass().getSuperclass()
                            .getDeclaredField("mFragmentManager");
                    mFragmentManagerFiled.setAccessible(true);
                    Object mFragmentManager = mFragmentManagerFiled.get(mHost);
                    ArrayList<Fragment> mAdded = null;
                    // Under AndroidX the added list lives in a fragment store declared on the
                    // manager's superclass. With the support library, mAdded sits on the manager
                    // itself.
                    if(isAndroidX){
                        Field mFragmentStoreFiled =  mFragmentManager.getClass().getSuperclass()
                                .getDeclaredField("mFragmentStore");
                        mFragmentStoreFiled.setAccessible(true);
                        Object mFragmentStore = mFragmentStoreFiled.get(mFragmentManager);
                        Field mFragmentAddedFiled = mFragmentStore.getClass().getDeclaredField("mAdded");
                        mFragmentAddedFiled.setAccessible(true);
                        mAdded = (ArrayList<Fragment>) mFragmentAddedFiled.get(mFragmentStore);
                    }else{
                        Field mFragmentAddedFiled = mFragmentManager.getClass().getDeclaredField("mAdded");
                        mFragmentAddedFiled.setAccessible(true);
                        mAdded = (ArrayList<Fragment>) mFragmentAddedFiled.get(mFragmentManager);
                    }
                    List<SoftReference<Fragment>> softReferences = new ArrayList<>();
                    if(mAdded.size() > 0){
                        String prefixPackName = getPrefixPackName();
                        for(Fragment fragment : mAdded){
                            // Only Fragments whose class name starts with the app prefix are kept,
                            // so library and framework Fragments are ignored.
                            if(fragment.getClass().getName().startsWith(prefixPackName)){
                                if(fragment instanceof DialogFragment){
                                    flashback = true;
                                }
                                softReferences.add(new SoftReference<>(fragment));
                            }
                        }
                        if(fragmentMap == null){
                            fragmentMap = new HashMap<>();
                        }
                        // Activities annotated with ClassFilter, and empty results, are not
                        // cached, so they are read again on every call.
                        ClassFilter classFilter = resumeActivity.getClass().getAnnotation(ClassFilter.class);
                        if(classFilter == null && fragmentMap != null && !softReferences.isEmpty()){
                            fragmentMap.put(resumeActivity.getClass().getName(), softReferences);
                        }
                    }
                    return softReferences;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Every reference must still be live, added, and attached to this exact Activity instance. A
     * list cached for another instance of the same class fails this check.
     */
    private boolean isCachedListValid(List<SoftReference<Fragment>> list, Activity activity){
        for(SoftReference<Fragment> ref : list){
            Fragment fragment = ref.get();
            if(fragment == null || !fragment.isAdded() || fragment.getActivity() != activity){
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the configured prefix filter when it is set. Otherwise it uses the app package name
     * without its last segment; for example, com.example.app.demo gives com.example.app. If that
     * is also empty, a fixed prefix is used.
     */
    private String getPrefixPackName(){
        String prefix = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getPrefixPageNameFilter();
        if(TextUtils.isEmpty(prefix)){
            String packName = SharjahUtil.getInstance().getAppPackName();
            if(!TextUtils.isEmpty(packName)){
                int index = packName.lastIndexOf(".");
                prefix = packName.substring(0,index);
            }
            if(TextUtils.isEmpty(prefix)){
                prefix = "com.ralbetec.jalnoren";
            }
        }
        return prefix;
    }

    /**
     * Follows the first visible app child Fragment at each level and returns the deepest one
     * reached. A Fragment that is not added, or has no visible app child, is returned itself.
     * Example: visible container P holding visible child C, and C has no visible child, gives C.
     */
    public Fragment traversal(Fragment fragmen){
        if(!fragmen.isAdded()){
            return fragmen;
        }
        List<Fragment> fragments = fragmen.getChildFragmentManager().getFragments();
        Fragment targetFt = fragmen;
        if(fragments != null && !fragments.isEmpty()){
            String prefixPackName = getPrefixPackName();
            for (Fragment fragment :fragments){
                if(fragment.getClass().getName().startsWith(prefixPackName)){
                    if(fragment.getUserVisibleHint()){
                        targetFt = traversal(fragment);
                        break;
                    }
                }
            }
        }
        return targetFt;
    }

    /***
     * 获取跳转的pageCode等信息
     * @param className
     */
    public PagePathDataEntry fetchPathInfo(String className,Object object) {
        // A cache hit is returned as it is. If its navCode is %ViewsMonitor%, the hit also re-arms
        // the 500 ms poll, the same as when the entry is first built below.
        if(this.pagePathDataMap != null && this.pagePathDataMap.containsKey(className)){
            PagePathDataEntry pagePathDataEntry = this.pagePathDataMap.get(className);
            if (!TextUtils.isEmpty(pagePathDataEntry.getNavCode()) && pagePathDataEntry.getNavCode().equalsIgnoreCase("%ViewsMonitor%")) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500);
            }
            return pagePathDataEntry;
        }
        Class<?> mClazz;
        PagePathDataEntry pagePathDataEntry = null;
        try {
            // Codes come from a companion class named className plus Analysis, built with its
            // no-argument constructor. Example: com.app.HomeActivity looks up
            // com.app.HomeActivityAnalysis. Any failure leaves the entry null, and the default
            // entry below is used instead.
            mClazz = Class.forName(className + "Analysis");
            Method[] methods = mClazz.getMethods();
            //获得子类对象
            Object subObject = mClazz.newInstance();
            pagePathDataEntry = getPagePathDataEntry(methods, subObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isUrlString = false;
        if (pagePathDataEntry != null ) {
            String pageCode = pagePathDataEntry.getPageCode().trim();
            if (!TextUtils.isEmpty(pageCode)) {
                // A pageCode starting with * names a method that returns the code. The * is
                // removed and the method is looked up as a public method of the object's
                // superclass. If that throws, it is looked up on the object's own class. Example:
                // *getPageName calls getPageName() and stores its result. A null object is
                // replaced by a new instance of className.
                if (pageCode.startsWith("*")) {
                    try {
                        String methodName = pageCode.replace("*", "");
                        if(object == null){
                            Class<?> aClass = Class.forName(className);
                            object = aClass.newInstance();
                        }
                        if (object != null) {
                            Method method = object.getClass().getSuperclass().getMethod(methodName);
                            if(method != null){
                                pageCode = (String)method.invoke(object);
                                pagePathDataEntry.setPageCode(pageCode);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        try {
                            String methodName = pageCode.replace("*", "");
                            if(object != null){
                                Method method = object.getClass().getMethod(methodName);
                                if(method != null){
                                    pageCode = (String)method.invoke(object);
                                    pagePathDataEntry.setPageCode(pageCode);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // If neither call produced a code, the value still starts with *, so the class
                    // name becomes the page code.
                    if(pagePathDataEntry.getPageCode().trim().startsWith("*")){
                        pagePathDataEntry.setPageCode(className);
                    }
                    // A code obtained through a method call can differ between instances of the
                    // same class, which is why these entries are kept out of the cache.
                    isUrlString = true;
                } else {
                    isUrlString = false;
                }
            } else {
                // An empty pageCode falls back to the class name. An empty sectionCode falls back
                // to the fixed default section label just below.
                pagePathDataEntry.setPageCode(className);
            }
            if (TextUtils.isEmpty(pagePathDataEntry.getSectionCode())) {
                pagePathDataEntry.setSectionCode("其他频道");
            }
            if(!TextUtils.isEmpty(pagePathDataEntry.getNavCode()) && pagePathDataEntry.getNavCode().trim().equalsIgnoreCase("%ViewsMonitor%")){
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500);
            }
        } else {
            // When there is no companion class or reflection failed, a default entry is built. It
            // uses the class name as page code and the default section.
            pagePathDataEntry = new PagePathDataEntry();
            pagePathDataEntry.setPageCode(className);
            pagePathDataEntry.setSectionCode("其他频道");
        }
        if(pagePathDataMap == null){
            pagePathDataMap = new HashMap<>();
        }
        // Only the first entry per class name is stored. A cache hit returns early above, so
        // stored entries are not recomputed.
        if(!isUrlString && !pagePathDataMap.containsKey(className)){	//带*号url不进行缓存
            pagePathDataMap.put(className, pagePathDataEntry);
        }
        return pagePathDataEntry;
    }


    /**
     * Scans the public methods for the four known getter names and invokes each one with no
     * arguments, casting the result to String. A getter missing from the class leaves its field
     * unset. An invoke failure propagates to fetchPathInfo's catch.
     */
    private static PagePathDataEntry getPagePathDataEntry(Method[] methods, Object subObject) throws IllegalAccessException, InvocationTargetException {
        PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
        for (Method method : methods) {
            if (method.getName().equals("sectionCode")) {
                String sectionCode = (String) method.invoke(subObject);
                pagePathDataEntry.setSectionCode(sectionCode);
            } else if (method.getName().equals("pageCode")) {
                String pageCode = (String) method.invoke(subObject);
                pagePathDataEntry.setPageCode(pageCode);
            } else if (method.getName().equals("areaCode")) {
                String areaCode = (String) method.invoke(subObject);
                pagePathDataEntry.setAreaCode(areaCode);
            } else if (method.getName().equals("navCode")) {
                String navCode = (String) method.invoke(subObject);
                pagePathDataEntry.setNavCode(navCode);
            }
        }
        return pagePathDataEntry;
    }

    @Override
    public void onCreate(Context context) {

    }

    /**
     * Reports a page change except in one case. If no jump-out is pending, the resumed Activity is
     * the same instance that last paused (compared by toString), and the filter flag is set, that
     * resume is skipped once and the flag is cleared. The next such resume reports again.
     */
    @Override
    public void onResume(Context context) {
        // The reference is replaced before the comparison, so the poll and reportData both see the
        // resumed Activity.
        currentActivity = new WeakReference<>((Activity)context);
        String currentName = "";
        if(currentActivity != null && currentActivity.get() != null){
            currentName = currentActivity.get().toString();
        }
        String lastName = "";
        if(lastActivity != null && lastActivity.get() != null){
            lastName = lastActivity.get().toString();
        }
        if(!jumpOutOfPager && currentName.equals(lastName) && isFilterPageTotal()){
            setFilterPageTotal(false);
            return;
        }
        reportData(context);
    }

    @Override
    public void onPause(Context context) {
        // Only remembers the paused Activity. reportData resolves it as the page being left.
        lastActivity = new WeakReference<>((Activity)context);
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }
    /** 跳出页面时显示一个虚拟页面 - 跳出页面 */
    /** 跳出页面 */
    public void jumpOutOfPager(){
        // Records leaving the app as a move from the current page to the virtual desktop page,
        // restarts the clock and stops polling. The flag makes the next reportData use the desktop
        // page as the source instead of the paused Activity. Until then, the flag also bypasses
        // onResume's repeat filter.
        jumpOutOfPager = true;
        handler.removeCallbacks(runnable);
        // Math.abs keeps the duration non-negative if the system clock moved backwards.
        int pathDuration = (int) (Math.abs(System.currentTimeMillis() - pageStartTime) / 1000);
        this.pageStartTime = System.currentTimeMillis();
        BBSharjahAnalysis.pagePathRecord(true
                , currentActivity != null && currentActivity.get() != null ? currentActivity.get().getClass().getName() : ""
                , lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : ""
                , ""
                , currentPagePathDataEntry
                , createVirtualPagePathData()
                , pathDuration);
    }

    /**
     * Builds the virtual desktop page, which uses the same fixed label for its section and page
     * codes.
     */
    private PagePathDataEntry createVirtualPagePathData(){
        PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
        pagePathDataEntry.setSectionCode("系统桌面");
        pagePathDataEntry.setPageCode("系统桌面");
        return pagePathDataEntry;
    }


    /**
     * Sets the filter flag synchronously, then does the rest on an io thread. There it reads the
     * click-area tag from the intent extras, resolves the page being left and the new page,
     * computes the elapsed seconds, and records the transition with pagePathRecord.
     */
    private void reportData(final Context context) {
        setFilterPageTotal(true);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                try{
                    boolean hasAreaCode = false;
                    String areaCode = "";
                    if(currentActivity != null && currentActivity.get() != null &&
                            BusinessLogicManager.getInstance().currentActivity() == currentActivity.get()){
                        //是当前Activity 才获取点击区域进行替换
                        Bundle bundle = ((Activity) context).getIntent().getExtras();
                        if(bundle != null){
                            for (String key:bundle.keySet()) {
                                Object obj = bundle.get(key);
                                if (key.equalsIgnoreCase("sharjah_analysis_tag")) {
                                    areaCode = String.valueOf(obj);
                                    break;
                                }
                            }
                        }
                        // hasAreaCode is true whenever this Activity is the one
                        // BusinessLogicManager reports as current, even when no tag was found. The
                        // tag key is matched case-insensitively.
                        hasAreaCode = true;
                    }
                    PagePathDataEntry lastPagePathDataEntry = null;
                    // After a jump-out the flag is cleared here and the source page stays null, so
                    // the desktop page stands in below.
                    if(!jumpOutOfPager){
                        if(lastActivity != null && lastActivity.get() != null){
                            lastPagePathDataEntry = findActivePageInfo(lastActivity.get());
                        }
                    }else{
                        jumpOutOfPager = false;
                    }
                    PagePathDataEntry pagePathDataEntry = null;
                    if(lastPagePathDataEntry != null){
                        // The area code is set on the object returned by clone rather than on the
                        // entry that findActivePageInfo returned.
                        pagePathDataEntry = (PagePathDataEntry)lastPagePathDataEntry.clone();
                    }
                    if(!TextUtils.isEmpty(areaCode) && pagePathDataEntry != null){
                        pagePathDataEntry.setAreaCode(areaCode);
                    }

                    ((Activity) context).getClass().getName();

                    // Resolving the new page here also re-arms or cancels the poll. It also sets
                    // the current page that the poll compares against.
                    currentPagePathDataEntry = findActivePageInfo((Activity) context);
                    int pathDuration = 0;
                    long afterDate = System.currentTimeMillis();
                    // Example: pageStartTime of 10,000 ms and a current time of 15,400 ms gives 5
                    // seconds, and the clock restarts at 15,400.
                    pathDuration = (int) (Math.abs(afterDate - pageStartTime) / 1000);
                    pageStartTime = afterDate;
                    if(pagePathDataEntry == null){
                        pagePathDataEntry = createVirtualPagePathData();
                    }

                    BBSharjahAnalysis.pagePathRecord(hasAreaCode
                            , ((Activity) context).getClass().getName()
                            , lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : ""
                            , ""
                            , pagePathDataEntry
                            , currentPagePathDataEntry
                            , pathDuration);
                    // Any Throwable is caught and emitted as false before completing, so the
                    // subscription, which has no error handler, does not receive onError.
                    emitter.onNext(true);
                }catch (Throwable e){
                    e.printStackTrace();
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The session and upload hooks do nothing in this class. Transitions are recorded only through
     * pagePathRecord.
     */
    @Override
    public void updateSessionDataMethod() {

    }

    @Override
    public void uploadRecodeInfo() {

    }
}
