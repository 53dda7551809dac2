/*
 * Sends named in-app purchase events to a pluggable ISharjahEvent recorder, reached through a
 * lazily created singleton. Each record method pairs a fixed Chinese event id with a key path,
 * usually a one-element array holding a page or product id, and a data map, usually built by
 * SharjahEvent.toMap(). Until registerShajiahImp supplies a recorder, the DefaultShaJia
 * placeholder discards every event.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 沙加统计管理类
 */
public class SharjahEventManager {

    /**
     * volatile makes the instance written under the lock visible to threads that skip the lock in
     * the double-checked get().
     */
    private volatile static SharjahEventManager instance;
    private ISharjahEvent iSharjahEvent;

    private SharjahEventManager() {
        // The default recorder is set here so record methods can be called before any
        // registration.
        iSharjahEvent = new DefaultShaJia();
    }

    public static SharjahEventManager get() {
        if (instance == null) {
            synchronized (SharjahEventManager.class) {
                if (instance == null) {
                    instance = new SharjahEventManager();
                }
            }
        }
        return instance;
    }


    /**
     * 注册沙加统计imp
     * @param iSharjahEvent
     */
    public void registerShajiahImp(ISharjahEvent iSharjahEvent) {
        // The new recorder replaces the previous one for all later events; nothing from earlier
        // calls is kept.
        this.iSharjahEvent = iSharjahEvent;
    }

    /**
     *
     * 首页页面曝光事件 内购首页页面曝光
     *
     * @param pageId
     * @param event
     */
    public void recordHomePageShow(String pageId, SharjahEvent event) {
        // event must not be null here, since toMap() is called on it directly; only the
        // click-feedback method accepts null.
        iSharjahEvent.recordEvent(EVENT_HOME_PAGE_SHOW, new String[]{pageId}, event.toMap());
    }

    /**
     * 首页内购按钮点击事件
     *
     * @param pageId
     * @param event
     */
    public void recordHomeItemClick(String pageId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK, new String[]{pageId}, event.toMap());
    }

    /**
     * 组合商品曝光事件
     *
     * @param iapDetails
     */
    public void recordPurchasedShow(Map<String, String> iapDetails) {
        // The path is always the single entry 首页 (home page), and the caller's map is passed on as
        // given.
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_PURCHASED_SHOW, new String[]{"首页"}, iapDetails);
    }

    /**
     * 首页按钮点击反馈事件
     *
     * @param pageId
     * @param event
     */
    public void recordHomeItemClickFeedback(String pageId, SharjahEvent event) {
        // A null event is sent as an empty map instead of failing.
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK_FEEDBACK, new String[]{pageId}, event != null ? event.toMap() : new HashMap<>());
    }

    /**
     * 支付成功事件
     *
     * @param iapId
     * @param event
     */
    public void recordPaySuccess(String iapId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_SUCCESS, new String[]{iapId}, event.toMap());
    }

    /**
     * 支付失败事件
     *
     * @param iapId
     * @param event
     */
    public void recordPayFail(String iapId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_FAIL, new String[]{iapId}, event.toMap());
    }

    /**
     * 购物车曝光事件
     *
     * @param iapId
     * @param event
     */
    public void recordDetailShow(String iapId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_SHOW, new String[]{iapId}, event.toMap());
    }

    /**
     * 内购详情页点击
     *
     * @param path
     * @param event
     */
    public void recordDetailClick(String[] path, Map<String, String> event) {
        // Unlike the other methods, the caller supplies the full key path and the raw map.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK, path, event);
    }

    /**
     * 内购详情页买按钮点击反馈
     *
     * @param event
     */
    public void recordDetailClickFeedback(SharjahEvent event) {
        // No key path is built here; null is passed to the recorder as keys.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK_FEEDBACK, null, event.toMap());
    }

    /**
     * 首界面底部下拉框曝光事件
     * @param iapId
     * @param type 底部条的类型
     */
    public void recordBottomShow(String iapId,String type) {
        // Double-brace initialization: an anonymous HashMap subclass whose initializer puts
        // selectType, so the map holds exactly one entry.
        Map<String, String> map = new HashMap<String, String>(){{
            put("selectType",type);
        }};

        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_SHOW, new String[]{iapId}, map);
    }

    /**
     * 首界面底部下拉框点击事件
     * @param iapId
     * @param type 底部条的类型
     */
    public void recordBottomClick(String iapId,String type) {
        Map<String, String> map = new HashMap<String, String>() {{
            put("selectType", type);
        }};
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_CLICK, new String[]{iapId}, map);
    }

    //界面曝光
    private static final String EVENT_HOME_PAGE_SHOW = "内购首页页面曝光";
    //点击操作
    private static final String EVENT_HOME_ITEM_CLICK = "首页内购商品点击";
    //组合商品曝光
    private static final String EVENT_HOME_ITEM_PURCHASED_SHOW = "组合商品";
    //首页点击反馈
    private static final String EVENT_HOME_ITEM_CLICK_FEEDBACK = "首页内购商品点击反馈";
    //支付成功
    private static final String EVENT_KEY_PAY_SUCCESS = "支付成功";
    //支付失败
    private static final String EVENT_KEY_PAY_FAIL = "支付失败";
    //内购详情页曝光
    private static final String EVENT_KEY_DETAIL_SHOW = "内购详情页曝光";
    //内购详情页点击事件
    private static final String EVENT_KEY_DETAIL_CLICK = "内购详情页点击";
    //内购详情页点击反馈事件
    private static final String EVENT_KEY_DETAIL_CLICK_FEEDBACK = "内购详情页点击反馈";
    //内购首界面的底部下拉条曝光事件
    private static final String EVENT_KEY_BOTTOM_SHOW = "底部banner曝光";
    //内购首界面的底部下拉条点击事件
    private static final String EVENT_KEY_BOTTOM_CLICK = "底部banner点击";


    /**
     * No-op recorder used until another is registered; it ignores every argument.
     */
    public static class DefaultShaJia implements ISharjahEvent {

        @Override
        public void recordEvent(String eventId, String[] keys, Map<String, String> data) {

        }
    }
}
