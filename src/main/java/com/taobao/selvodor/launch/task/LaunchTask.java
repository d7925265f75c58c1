/*
 * Base class for startup steps: each subclass supplies execute, and launch decides whether to run
 * it and wraps it in timing and tracing. A task is skipped when it is debugOnly and tracking is
 * off, or when launchMode does not allow the current process. Exceptions from execute are logged
 * and swallowed, so a failing task does not stop the caller, and runs longer than 1000 ms are
 * logged as errors. priority, weight and dependencies are kept for callers, and launch never reads
 * them.
 */
package com.taobao.selvodor.launch.task;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.TimeTracker;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.diandian.util.TaoLog2;
import com.tmall.wireless.common.util.AppStatusCompat;

import java.util.LinkedList;

public abstract class LaunchTask {
    public String taskName;
    public String logTag;
    public int priority = 2;

    public int weight = 5;
    // 2: runs in every process, 1: runs only in the main process, anything else: never runs
    public int launchMode = 1;
    public boolean debugOnly = false;
    public LinkedList<String> dependencies;

    protected LaunchTask() {
        // The default name is the simple class name, so a class Foo gets the log tag
        // "LaunchTask:Foo".
        this.setTaskName(this.getClass().getSimpleName());
    }

    public LaunchTask(String taskName, int priority) {
        this.priority = priority;
        this.setTaskName(taskName);
    }

    private void setTaskName(String taskName) {
        this.taskName = taskName;
        this.logTag = "LaunchTask:" + taskName;
    }

    /**
     * The list is created on first use, so dependencies stays null for a task with none;
     * duplicates are kept, and this is returned for chaining.
     */
    public LaunchTask addDependency(String dependency) {
        if (dependencies == null) {
            dependencies = new LinkedList<>();
        }
        dependencies.add(dependency);
        return this;
    }

    public void launch(Application app) {
        if (!GlobalConfig.enableTracking && debugOnly) {
            TaoLog2.info(logTag, "Skip this task for debugOnly is true");
            return;
        }
        if (launchMode == 2
                || ((launchMode == 1) && AppStatusCompat.isMainProcess(app))) {
            TimeTracker.getInstance().start(logTag);

            // The section opened here is closed in finally, so tracing stays balanced even when
            // execute throws.
            TraceHelper.getInstance().beginSection(logTag);
            try {
                execute(app);
            } catch (Exception e) {
                TaoLog2.error(logTag, "LaunchTask run exception:" + e);
            } finally {
                TraceHelper.getInstance().endSection();
            }

            // Because Exception subclasses are caught above, the timer is still ended and checked
            // when execute fails.
            long delay = TimeTracker.getInstance().end(logTag);
            if (delay > 1000) {
                TaoLog2.error(logTag, "LaunchTask run too long:" + delay + "ms");
            }
        }
    }

    public abstract void execute(Application app);
}
