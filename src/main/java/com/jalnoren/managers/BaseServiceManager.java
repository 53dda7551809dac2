package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.io.File;

/**
 * 基础服务
 */
public class BaseServiceManager {
    private static final BaseServiceManager INSTANCE = new BaseServiceManager();

    public static BaseServiceManager get() {
        return INSTANCE;
    }

    /**
     * 在后台删除缓存目录下的零散文件；子目录属于各自的缓存，保留
     */
    public TaskDisposable removeRubbish() {
        return ThreadManager.run(() -> {
            File[] files = BBHelper.getAppContext().getCacheDir().listFiles(File::isFile);
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        });
    }
}
