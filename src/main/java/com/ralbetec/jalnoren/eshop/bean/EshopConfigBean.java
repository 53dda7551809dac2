/*
 * Holds one module's launch settings for an in-app purchase: goods and module ids, reward display
 * flags, a free-config key and reward details. Its one derived value, getRewardTips, turns
 * rewardType and rewardTime into a localized string read from the application context's resources;
 * every other member stores or returns a field unchanged.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;

/**
 * 各模块对于内购价格的启动参数信息
 */
public class EshopConfigBean {
    //支付主任务id(批次任务)
    private String goodsId;
    //支付模块id
    private String moduleId;
    //是否显示购买奖励入口(若已配置购买奖励，则显示对应的购买奖励tab)
    private boolean showReward;

    //重置拖拽坐标
    private boolean needClear = true;

    //gamefreeConfig的key
    private String gameFreeConfig;

    /**
     * Expected to hold one of the RewardType codes; any other value makes getRewardTips return an
     * empty string.
     */
    private int rewardType;
    /**
     * Read by getRewardTips only when rewardType is MINUTE, where it fills the number in the
     * minute message.
     */
    private int rewardTime;

    /**
     * Plain stored count; nothing in this class reads it besides its getter.
     */
    private int propsTotalNum;

    public EshopConfigBean() {

    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    /**
     * 购买奖励类型
     */
    @interface RewardType {
        //无奖励
        int NONE = 0;
        //永久解锁
        int FOREVER = 1;
        //限一日解锁
        int DAY = 2;
        //限X分钟
        int MINUTE = 3;
        //只能用一次
        int ONCE = 4;
    }

    /**
     * Chooses the tip with a switch on rewardType; NONE and unmatched values both keep the initial
     * empty string. For example rewardType 3 with rewardTime 15 passes the text "15" as the format
     * argument of eshop_unlock_x_min.
     */
    public String getRewardTips() {
        String rewardTips = "";
        // Resources are fetched before the switch, so this lookup runs even when the result ends
        // up empty.
        Resources resources = BBHelper.getAppContext().getResources();
        switch (rewardType) {
            case RewardType.NONE:
                rewardTips = "";
                break;
            case RewardType.FOREVER:
                rewardTips = resources.getString(R.string.eshop_unlock_forever);
                break;
            case RewardType.DAY:
                rewardTips = resources.getString(R.string.eshop_unlock_one_day);
                break;
            case RewardType.MINUTE:
                // rewardTime is joined to an empty string so the format argument is passed as a
                // String rather than an int.
                rewardTips = resources.getString(R.string.eshop_unlock_x_min,
                        rewardTime + "");
                break;
            case RewardType.ONCE:
                rewardTips = resources.getString(R.string.eshop_unlock_one_time);
                break;
        }
        return rewardTips;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    public String getGameFreeConfig() {
        return gameFreeConfig;
    }

    public void setGameFreeConfig(String gameFreeConfig) {
        this.gameFreeConfig = gameFreeConfig;
    }
}
