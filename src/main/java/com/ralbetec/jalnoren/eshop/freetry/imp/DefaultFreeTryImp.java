/*
 * Fallback strategy: shows UI type 4, refuses every free try, ignores afterReward (so the result
 * function is never called), reports type -1 and says it is unsupported.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopUiCreator;

import kotlin.jvm.functions.Function1;

/**
 * Description: 默认模式处理
 * <p>
 */
public class DefaultFreeTryImp implements IEshopFreeTry {

    @Override
    public EshopStateUiBean getData() {
        return EshopUiCreator.getUi(4);
    }

    @Override
    public boolean freeTry(String goodsId) {
        return false;
    }

    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardFun) {

    }


    @Override
    public int getType() {
        return -1;
    }

    @Override
    public boolean isSupport() {
        return false;
    }
}
