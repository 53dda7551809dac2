package wmr.internal.sdk.core.engine.logic;

import a.a.a.a.a.b.StatsReporter;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;

/**
 * 在工作线程里记一条统计
 */
public class StatsReportTask implements Runnable {
    private final StatsReporter statsReporter;
    private final RecommendsBean bean;
    private final StatsBean statsBean;
    private final boolean isClick;

    public StatsReportTask(StatsReporter statsReporter, RecommendsBean bean, StatsBean statsBean, boolean isClick) {
        this.statsReporter = statsReporter;
        this.bean = bean;
        this.statsBean = statsBean;
        this.isClick = isClick;
    }

    @Override
    public void run() {
        if (isClick) {
            statsReporter.reportClickStats(bean, statsBean);
        } else {
            statsReporter.reportStats(bean, statsBean);
        }
    }
}
