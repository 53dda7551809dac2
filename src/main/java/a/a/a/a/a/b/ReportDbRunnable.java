package a.a.a.a.a.b;

import a.a.a.a.a.c.b.DownloadDatabase;

/**
 * init 时清理 report_data 中 7 天前的统计（不再上传）
 */
public class ReportDbRunnable implements Runnable {
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final StatsReporter statsReporter;

    public ReportDbRunnable(StatsReporter statsReporter) {
        this.statsReporter = statsReporter;
    }

    @Override
    public void run() {
        try {
            statsReporter.resolver().delete(DownloadDatabase.getInstance().reportDataUri, "time<?",
                    new String[]{String.valueOf(System.currentTimeMillis() - KEEP_MILLIS)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
