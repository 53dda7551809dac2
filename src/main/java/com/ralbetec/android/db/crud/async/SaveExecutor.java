package com.ralbetec.android.db.crud.async;

/**
 * 异步保存：submit 交入任务，execute 在后台线程执行
 */
public class SaveExecutor {
    private Runnable pendingTask;

    public void submit(Runnable task) {
        pendingTask = task;
    }

    public void execute() {
        if (pendingTask != null) {
            new Thread(pendingTask).start();
        }
    }
}
