/*
 * Describes how a game module can be played (free, unlocked with props, or by membership), along
 * with its play counters and unlock expiry. Fields are filled through setters, and getFreeType,
 * isShowUnlockTimeTips and getUnlockTimeTips then derive display decisions from unlockType,
 * unlockTimesType and effectiveTime. getUnlockTimeTips reads app resources, so BBHelper's app
 * context must be available when it runs.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.utils.TimeUtil;

public class GameFreeConfigBean {
    private int usedTimes; //用户已用的游玩次数
    private int maxFreePlay; //	int	免费的总游玩次数
    private int unlockTimes; //用户解锁的游玩次数
    /**
     * 1-免费游玩
     * 2- 需要道具解锁
     * 3- 用户付费
     */
    private int unlockType;
    private String goodsId;

    /*是否锁住*/
    private boolean isLocked;
    //需要道具的数量
    private int needPropsNum;
    //当前游戏的名字
    private String moduleName;
    /**
     * 1:永久 2:每天一次 3:限时（按有效时间计算剩余分钟） 4:单次
     */
    private int unlockTimesType;
    /**
     * 过期时间的绝对时间戳
     */
    private long effectiveTime;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public int getMaxFreePlay() {
        return maxFreePlay;
    }

    public void setMaxFreePlay(int maxFreePlay) {
        this.maxFreePlay = maxFreePlay;
    }

    public int getUnlockTimes() {
        return unlockTimes;
    }

    public void setUnlockTimes(int unlockTimes) {
        this.unlockTimes = unlockTimes;
    }

    public int getUnlockType() {
        return unlockType;
    }

    /**
     * Passes through only the three known unlock types 1, 2 and 3; any other stored value,
     * including the default 0, maps to -1.
     */
    public int getFreeType() {
        switch (unlockType) {
            case 1:
                /*免费*/
                return 1;
            case 2:
                /*道具*/
                return 2;
            case 3:
                /*会员即可*/
                return 3;
        }
        return -1;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }


    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public int getNeedPropsNum() {
        return needPropsNum;
    }


    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    //是否显示提示
    public Boolean isShowUnlockTimeTips() {

        // Tips show only for prop unlocks (unlockType 2), and are suppressed for a time-limited
        // unlock with no expiry set. For example, unlockTimesType 3 with effectiveTime 0 returns
        // false even when unlockType is 2, while unlockTimesType 1 with unlockType 2 returns true.
        if (unlockTimesType == 3 && effectiveTime == 0) {

        } else if (unlockType == 2) {
            return true;
        }
        return false;
    }

    //获取显示文案
    public String getUnlockTimeTips() {
        Resources resources = BBHelper.getAppContext().getResources();
        switch (unlockTimesType) {
            case 1:
                return resources.getString(R.string.eshop_unlock_forever);
            case 2:
                return resources.getString(R.string.eshop_unlock_one_day);
            case 3:
                // Remaining minutes are computed from the absolute expiry timestamp at the moment
                // of the call and inserted as text, so the tip only reflects that moment.
                return resources.getString(R.string.eshop_unlock_x_min, TimeUtil.INSTANCE.getRemainingMinute(effectiveTime) + "");
            case 4:
                return resources.getString(R.string.eshop_unlock_one_time);
        }
        // Unknown unlockTimesType values, including the default 0, yield an empty string rather
        // than null.
        return "";
    }

    public int getUnlockTimesType() {
        return unlockTimesType;
    }

    public void setUnlockTimesType(int unlockTimesType) {
        this.unlockTimesType = unlockTimesType;
    }


    public void setNeedPropsNum(int needPropsNum) {
        this.needPropsNum = needPropsNum;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
