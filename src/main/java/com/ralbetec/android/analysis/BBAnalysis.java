/*
 * A singleton registry of analytics modules, keyed by module name. initModule accepts only four
 * fixed names. For each, it finds the implementation class by reflection, registers it and calls
 * its initModule. Every other IBBAnalysis method forwards to the registered modules. The eventPot
 * overloads send to all modules when no type is given; otherwise each type's value is matched
 * case-insensitively against the keys. The map starts as a ConcurrentHashMap, becomes null after
 * removeAllModuleInfo, and is recreated on the next add.
 */
package com.ralbetec.android.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.exception.ModuleRejectInitException;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBGrowingIOAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据分析接口！<br/>
 * 个性化定制；统一的接口；<br/>
 */
public class BBAnalysis implements IBBAnalysis {

    /**
     * key代表的是模块名；value代表的是具体甲实现了接口IBBAnalysis的对象；
     * 可在BBAnalysis对象初始化未启用模块到此管理器中统一管理；
     * 注意：ConcurrentHashMap是线程安全，因为对HashMap线程不安全的操作有扩容机制，若多线程操作必须使用线程安全的扩容机制；
     */
    private Map<String, IBBAnalysis> moduleMap = new ConcurrentHashMap<>();

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private BBAnalysis() {
    }

    /**
     * 获取模块名的value
     */
    public IBBAnalysis getModuleInfo(String moduleName) {
        // The map is only null after removeAllModuleInfo and before the next add.
        if (moduleMap == null) {
            return null;
        }
        return moduleMap.get(moduleName);
    }

    /**
     * 添加模块的对象的value
     */
    public void addModuleInfo(String moduleName, IBBAnalysis bbAnalysisModule) {
        if (moduleMap == null) {
            // Recreated as a plain HashMap, not the ConcurrentHashMap the field starts with.
            moduleMap = new HashMap<>();
        }
        // A second module under the same name replaces the first. While the map is a
        // ConcurrentHashMap, a null name or module throws NullPointerException.
        moduleMap.put(moduleName, bbAnalysisModule);
    }

    /**
     * 移除模块名对应的key和value；
     */
    public void removeModuleInfo(String moduleName) {
        // Removal matches the key exactly, while eventPot matches keys ignoring case.
        if (moduleMap == null || moduleMap.isEmpty() || TextUtils.isEmpty(moduleName)) {
            return;
        }
        moduleMap.remove(moduleName);
    }

    /**
     * 清理所有module集合内容;
     */
    public void removeAllModuleInfo() {
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        moduleMap.clear();
        // Nulling the map makes every dispatch method return early until addModuleInfo creates a
        // new map. An empty map returns above and keeps its instance.
        moduleMap = null;
    }

    private static volatile BBAnalysis instance;

    public static BBAnalysis getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the synchronized block.
        if (instance == null) {
            synchronized (BBAnalysis.class) {
                if (instance == null) {
                    instance = new BBAnalysis();
                }
            }
        }
        return instance;
    }

    /**
     * 各个数据分析模块接口的初始化；
     * <p>
     * 注意：moduleName不可为空；若moduleName不在定义好的接口里面，也无法初始化；
     */
    @Override
    public void initModule(IAnalysisModuleInfo analysisModuleInfoBean) throws Exception {

        if (analysisModuleInfoBean == null) {
            throw new NullPointerException("BBAnalysis#initModule#analysisModuleInfoBean object isn't null");
        }

        String moduleName = analysisModuleInfoBean.getModuleName();

        if (TextUtils.isEmpty(moduleName)) {
            throw new NullPointerException("BBAnalysis#initModule#moduleName isn't null");
        }

        // For an unrecognised name, the class path stays empty and Class.forName fails. The
        // failure is caught and null is returned, and the else branch below then throws.
        Object objectClassInstance = findAnalysisImpl(moduleName);

        // If the lookup returned null (class missing, or its direct interfaces lack the expected
        // one), nothing is registered and no error is raised. The module is registered before its
        // own initModule runs, so it stays in the map even if that call throws. The key keeps the
        // caller's spelling, for example "Analysis_Umeng".
        if (moduleName.equalsIgnoreCase("analysis_umeng")) { //模块是友盟；
            if (objectClassInstance != null) {
                IBBUmengAnalysis bbUmengAnalysisUtils = (IBBUmengAnalysis) objectClassInstance;
                addModuleInfo(moduleName, bbUmengAnalysisUtils);
                bbUmengAnalysisUtils.initModule(analysisModuleInfoBean);
            }

        } else if (moduleName.equalsIgnoreCase("analysis_aiolos")) { //模块是aiolos
            if (objectClassInstance != null) {
                IBBAiolosAnalysis bbAiolosAnalysisUtils = (IBBAiolosAnalysis) objectClassInstance;
                addModuleInfo(moduleName, bbAiolosAnalysisUtils);
                bbAiolosAnalysisUtils.initModule(analysisModuleInfoBean);
            }

        } else if (moduleName.equalsIgnoreCase("analysis_sharjah")) {  //模块是sharjah
            if (objectClassInstance != null) {
                IBBSharjahAnalysis bbSharjahAnalysisUtils = (IBBSharjahAnalysis) objectClassInstance;
                addModuleInfo(moduleName, bbSharjahAnalysisUtils);
                bbSharjahAnalysisUtils.initModule(analysisModuleInfoBean);
            }

        } else if (moduleName.equalsIgnoreCase("analysis_growingio")) {  //模块是growingio
            if (objectClassInstance != null) {
                IBBGrowingIOAnalysis growingioAnalysisUtils = (IBBGrowingIOAnalysis) objectClassInstance;
                addModuleInfo(moduleName, growingioAnalysisUtils);
                growingioAnalysisUtils.initModule(analysisModuleInfoBean);
            }
        } else {
            // Any name outside the four accepted ones is rejected, even if it is registered
            // through addModuleInfo.
            throw new ModuleRejectInitException("not accept moduleName :" + moduleName + " type init");
        }
    }

    @Override
    public void aftInit() {
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        // Runs on every registered module in the map's iteration order, which the map does not
        // fix.
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.aftInit();
            }
        }
    }

    /**
     * 根据传入的模块名来对应找实现类，并返回该实现类；
     */
    private Object findAnalysisImpl(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        try {
            // Stays empty for an unknown name, so the forName call below throws and is caught.
            String classPath = "";
            String interfaceName = IBBAnalysis.class.getName();

            if (moduleName.equalsIgnoreCase("analysis_umeng")) { //模块是友盟；
                classPath = "com.ralbetec.android.analysis.umeng.BBUmengAnalysis";
                interfaceName = IBBUmengAnalysis.class.getName();

            } else if (moduleName.equalsIgnoreCase("analysis_aiolos")) { //模块是aiolos
                classPath = "com.ralbetec.android.analysis.aiolos.BBAiolosAnalysis";
                interfaceName = IBBAiolosAnalysis.class.getName();

            } else if (moduleName.equalsIgnoreCase("analysis_sharjah")) { //模块是sharjah
                classPath = "com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis";
                interfaceName = IBBSharjahAnalysis.class.getName();

            } else if (moduleName.equalsIgnoreCase("analysis_growingio")) { //模块是growingio
                classPath = "com.ralbetec.android.analysis.growingio.BBGrowingIOAnalysis";
                interfaceName = IBBGrowingIOAnalysis.class.getName();
            }

            Class<?> clazz = Class.forName(classPath);

            //调用模块中管理实现类的getInstance方法获取实现类的单例；
            Method sing = clazz.getDeclaredMethod("getInstance");
            sing.setAccessible(true);
            // The Object receiver is ignored when getInstance is static. For an instance method
            // the call throws, and the catch below turns that into null.
            Object obj = sing.invoke(new Object());

            // getInterfaces lists only the interfaces the class declares directly. An interface
            // reached through a superclass or a parent interface does not match.
            Class[] classType = clazz.getInterfaces();

            for (Class itemClass : classType) {
                String itemClassName = itemClass.getName();
                if (itemClassName.equalsIgnoreCase(interfaceName)) {
                    return obj;
                }
            }

        } catch (Exception e) {
            // Every reflection failure ends here, is printed, and the method returns null instead
            // of throwing.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void destroyModule() {

        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }

        // Each module's destroyModule is called, but the entries stay in the map, so later events
        // still reach them.
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.destroyModule();
            }
        }
    }

    /**
     * 根据事件名称的入口来分发到各个模块对象里，指定模块需要所传的参数而进行调用执行；
     * <p>
     * 注意：type为空时分发到所有已添加的模块；
     */
    @Override
    public void eventPot(String name, AnalysisModuleTypeMode... type) {

        // With no modules registered, the event is dropped.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }

        // A null or empty type array sends the event to every registered module.
        if (type == null || type.length <= 0) {
            for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                IBBAnalysis baseModuleBean = item.getValue();
                if (baseModuleBean != null) {
                    baseModuleBean.eventPot(name);
                }
            }
        } else {
            // For each type, the first key equal to its value (ignoring case) gets the event once.
            // Types with no matching key are skipped, and a null element throws at getValue. A
            // type listed twice sends the event to its module twice.
            for (AnalysisModuleTypeMode typeItem : type) {
                String moduleTypeName = typeItem.getValue();
                for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                    if (!item.getKey().equalsIgnoreCase(moduleTypeName)) {
                        continue;
                    }

                    IBBAnalysis baseModuleBean = item.getValue();
                    if (baseModuleBean != null) {
                        baseModuleBean.eventPot(name);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void eventPot(String name, String detail, AnalysisModuleTypeMode... type) {
        // Same routing as the single-name overload, passing name and detail through.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }

        if (type == null || type.length <= 0) {
            for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                IBBAnalysis baseModuleBean = item.getValue();
                if (baseModuleBean != null) {
                    baseModuleBean.eventPot(name, detail);
                }
            }
        } else {
            for (AnalysisModuleTypeMode typeItem : type) {
                String moduleTypeName = typeItem.getValue();
                for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                    if (!item.getKey().equalsIgnoreCase(moduleTypeName)) {
                        continue;
                    }

                    IBBAnalysis baseModuleBean = item.getValue();
                    if (baseModuleBean != null) {
                        baseModuleBean.eventPot(name, detail);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void eventPot(String name, String label, String extend, AnalysisModuleTypeMode... type) {
        // Same routing, passing name, label and extend through.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }

        if (type == null || type.length <= 0) {
            for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                IBBAnalysis baseModuleBean = item.getValue();
                if (baseModuleBean != null) {
                    baseModuleBean.eventPot(name, label, extend);
                }
            }
        } else {
            for (AnalysisModuleTypeMode typeItem : type) {
                String moduleTypeName = typeItem.getValue();
                for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                    if (!item.getKey().equalsIgnoreCase(moduleTypeName)) {
                        continue;
                    }

                    IBBAnalysis baseModuleBean = item.getValue();
                    if (baseModuleBean != null) {
                        baseModuleBean.eventPot(name, label, extend);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void eventPot(String name, Map<String, String> keyAndValue, AnalysisModuleTypeMode... type) {
        // Same routing, passing the map itself to each module, so all of them see the same
        // instance.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }

        if (type == null || type.length <= 0) {
            for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                IBBAnalysis baseModuleBean = item.getValue();
                if (baseModuleBean != null) {
                    baseModuleBean.eventPot(name, keyAndValue);
                }
            }
        } else {
            for (AnalysisModuleTypeMode typeItem : type) {
                String moduleTypeName = typeItem.getValue();
                for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                    if (!item.getKey().equalsIgnoreCase(moduleTypeName)) {
                        continue;
                    }

                    IBBAnalysis baseModuleBean = item.getValue();
                    if (baseModuleBean != null) {
                        baseModuleBean.eventPot(name, keyAndValue);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void eventPot(String name, String label, String extend, int value, AnalysisModuleTypeMode... type) {
        // Same routing, passing name, label, extend and the int value through.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }

        if (type == null || type.length <= 0) {
            for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                IBBAnalysis baseModuleBean = item.getValue();
                if (baseModuleBean != null) {
                    baseModuleBean.eventPot(name, label, extend, value);
                }
            }
        } else {
            for (AnalysisModuleTypeMode typeItem : type) {
                String moduleTypeName = typeItem.getValue();
                for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
                    if (!item.getKey().equalsIgnoreCase(moduleTypeName)) {
                        continue;
                    }

                    IBBAnalysis baseModuleBean = item.getValue();
                    if (baseModuleBean != null) {
                        baseModuleBean.eventPot(name, label, extend, value);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onStart(Context context) {
        // Lifecycle calls always reach every registered module; they take no type filter.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.onStart(context);
            }
        }
    }

    @Override
    public void onResume(Context context) {
        // Sends the same Context to each module in the map's iteration order.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.onResume(context);
            }
        }
    }

    @Override
    public void onPause(Context context) {
        // Called for every module even if some have been destroyed, because destroyModule keeps
        // the entries.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.onPause(context);
            }
        }
    }

    @Override
    public void onStop(Context context) {
        // Skipped entirely while the map is null or empty.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.onStop(context);
            }
        }
    }

    @Override
    public void onPageStart(String pageName) {
        // Page names go unchanged to every registered module.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.onPageStart(pageName);
            }
        }
    }

    @Override
    public void onPageEnd(String pageName) {
        // Pairs with onPageStart and reaches the same set of modules if none were added or removed
        // between the two calls.
        if (moduleMap == null || moduleMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, IBBAnalysis> item : moduleMap.entrySet()) {
            IBBAnalysis baseModuleBean = item.getValue();
            if (baseModuleBean != null) {
                baseModuleBean.onPageEnd(pageName);
            }
        }
    }
}
