/*
 * Describes one unlock entry for a module: its id, an unlock type code from UnlockType, and for
 * try-play a GameFreeConfigBean read from the JSON key freeConfig. Two factory methods build it,
 * one from a type code alone and one that always marks the entry as try-play.
 */
package com.ralbetec.jalnoren.eshop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：解锁入口实体类
 */

public class EshopUnlockBean {
    private String moduleId;
    /**
     * Gson maps the JSON field freeConfig onto this unLockConfig field.
     */
    @SerializedName("freeConfig")
    private GameFreeConfigBean unLockConfig;
    private int unLockType;

    /**
     * 解锁类型
     * 0vip，1购买过魔块，2限时免费，3试玩
     */
    public @interface UnlockType {
        int VIP = 0;
        int ALREADY_BUY = 1;
        int LIMIT_FREE = 2;
        int FREE_TRY = 3;
    }

    /**
     * Leaves unLockConfig null and stores type as given, without checking it against UnlockType.
     */
    public static EshopUnlockBean create(int type, String moduleId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        bean.unLockType = type;
        bean.moduleId = moduleId;
        return bean;
    }

    public static EshopUnlockBean create(GameFreeConfigBean config, String moduleId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        bean.setUnLockConfig(config);
        // The type is fixed to FREE_TRY (3), whatever the passed config contains.
        bean.setUnLockType(UnlockType.FREE_TRY);
        bean.setModuleId(moduleId);
        return bean;
    }

    public void setUnLockConfig(GameFreeConfigBean unLockConfig) {
        this.unLockConfig = unLockConfig;
    }

    public void setUnLockType(int unLockType) {
        this.unLockType = unLockType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
