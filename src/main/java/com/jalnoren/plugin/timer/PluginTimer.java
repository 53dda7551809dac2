package com.jalnoren.plugin.timer;

import android.content.Context;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.contract.RestTimer;
import com.jalnoren.plugin.timer.usage.TimerManager;
import com.jalnoren.util.ServiceRegistry;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * Timer 模块：使用时长限制，以 "Timer" 注册为 TimerBridge 的服务
 */
public class PluginTimer extends BaseAppModule<RestTimer> implements RestTimer {

    public PluginTimer(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Timer;
    }

    @Override
    public String desc() {
        return "使用时长";
    }

    @Override
    protected RestTimer getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        TimerManager.getInstance().onAppStart();
        ServiceRegistry.instance.register(AppModuleName.Timer, this);
    }

    @Override
    public void intoRest() {
        TimerManager.getInstance().setUsedTimeToLimit();
    }

    @Override
    public void startTime() {
        TimerManager.getInstance().startTimer();
    }

    @Override
    public void stopTime() {
        TimerManager.getInstance().stopTimer();
    }

    @Override
    public String getTimeTip() {
        return TimerManager.getInstance().getRestStatus();
    }

    @Override
    public void resetRestUseTime() {
        TimerManager.getInstance().resetUseTime();
    }

    @Override
    public void tenSecondsIntoRest() {
        TimerManager.getInstance().setUsedTimeNearLimit();
    }

    /**
     * @return 剩余休息分钟（不足一分钟按一分钟），不在休息时为 0
     */
    @Override
    public int getResidualRestTime() {
        int seconds = TimerManager.getInstance().getRestRemaining();
        return seconds < 0 ? 0 : (seconds + 59) / 60;
    }
}
