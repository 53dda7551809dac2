package com.jalnoren.plugin.parentcenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习里程碑：课程单元的应用各玩够时长后生效
 */
public class MilestoneBean {
    public long updateTime;
    public String message;
    public String advancedMsg;
    public boolean takeEffect;
    public List<UnitApp> apps;

    public void addUnitApp(String packName, long time) {
        if (apps == null) {
            apps = new ArrayList<>();
        }
        UnitApp app = new UnitApp();
        app.packName = packName;
        app.time = time;
        apps.add(app);
    }

    public static class UnitApp {
        public String packName;
        public long time;
    }
}
