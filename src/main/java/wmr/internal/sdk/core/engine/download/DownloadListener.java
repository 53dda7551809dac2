package wmr.internal.sdk.core.engine.download;

public interface DownloadListener {
    void onSuccess();

    void onFail(String errorCode, String errorMsg);
}
