package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.LogBean;
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean;

import java.util.List;

/**
 * 学习报告页：日志、量化表、周报入口、帮助
 */
public interface LearningLogView {
    void initLogData(List<LogBean> list);

    void initQuantitativeTableData(List<QuantitativeTableBean> list);

    void showAndHideWeekReport(boolean isShow, boolean showAnimation);

    void showLearningLogHelpDialog();
}
