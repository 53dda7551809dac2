package a.a.a.a.a.b;

/**
 * 退出时的保底：上传 3 秒内没有结束（例如另一次上报还在进行）也通知退出
 */
public class ExitReportRunnable implements Runnable {
    private final StatsReporter statsReporter;

    public ExitReportRunnable(StatsReporter statsReporter) {
        this.statsReporter = statsReporter;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        statsReporter.notifyExit();
    }
}
