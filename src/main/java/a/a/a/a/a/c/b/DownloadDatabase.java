package a.a.a.a.a.c.b;

import android.net.Uri;

/**
 * WMRContentProvider 中各表的地址（init 时按宿主包名设置）
 */
public class DownloadDatabase {
    private static final DownloadDatabase INSTANCE = new DownloadDatabase();

    public Uri reportDataUri;
    public Uri reportMultiDataUri;
    public Uri downloadDataUri;

    public static DownloadDatabase getInstance() {
        return INSTANCE;
    }
}
