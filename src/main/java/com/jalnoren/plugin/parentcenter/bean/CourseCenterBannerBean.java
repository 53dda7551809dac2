package com.jalnoren.plugin.parentcenter.bean;

/**
 * 课程中心横幅（服务器应答的类型，其字段没有代码读取）
 */
public class CourseCenterBannerBean {
}
