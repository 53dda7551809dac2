/*
 * Uploads analysis data and ad data on exit, then ends the process. It exits once both uploads
 * report completion, or when a 4-second fallback timer runs out first. sendData starts both
 * uploads and the timer, and each completion callback sets its flag and calls exit. exit
 * terminates only when both flags are set.
 */
package com.jalnoren.app;

import com.jalnoren.plugins.interfaces.IADSendDataCallback;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CountTimeHelp;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class SendDataWhenExitLogic {
    private final static String TAG = "SendDataWhenExitLogic_TAG";

    private boolean sendAiolosAnalysisOver = false;//数据分析是否发送上传完成
    private boolean sendAdDataOver = false;//广告数据是否发送上传完成
    private boolean isExit = false;//是否已经调用了退出

    private CountTimeHelp countTimeHelp;//最后退出的兜底倒计时，防止接口一直请求不完成

    public void sendData() {
        AiolosAnalysisManager.getInstance().onExit(new IAiolosAnalysis.OnExitListener() {
            @Override
            public void onExit() {
                showLog("发送经分数据结束");
                sendAiolosAnalysisOver = true;
                exit();
            }
        });

        AdBasePao.Companion.sendDataWhenExit(new IADSendDataCallback() {
            @Override
            public void onFinish() {
                showLog("发送广告数据结束");
                sendAdDataOver = true;
                exit();
            }
        });

        // 4 * 1000 = 4000 ms; the timer is created and started only after both uploads have been
        // launched.
        countTimeHelp = CountTimeHelp.newCountDownHelp(4*1000);//兜底4秒，防止无穷无尽的加载
        countTimeHelp.setOnCountListener(new CountTimeHelp.OnCountListener() {
            @Override
            public void onCount(long total, long remaining, long passed, float progress) {

            }

            @Override
            public void onFinish() {
                showLog("兜底倒计时结束");
                // Marks both uploads as done so that exit goes ahead even if neither callback has
                // arrived.
                sendAiolosAnalysisOver = true;
                sendAdDataOver = true;
                exit();
            }
        });
        countTimeHelp.start();
    }

    private void exit() {
        synchronized (this) {
            // The lock makes the check-and-set atomic when callbacks and the timer finish on
            // different threads. isExit ensures System.exit is reached at most once per instance,
            // and clearing the flags stops later callbacks from passing the test.
            if (sendAiolosAnalysisOver && sendAdDataOver && !isExit) {
                sendAiolosAnalysisOver = false;
                sendAdDataOver = false;
                isExit = true;
                // countTimeHelp is still null if both uploads finish synchronously before the
                // timer is created.
                if (countTimeHelp != null) {
                    countTimeHelp.destory();
                }
                showLog("app 执行退出");
                System.exit(0);

            }
        }
    }


    private void showLog(String log) {
        BBLogUtil.d(TAG, log);
    }
}
