package a.a.a.a.a.b;

/**
 * 推荐 SDK 运行时的应用信息（init 时由 WMRConfig 填写）
 */
public class AppConfig2 {
    private static final AppConfig2 INSTANCE = new AppConfig2();

    public int sourceAppId;
    public int runEnvironment;
    /**
     * 1：Google 渠道
     */
    public int channelType;
    public int appID;
    public int marketJumpType;
    public long activationTime;
    public String channel;
    public String packageName;
    public String versionName;
    public boolean huaweiSilentDownload;
    public boolean oppoSilentDownload;

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    /**
     * Google 渠道不直接下载安装包，只跳市场
     */
    public boolean isDisableDownloadApk() {
        return channelType == 1;
    }
}
