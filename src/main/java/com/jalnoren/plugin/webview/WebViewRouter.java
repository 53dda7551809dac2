/*
 * Sends WebView usage events to AiolosTracker through one shared WebViewRouter, choosing for each
 * action the event ID that belongs to the current mode. The route methods test a site, title or
 * click string and pass the call to one of two send methods. Each send method switches on mode and
 * calls recordEvent, recordEventParams, recordEventValue, recordLabeledEvent, or
 * startEvent/endEvent. Mode starts as MODE_A, and several send methods have no MODE_A case, so in
 * that mode they report nothing. Every send reads mode at call time, so setMode has to run before
 * reporting for its mode to apply.
 */
package com.jalnoren.plugin.webview;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosTracker;
import com.jalnoren.util.Logger;

/**
 * WebView 的数据采集
 */
public class WebViewRouter {

    /**
     * Created lazily by getInstance and never reset, so all callers share one mode.
     */
    private static WebViewRouter instance;

    private WebViewRouter() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test repeats the
     * check under the class lock, so a thread that waited on the lock reuses the instance instead
     * of building a second one.
     */
    public static WebViewRouter getInstance() {
        if (instance == null) {
            synchronized (WebViewRouter.class) {
                if (instance == null) {
                    instance = new WebViewRouter();
                }
            }
        }
        return instance;
    }

    // ===== 方案名称
    private static final String SCHEME_A = "ZMT004(180308方案A巴士车盒子)";
    /**
     * Scheme names are passed as the first argument of recordLabeledEvent. sendPortrait uses
     * SCHEME_A, SCHEME_D and SCHEME_E for modes A, B and C, and sendLandscape uses SCHEME_B and
     * SCHEME_C for modes B and C.
     */
    private static final String SCHEME_B = "ZMT004(180308方案B新巴士车盒子)";
    private static final String SCHEME_C = "ZMT004(180308方案C新巴士车盒子)";
    private static final String SCHEME_D = "ZMT004(180308方案B巴士车盒子)";
    private static final String SCHEME_E = "ZMT004(180308方案C巴士车盒子)";

    /**
     * Every switch reads one of these values. Any other int stored through setMode matches no
     * case, so every send method falls to default and reports nothing.
     */
    public static final int MODE_A = 0;
    public static final int MODE_B = 1;
    public static final int MODE_C = 2;

    /**
     * Read by each send method on every call, so a change only affects reports made after it.
     */
    private int mode = MODE_A;


    /**
     * Logs the value at debug level and stores it with no range check.
     */
    public void setMode(int mode) {
        Logger.debug("jalnoren-aiolos " + mode);
        this.mode = mode;
    }

    /**
     * The A, B or C suffix names the mode each ID is used under, and each ID is passed unchanged
     * to the tracker. An action with no ID for a mode, such as resume under MODE_A, is silently
     * skipped in that mode.
     */
    private static final String RESUME_EVENT_B = "2D70905E-41B6-8359-C09E-3CB4E916C76F";
    private static final String LAUNCH_EVENT_C = "2B50A678-1CD3-1835-71BB-566467052060";
    private static final String PAGE_ID_EVENT_B = "6DAFC5FF-CD7E-99E8-EE11-6AB73750CF50";
    private static final String DIRECTION_EVENT_B = "41800597-020F-633D-7328-93D078619D72";
    private static final String SIDE_EVENT_C = "336FBE79-E25F-AC3D-D631-93D1C8C1CFD3";
    private static final String PAGE_ID_EVENT_C = "F40D035B-67A5-197B-08DD-E660A1A95265";
    private static final String TOGGLE_TWO_EVENT_C = "0E8E078D-4433-8B48-2713-8B0100ED983D";
    private static final String TOP_EVENT_B = "343AFAE6-BA3D-60A7-38BF-F0147D7C173E";
    private static final String SETTINGS_ACTION_EVENT_C = "1A79BCD3-E8AA-CCE6-6EEB-ECD3F0C6BE4A";
    private static final String PAGE_ENTER_EVENT_A = "507885C9-908A-E02A-6DFB-3B800850B781";

    private static final String DIRECTION_EVENT_C = "2E9D58E5-30B9-2664-19F0-6E8548EF578B";
    private static final String TOGGLE_ONE_EVENT_B = "9B196955-5202-76AB-6F25-4738060014F2";
    private static final String HOME_BACK_EVENT_B = "256FC7FD-D10C-3A5C-18AB-5775E6ED7AD5";
    private static final String PAGE_ENTER_EVENT_C = "732850AC-1392-1FC9-0356-00956EA6158E";
    private static final String RESUME_EVENT_C = "79CBD78F-E1E1-068C-AE97-1D002E064190";
    private static final String BACK_EVENT_A = "8F537A11-4FF1-9A01-7627-0718C768A60B";
    private static final String HOME_ACTION_EVENT_B = "D602560D-D2AB-ED36-8EE9-3F3F3B6C9312";
    private static final String TOGGLE_TWO_EVENT_A = "EB0DC970-D6BC-2A2C-02C6-17B407F071D1";
    private static final String LAUNCH_EVENT_B = "AC462332-EBE2-54E8-A906-4F074A856B01";
    private static final String TOP_RIGHT_EVENT_B = "4CEB61CF-E62B-5F35-6AAD-9A7F13F3C641";
    private static final String TOP_RIGHT_EVENT_C = "723B5B3F-8C08-EFA3-78EB-2C40CF881B3E";

    private static final String TOGGLE_ONE_EVENT_C = "A5CAEC6D-68D3-1194-E8C4-21378D7E8391";

    private static final String TOGGLE_TWO_EVENT_B = "100F8DBB-1EAC-F26E-9C54-B5540743E0B3";
    private static final String PAGE_ENTER_EVENT_B = "211D14C0-A692-0BB5-EEBB-4759F0D746D5";
    private static final String HOME_BACK_EVENT_C = "E79CED78-7A65-AF44-C249-1921FD11B90B";
    private static final String HOME_ACTION_EVENT_A = "F6DA7EF1-F7F9-A1D0-2D79-649EFD2E1FFF";
    private static final String TOP_EVENT_C = "52D027B4-DBE7-07D0-452A-D26DC53A99B8";

    private static final String LAUNCH_EVENT_A = "A4F19CE5-C925-759D-CD5D-6D48329BA9B2";

    private static final String SIDE_EVENT_B = "70DC964F-2FF5-BC39-7CB5-0F0233841086";
    private static final String SETTINGS_ACTION_EVENT_B = "998DF8EC-E50F-A0F7-695B-00E84494498A";
    private static final String PAGE_EXIT_EVENT_C = "380EACD5-D0B1-CA2C-0619-01F869EFD9C5";
    private static final String PAGE_EXIT_EVENT_B = "E913DE2B-7846-CAB7-7701-B8EAD91236DF";
    private static final String PAGE_ID_EVENT_A = "EAE3836E-5AB8-902A-18AB-91283EBDEDB4";
    private static final String HOME_ACTION_EVENT_C = "54877B9B-76F0-B45F-CF55-B49EBAB97117";
    private static final String BACK_EVENT_B = "2C7C7782-6CAD-4CFA-526F-167672809D70";
    private static final String BACK_EVENT_C = "082C3A90-FFFF-C37C-9023-9029D261D766";


    /**
     * 按当前方案上报启动事件
     */
    public void reportLaunch() {
        // One of the few actions covered in all three modes.
        switch (mode) {
            case MODE_A:
                AiolosTracker.getInstance().recordEvent(LAUNCH_EVENT_A);
                break;
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(LAUNCH_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(LAUNCH_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 按当前方案上报回到前台事件
     */
    public void reportResume() {
        // There is no MODE_A case, so resume is not reported in the default mode.
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(RESUME_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(RESUME_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 根据站点名称分发到宝宝版或首页的事件
     */
    public void routeBySite(String site, String title, String url) {
        // Substring tests run with "宝宝版" first. A site containing both words, such as "宝宝版首页",
        // goes only to sendSettingsAction, and a site with neither word is dropped. site must be
        // non-null, or indexOf throws NullPointerException.
        if (site.indexOf("宝宝版") != -1) {
            sendSettingsAction(title, url);
        } else if (site.indexOf("首页") != -1) {
            sendHomeAction(title, url);
        }
    }

    /**
     * 首页的带参数事件
     */
    public void sendHomeAction(String title, String url) {
        switch (mode) {
            case MODE_A:
                // url is passed before title here, the reverse of this method's parameter order.
                AiolosTracker.getInstance().recordEventParams(HOME_ACTION_EVENT_A, url, title);
                break;
            case MODE_B:
                AiolosTracker.getInstance().recordEventParams(HOME_ACTION_EVENT_B, url, title);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEventParams(HOME_ACTION_EVENT_C, url, title);
                break;
            default:
                break;
        }
    }

    /**
     * 宝宝版的带参数事件
     */
    public void sendSettingsAction(String content, String url) {
        // content receives the title from routeBySite. In MODE_A nothing is reported.
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordEventParams(SETTINGS_ACTION_EVENT_B, url, content);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEventParams(SETTINGS_ACTION_EVENT_C, url, content);
                break;
            default:
                break;
        }
    }

    /**
     * 根据站点名称分发返回事件
     */
    public void routePage(String site) {
        // Uses the same precedence and null rule as routeBySite. "宝宝版" goes to sendHomeBack and
        // "首页" to sendBackAction.
        if (site.indexOf("宝宝版") != -1) {
            sendHomeBack();
        } else if (site.indexOf("首页") != -1) {
            sendBackAction();
        }
    }

    /**
     * 首页的返回事件
     */
    public void sendBackAction() {
        // Covers all three modes, unlike sendHomeBack.
        switch (mode) {
            case MODE_A:
                AiolosTracker.getInstance().recordEvent(BACK_EVENT_A);
                break;
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(BACK_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(BACK_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 宝宝版的返回事件
     */
    public void sendHomeBack() {
        // There is no MODE_A case, so in MODE_A a "宝宝版" back press from routePage is not reported.
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(HOME_BACK_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(HOME_BACK_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 根据名称分发页面事件
     *
     * @param type 名称
     */
    public void routeByTitle(String type) {
        // "宝宝版" leads to sendPageExit and "首页" to sendPageEnter. sendPageExit has no MODE_A case,
        // so in MODE_A only "首页" titles produce an event.
        if (type.indexOf("宝宝版") != -1) {
            sendPageExit();
        } else if (type.indexOf("首页") != -1) {
            sendPageEnter();
        }
    }

    /**
     * 首页的页面事件
     */
    public void sendPageEnter() {
        // Covers all three modes.
        switch (mode) {
            case MODE_A:
                AiolosTracker.getInstance().recordEvent(PAGE_ENTER_EVENT_A);
                break;
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(PAGE_ENTER_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(PAGE_ENTER_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 宝宝版的页面事件
     */
    public void sendPageExit() {
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(PAGE_EXIT_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(PAGE_EXIT_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 开关事件：开启时开始计时，关闭时结束计时
     *
     * @param b 开启
     */
    public void sendToggleOne(boolean b) {
        // true starts a timed event and false ends it under the ID for the current mode. If mode
        // changes between the two calls, the end goes to a different ID than the start. MODE_A
        // does nothing here.
        switch (mode) {
            case MODE_B:
                if (b) {
                    AiolosTracker.getInstance().startEvent(TOGGLE_ONE_EVENT_B);
                } else {
                    AiolosTracker.getInstance().endEvent(TOGGLE_ONE_EVENT_B);
                }
                break;
            case MODE_C:
                if (b) {
                    AiolosTracker.getInstance().startEvent(TOGGLE_ONE_EVENT_C);
                } else {
                    AiolosTracker.getInstance().endEvent(TOGGLE_ONE_EVENT_C);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 开关事件：开启时开始计时，关闭时结束计时
     *
     * @param b 状态
     */
    public void sendToggleTwo(boolean b) {
        // Follows the same start/end pattern as sendToggleOne but also covers MODE_A.
        switch (mode) {
            case MODE_A:
                if (b) {
                    AiolosTracker.getInstance().startEvent(TOGGLE_TWO_EVENT_A);
                } else {
                    AiolosTracker.getInstance().endEvent(TOGGLE_TWO_EVENT_A);
                }
                break;
            case MODE_B:
                if (b) {
                    AiolosTracker.getInstance().startEvent(TOGGLE_TWO_EVENT_B);
                } else {
                    AiolosTracker.getInstance().endEvent(TOGGLE_TWO_EVENT_B);
                }
                break;
            case MODE_C:
                if (b) {
                    AiolosTracker.getInstance().startEvent(TOGGLE_TWO_EVENT_C);
                } else {
                    AiolosTracker.getInstance().endEvent(TOGGLE_TWO_EVENT_C);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据点击位置分发事件
     *
     * @param direction 点击位置：嘟嘟 / 右上角 / 左 / 右
     */
    public void handleClick(String direction) {
        // Strings are matched exactly by calling equals on the argument, so direction must be
        // non-null. "右上角" both starts toggle-one timing and records the top-right click, and in
        // MODE_A neither call reports anything. Strings other than the four shown are ignored.
        if (direction.equals("嘟嘟")) {
            sendTop();
        } else if (direction.equals("右上角")) {
            sendToggleOne(true);
            sendTopRight();
        } else if (direction.equals("左") || direction.equals("右")) {
            sendDirection(direction);
        }
    }

    /**
     * 点击方向
     *
     * @param direction 左 / 右
     */
    public void sendDirection(String direction) {
        switch (mode) {
            case MODE_B:
                // The url slot gets an empty string and direction goes in the title slot, the same
                // argument order sendHomeAction uses for recordEventParams.
                AiolosTracker.getInstance().recordEventParams(DIRECTION_EVENT_B, "", direction);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEventParams(DIRECTION_EVENT_C, "", direction);
                break;
            default:
                break;
        }
    }

    /**
     * 左右事件，其他取值不上报
     *
     * @param position left / right
     */
    public void sendSide(String position) {
        // "left" and "right" become the labels "左" and "右", the same ones sendDirection receives.
        // Any other value, such as "up" or "Left", leaves label empty, and the method returns
        // before the switch. A null position throws at equals.
        String label = "";
        if (position.equals("left")) {
            label = "左";
        } else if (position.equals("right")) {
            label = "右";
        }
        if (TextUtils.isEmpty(label)) {
            return;
        }
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordEventParams(SIDE_EVENT_B, "", label);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEventParams(SIDE_EVENT_C, "", label);
                break;
            default:
                break;
        }
    }

    /**
     * 点击右上角
     */
    public void sendTopRight() {
        // There is no MODE_A case. handleClick calls this right after sendToggleOne(true).
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(TOP_RIGHT_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(TOP_RIGHT_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 点击嘟嘟
     */
    public void sendTop() {
        // Reached from handleClick for "嘟嘟", and reports only in modes B and C.
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordEvent(TOP_EVENT_B);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEvent(TOP_EVENT_C);
                break;
            default:
                break;
        }
    }

    /**
     * 上报带值的事件
     *
     * @param name 事件值
     */
    public void sendPageId(String name) {
        // name is forwarded as the event value, and all three modes are covered.
        switch (mode) {
            case MODE_A:
                AiolosTracker.getInstance().recordEventValue(PAGE_ID_EVENT_A, name);
                break;
            case MODE_B:
                AiolosTracker.getInstance().recordEventValue(PAGE_ID_EVENT_B, name);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordEventValue(PAGE_ID_EVENT_C, name);
                break;
            default:
                break;
        }
    }

    /**
     * 根据名称分发方案事件
     *
     * @param classify 名称
     * @param type     参数一
     * @param phone    参数二
     */

    public void routeHeader(String classify, String type, String phone) {
        // "宝宝版" goes to sendLandscape and "首页" to sendPortrait, with the same precedence and null
        // rule as routeBySite.
        if (classify.indexOf("宝宝版") != -1) {
            sendLandscape(type, phone);
        } else if (classify.indexOf("首页") != -1) {
            sendPortrait(type, phone);
        }
    }

    /**
     * 首页的方案事件
     *
     * @param type  参数一
     * @param phone 参数二
     */
    public void sendPortrait(String type, String phone) {
        // Passes type and phone in the order received, using SCHEME_A, SCHEME_D or SCHEME_E.
        switch (mode) {
            case MODE_A:
                AiolosTracker.getInstance().recordLabeledEvent(SCHEME_A, type, phone);
                break;
            case MODE_B:
                AiolosTracker.getInstance().recordLabeledEvent(SCHEME_D, type, phone);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordLabeledEvent(SCHEME_E, type, phone);
                break;
            default:
                break;
        }
    }

    /**
     * 宝宝版的方案事件，参数顺序与首页相反
     *
     * @param content 参数一
     * @param time    参数二
     */
    public void sendLandscape(String content, String time) {
        // The two values are swapped. In MODE_B, routeHeader("宝宝版", "x", "y") records
        // recordLabeledEvent(SCHEME_B, "y", "x"). MODE_A reports nothing.
        switch (mode) {
            case MODE_B:
                AiolosTracker.getInstance().recordLabeledEvent(SCHEME_B, time, content);
                break;
            case MODE_C:
                AiolosTracker.getInstance().recordLabeledEvent(SCHEME_C, time, content);
                break;
            default:
                break;
        }
    }

}
