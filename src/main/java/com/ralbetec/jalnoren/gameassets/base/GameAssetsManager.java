/*
 * Default IGameAssets that reports no support and downloads nothing, plus a process-wide holder
 * for the active implementation. get lazily creates this default on first use, and setImpl swaps
 * in another implementation. init on the default only sets hasInit, and setImpl checks that flag
 * so an implementation installed after init still gets initialized. Tasks from checkKeyList and
 * download accept listeners but discard them and do nothing on execute, so no callback ever fires.
 */
package com.ralbetec.jalnoren.gameassets.base;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssets;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssetsTask;
import com.ralbetec.jalnoren.gameassets.base.template.OnCompleteListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnFailureListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnStateUpdateListener;

import java.util.List;

public class GameAssetsManager implements IGameAssets {

    /**
     * Current implementation, replaceable through setImpl; setting it to null makes the next get
     * create a fresh default.
     */
    public static IGameAssets instance;

    /**
     * Set by the default's init and never reset here; setImpl reads it to decide whether the new
     * implementation must be initialized at once.
     */
    public static boolean hasInit;

    /**
     * Synchronized so two threads calling get on first use don't each create a separate default.
     */
    public static synchronized IGameAssets get() {
        if (instance == null) {
            instance = new GameAssetsManager();
        }
        return instance;
    }

    /**
     * Order matters: if init already ran, the new implementation is initialized here; if not, a
     * later get().init() reaches it instead.
     */
    public static void setImpl(IGameAssets iGameAssets) {
        instance = iGameAssets;
        if (hasInit && iGameAssets != null) {
            iGameAssets.init();
        }
    }

    /**
     * Every capability and install check answers false, so callers see every key as unavailable.
     */
    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public boolean isSupport(String key) {
        return false;
    }

    @Override
    public boolean isInstall(String key) {
        return false;
    }

    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public void init() {
        hasInit = true;
    }

    @Override
    public void setOnStateUpdateListener(OnStateUpdateListener listener) {
    }

    /**
     * The key list is never read, so null or empty lists are accepted; the task's getters all
     * return null and contain is false for any key.
     */
    @Override
    public IGameAssetsTask checkKeyList(List<String> keyList) {
        return new IGameAssetsTask() {

            @Override
            public DynamicDownloadInfo getDownloadInfo() {
                return null;
            }

            @Override
            public String getPackName() {
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public String getMessage() {
                return null;
            }

            @Override
            public IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener onStateUpdateListener) {
                return this;
            }

            @Override
            public IGameAssetsTask addOnCompleteListener(OnCompleteListener onCompleteListener) {
                return this;
            }

            @Override
            public IGameAssetsTask addOnFailureListener(OnFailureListener onFailureListener) {
                return this;
            }

            @Override
            public boolean contain(String key) {
                return false;
            }

            @Override
            public void execute() {

            }
        };
    }

    @Override
    public IGameAssetsTask download(String key) {
        // As in checkKeyList, the adders return this so chained calls keep working.
        return new IGameAssetsTask() {

            @Override
            public DynamicDownloadInfo getDownloadInfo() {
                return null;
            }

            @Override
            public String getPackName() {
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public String getMessage() {
                return null;
            }

            @Override
            public IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener onStateUpdateListener) {
                return this;
            }

            @Override
            public IGameAssetsTask addOnCompleteListener(OnCompleteListener onCompleteListener) {
                return this;
            }

            @Override
            public IGameAssetsTask addOnFailureListener(OnFailureListener onFailureListener) {
                return this;
            }

            @Override
            public boolean contain(String key) {
                return false;
            }

            @Override
            public void execute() {

            }
        };
    }

    @Override
    public void pause(String key) {
    }

    @Override
    public void cancel(String key) {
    }

    /**
     * No info or root path exists for any key here, so callers must handle null.
     */
    @Override
    public DynamicDownloadInfo getDownloadInfo(String key) {
        return null;
    }

    @Override
    public String getRootPath(String key) {
        return null;
    }
}
