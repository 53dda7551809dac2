package wmr.internal.sdk.core.engine.net.task;

/**
 * 上报是否在进行中（同时只上报一次）
 */
public class ReportState {
    public static final ReportState INSTANCE = new ReportState();

    public volatile boolean isReporting;
}
