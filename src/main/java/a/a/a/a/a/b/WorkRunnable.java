package a.a.a.a.a.b;

/**
 * init 时读取已安装应用
 */
public class WorkRunnable implements Runnable {
    private final InstalledPackageCache cache;

    public WorkRunnable(InstalledPackageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.load();
    }
}
