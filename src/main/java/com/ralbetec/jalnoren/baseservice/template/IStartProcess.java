package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动流程：按优先级由高到低执行，完成后通过 StartProcessManager.markDone 进入下一个
 */
public interface IStartProcess {
    int getPriority();

    String getTag();

    void stopProcess();

    /**
     * @return false 表示跳过此流程
     */
    boolean startProcess(Activity activity, Bundle data);
}
