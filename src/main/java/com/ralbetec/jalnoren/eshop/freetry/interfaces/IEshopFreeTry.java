/*
 * Contract for one way of letting a user try shop content without paying: whether it is offered,
 * starting a try for a module, handling the reward afterwards, and exposing its UI state and try
 * type code.
 */
package com.ralbetec.jalnoren.eshop.freetry.interfaces;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;

import kotlin.jvm.functions.Function1;

public interface IEshopFreeTry {

    @interface FreeTypeType {
        int NONE = -1;// 不支持试玩
        int DIRECT = 1;// 直接试玩
        int AD = 2;// 看广告试玩
        int PROP = 3;// 道具试玩
    }

    boolean isSupport();

    boolean freeTry(String modelId);

    void afterReward(String moduleId, String goodId, Function1<Boolean, Void> function);

    EshopStateUiBean getData();

    int getType();

}
