/*
 * Runs registered startup steps one at a time, in order of falling priority, where each step is an
 * IStartProcess found by its tag. startProcess copies the ordered tags and starts the first step.
 * A step that returns true from startProcess holds the chain until it calls markDone with its own
 * tag. A step that returns false is passed over at once. The next step's markStart then calls
 * stopProcess on the step before it. hasDone turns true once no tags are left.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartProcessManager {
    private static StartProcessManager INSTANCE = new StartProcessManager();

    public static StartProcessManager getInstance() {
        return INSTANCE;
    }

    private List<String> startProcessList ;
    /**
     * Tag to step; the list above holds only tags, so any step run must have its tag in this map.
     */
    private Map<String, IStartProcess> startProcessMap ;

    private List<String> curStartProcessList;

    private IStartProcess preProcess;
    private String curProcessTag;
    private boolean hasDone;

    public StartProcessManager() {
        startProcessList = new ArrayList<>();
        startProcessMap = new HashMap<>();
        hasDone = false;
    }


    public synchronized void addProcess(IStartProcess startProcess) {
        if (startProcess == null || TextUtils.isEmpty(startProcess.getTag())) {
            //启动流程不能为空
            if (BBHelper.isDebug()) throw new RuntimeException("启动流程不能为空");
            return;
        }
        if (startProcessMap == null) {
            startProcessMap = new HashMap<>();
        }
        startProcessMap.put(startProcess.getTag(), startProcess);

        if (startProcessList == null) {
            startProcessList = new ArrayList<>();
        }

        boolean add = false;

        for (int i = 0; i < startProcessList.size(); i++) {
            String currentProcessTag = startProcessList.get(i);

            IStartProcess currentProcess = startProcessMap.get(currentProcessTag);
            // Inserted before the first step of strictly lower priority, so equal priorities keep
            // registration order: priorities 5 then 10 give [10, 5]. Adding a tag again replaces
            // the step in the map but puts the tag in the list a second time.
            if (startProcess.getPriority() > currentProcess.getPriority()) {
                startProcessList.add(i, startProcess.getTag());
                add = true;
                break;
            }
        }

        if (!add) {
            startProcessList.add(startProcess.getTag());
        }
    }

    /**
     * 启动流程是否已执行完成
     */
    public boolean hasDone() {
        return hasDone;
    }


    public void startProcess(Activity activity, Bundle bundle) {
        hasDone = false;
        curProcessTag = null;
        preProcess = null;

        // A copy is consumed, so the registered order stays intact and the chain can be run again.
        curStartProcessList = new ArrayList<>(startProcessList);
        next(activity, bundle);
    }

    private void next(Activity activity, Bundle bundle) {
        if (curStartProcessList == null || curStartProcessList.size() == 0) {
            hasDone = true;
            return;
        }
        curProcessTag = curStartProcessList.remove(0);
        // The step is taken off the queue before it starts, so curProcessTag always names the step
        // now running or waiting.
        if (!startProcessMap.get(curProcessTag).startProcess(activity, bundle)) {
            //如果启动流程未启动，则执行下一个
            next(activity, bundle);
        }
    }

    /**
     * 执行下一个启动进程
     */
    public void markDone(String processTag, Activity activity, Bundle bundle) {
        if (!TextUtils.equals(curProcessTag, processTag)) {
            //不是当前流程，不执行
            return;
        }

        // Kept so the next step's markStart can stop this one; a step that returned false is never
        // stored here.
        preProcess = startProcessMap.get(curProcessTag);
        next(activity, bundle);
    }


    /**
     * 执行下一个启动进程
     */
    public void markDone(IStartProcess startProcess, Activity activity, Bundle bundle) {
        if (startProcess == null) {
            return;
        }
        if (!TextUtils.equals(curProcessTag, startProcess.getTag())) {
            //不是当前流程，不执行
            return;
        }

        markDone(startProcess.getTag(), activity, bundle);
    }

    /**
     * 结束前一个流程
     */
    public void markStart(String processTag) {
        try {

            if (!TextUtils.equals(curProcessTag, processTag)) {
                //不是当前流程，不执行
                return;
            }
            markStart(startProcessMap.get(processTag));
        } catch (NullPointerException e) {
        }

    }


    /**
     * 结束前一个流程
     */
    public void markStart(IStartProcess startProcess) {
        if (startProcess == null) {
            return;
        }
        if (!TextUtils.equals(curProcessTag, startProcess.getTag())) {
            //不是当前流程，不执行
            return;
        }

        // Nothing to stop for the first step, or when the previous step was already stopped and
        // cleared.
        if (preProcess == null) {
            return;
        }
        try {
            preProcess.stopProcess();
            preProcess = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
