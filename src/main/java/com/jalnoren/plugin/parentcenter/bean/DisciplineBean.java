package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 一个学科（position 为学科序号 1-5）的课程、单元与应用
 */
public class DisciplineBean {
    public String position;
    public List<Course> course;

    public static class Course {
        public String name;
        public List<Unit> unit;
    }

    public static class Unit {
        public List<AppBean> app;
    }
}
