package com.jalnoren.plugin.parentcenter.bean;

/**
 * 应用所属的量化表学科（position）、适龄与课程
 */
public class AppCourseInfoBean {
    public String app_key;
    public String position;
    public String unit_age;
    public String unit_id;
    public String course_id;
    public String subject_id;
    public String is_belongcourse;
}
