package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 个性化课程表：五款应用，updateTime 为生成它的周报起始时间（秒）
 */
public class PersonalizedCourseBean {
    public List<PersonalizedCourseAppBean> list;
    public long updateTime;
}
