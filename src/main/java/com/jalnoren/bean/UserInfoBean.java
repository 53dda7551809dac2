package com.jalnoren.bean;

import java.util.List;

/**
 * 家长中心登录用户信息：手机号、是否付费、宝宝、使用时长设置（每天/工作日/周末）与育儿提醒
 */
public class UserInfoBean {
    public String phone;
    public String is_pay;
    public List<BabyInfoBean> user_baby;
    /**
     * "1"：按工作日/周末设置时长，否则按每天
     */
    public String setting_type;
    public TimeSetting time_setting;
    public RestReminder rest_reminder;

    public static class TimeSetting {
        public UseTime everyday;
        public UseTime workday;
        public UseTime weekend;
    }

    /**
     * 可玩与休息分钟数
     */
    public static class UseTime {
        public String use_time;
        public String rest_time;
    }

    public static class RestReminder {
        public Night night;
        public Alarm alarm;
        public Sitting sitting;
    }

    public static class Night {
        public String status;
        public String getup_time;
        public String sleep_time;
    }

    public static class Alarm {
        public String status;
        public String brush_time;
        public String eat_time;
        public String lunch_time;
    }

    public static class Sitting {
        public String status;
    }
}
