package com.jalnoren.plugin.parentcenter.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean;
import com.jalnoren.plugin.parentcenter.bean.WeeklyReportBean;
import com.jalnoren.plugin.parentcenter.callback.TaskCallback;

import java.util.List;

/**
 * 家长中心的设置与学习报告（文件 cf.b）：VARIABLE_* 变量、量化表、周报、课程收藏、里程碑
 */
public class SettingStore extends KeyChainStore {
    public static final SettingStore instance = new SettingStore();

    private SettingStore() {
        super(CF_FILE_NAME);
    }

    public WeeklyReportBean getWeeklyReport() {
        String json = getValue(WEEKLY_REPORT_KEY, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, WeeklyReportBean.class);
    }

    public void saveWeeklyReport(WeeklyReportBean report) {
        putValue(WEEKLY_REPORT_KEY, report == null ? "" : new Gson().toJson(report));
    }

    public List<QuantitativeTableBean> getQuantitativeTables() {
        String json = getValue(QUANTITATIVE_TABLE_KEY, "");
        return TextUtils.isEmpty(json) ? null : new Gson().<List<QuantitativeTableBean>>fromJson(json,
                new TypeToken<List<QuantitativeTableBean>>() {
                }.getType());
    }

    public void saveQuantitativeTable(List<QuantitativeTableBean> tables) {
        putValue(QUANTITATIVE_TABLE_KEY, new Gson().toJson(tables));
    }

    /**
     * 清空课程收藏，完成后执行 callback（可为 null）
     */
    public void clearSubscription(TaskCallback callback) {
        putValue(COLLECTION_COURSE_KEY, "");
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * 清空学习报告（量化表、周报、里程碑），完成后执行 callback（可为 null）
     */
    public void clearReport(TaskCallback callback) {
        putValue(QUANTITATIVE_TABLE_KEY, "");
        putValue(WEEKLY_REPORT_KEY, "");
        putValue(MILESTONE_KEY, "");
        if (callback != null) {
            callback.run();
        }
    }
}
