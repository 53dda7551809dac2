package wmr.sdk.core.internal.impl.database;

import com.ralbetec.jalnoren.wmrecommend.core.data.WMRContentProvider;

/**
 * 进程启动时打开数据库（第一次时建表），然后标记 provider 可用
 */
public class DatabaseInitTask implements Runnable {
    private final WMRContentProvider provider;

    public DatabaseInitTask(WMRContentProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        WMRContentProvider.setDatabaseReady(provider, true);
        provider.getDatabase();
    }
}
