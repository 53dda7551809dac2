/*
 * Holds a goods free-play switch: a free type (limit-free or trial), a user tag, start and end
 * times, and a JSON string of per-option entries. JsonUtil parses the JSON into FreeConfigBean
 * entries, which are sorted by descending SortIndex. This happens eagerly in setFreeConfig and
 * again on every getFreeConfigList call. getFreeConfig(int) then returns the first cached entry
 * whose mapped type matches, and each entry turns its DemosType string into that type code through
 * getFreeType.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>
 * 商品限免开关配置
 * <p>
 */
public class GoodsFreeConfigBean {
    /**
     * When Gson fills this bean from JSON it writes this field directly without calling
     * setFreeConfig. freeConfigList therefore stays null until getFreeConfigList or setFreeConfig
     * runs, and getFreeConfig(int) returns null before that.
     */
    @SerializedName("freeConfigValue")
    private String freeConfig;
    private int freeType;
    private long startDate;
    private long endDate;
    private int userTag;

    /**
     * Cached, sorted parse of freeConfig, and the only source that getFreeConfig(int) searches.
     */
    private List<FreeConfigBean> freeConfigList;

    /**
     * 限免免费类型
     */
    public @interface FREE_TYPE {
        /**
         * Values of freeType, which isLimitFree and isFreeTry compare against.
         */
        int FREE_TYPE_FREE = 0;//限免
        int FREE_TYPE_TRY = 1;//试玩
    }


    /**
     * Values for userTag: all users, non-members or members.
     */
    public @interface USER_TAG {
        int TAG_ALL = 0;//所有用户
        int TAG_NOT_MEMBER = 1;//非会员
        int TAG_MEMBER = 2;//会员
    }

    public String getFreeConfig() {
        return freeConfig;
    }

    /**
     * Parses the JSON into freeConfigList. A parse failure or a null result leaves an empty list,
     * never null, and the list is then sorted by descending sortIndex (higher first).
     */
    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;
        EshopLogUtil.e("setFreeConfig", freeConfig);
        try {
            List<FreeConfigBean> configBeans = JsonUtil.fromJson(freeConfig, new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType());
            freeConfigList = configBeans != null ? configBeans : new ArrayList<FreeConfigBean>();
        } catch (Exception e) {
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }

        // Sorting and logging happen in setFreeConfigList, which also stores the list.
        setFreeConfigList(freeConfigList);
    }

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }


    /**
     * Parses freeConfig again on every call and replaces the cache with the result, so a caller
     * that mutates the returned list changes later getFreeConfig(int) lookups. A null or empty
     * string returns a new empty list and leaves the cache as it was. A parse failure, including a
     * null parse result that makes the sort throw, stores and returns an empty list.
     */
    public List<FreeConfigBean> getFreeConfigList() {
        if (TextUtils.isEmpty(freeConfig)) {
            return new ArrayList<>();
        }
        try {
            List<FreeConfigBean> configBeans = JsonUtil.fromJson(freeConfig, new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType());
            // Descending order: for example, sortIndex values 2, 9, 5 become 9, 5, 2.
            Collections.sort(configBeans, new Comparator<FreeConfigBean>() {
                @Override
                public int compare(FreeConfigBean o1, FreeConfigBean o2) {
                    //sortindex越大，优先级越高
                    return o2.getSortIndex() - o1.getSortIndex();
                }
            });
            freeConfigList = configBeans;
        } catch (Exception e) {
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }

        return freeConfigList;
    }

    /**
     * Sorts the given list in place after logging it as JSON, then makes it the cache.
     */
    private void setFreeConfigList(List<FreeConfigBean> freeConfigList) {
        EshopLogUtil.e("setFreeConfigValue", JsonUtil.toJson(freeConfigList));
        Collections.sort(freeConfigList, new Comparator<FreeConfigBean>() {
            @Override
            public int compare(FreeConfigBean o1, FreeConfigBean o2) {
                //sortindex越大，优先级越高
                return o2.getSortIndex() - o1.getSortIndex();
            }
        });
        this.freeConfigList = freeConfigList;
    }

    /**
     * Returns the highest-priority entry whose mapped free type equals payType. Returns null when
     * there is no list or no match.
     */
    public FreeConfigBean getFreeConfig(int payType) {
        if (freeConfigList == null) {
            return null;
        }
        // Entries with equal sortIndex keep their JSON order after the stable sort, so the earlier
        // one wins.
        for (FreeConfigBean bean : freeConfigList) {
            if (bean.getFreeType() == payType) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 限免
     */
    public boolean isLimitFree() {
        // An unset freeType is 0, so a bean without that value reads as limit-free.
        return freeType == FREE_TYPE.FREE_TYPE_FREE;
    }

    /**
     * 试玩
     */
    public boolean isFreeTry() {
        return freeType == FREE_TYPE.FREE_TYPE_TRY;
    }


    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * One free-play option from the freeConfigValue JSON array.
     */
    public static class FreeConfigBean {
        @SerializedName("ExchangeAmount")
        private int exchangeAmount;//兑换数量
        @SerializedName("DemosType")
        private String demosType;//兑换类型 1-免费游玩；2-激励广告分享；3-升级成人卡
        @SerializedName("SortIndex")
        private int sortIndex;
        @SerializedName("UnlockTimes")
        private long unlockTimes;
        @SerializedName("UnlockTimesType")
        private int unLockTimeType;
        @SerializedName("MaxFreePlay")
        private int maxFreePlay;

        public int getUnLockTimeType() {
            return unLockTimeType;
        }

        public void setUnLockTimeType(int unLockTimeType) {
            this.unLockTimeType = unLockTimeType;
        }

        public int getMaxFreePlay() {
            return maxFreePlay;
        }

        public void setMaxFreePlay(int maxFreePlay) {
            this.maxFreePlay = maxFreePlay;
        }

        public long getUnlockTimes() {
            return unlockTimes;
        }

        public void setUnlockTimes(long unlockTimes) {
            this.unlockTimes = unlockTimes;
        }

        public String getDemosType() {
            return demosType;
        }

        public void setDemosType(String demosType) {
            this.demosType = demosType;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        public void setExchangeAmount(int exchangeAmount) {
            this.exchangeAmount = exchangeAmount;
        }

        /**
         * Maps DemosType through an intermediate index to the returned code: "1" gives 0 then 1,
         * "2" gives 1 then 2, and "3" gives 2 then 3. Any other string keeps -1 and returns -1. A
         * null demosType makes the string switch throw NullPointerException, which
         * getFreeConfig(int) does not catch.
         */
        public int getFreeType() {
            int type = -1;

            switch (demosType) {
                case "1":
                    type = 0;
                    break;
                case "2":
                    type = 1;
                    break;
                case "3":
                    type = 2;
                    break;
            }

            switch (type) {
                case 0://免费游玩
                    return 1;
                case 1://激励广告分享
                    return 2;
                case 2://升级成人卡
                    return 3;
                default:
                    break;
            }
            return -1;
        }
    }
}
