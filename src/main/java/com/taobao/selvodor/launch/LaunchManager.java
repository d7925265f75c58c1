/*
 * Drives app startup in two phases tied to the Application lifecycle. attachBaseContext runs the
 * priority-0 tasks. onCreate runs priority 1 synchronously, then priority 2 through a
 * dependency-aware executor, and then registers an activity lifecycle tracker. A config must be
 * set first, and each phase runs at most once because of its status field.
 */
package com.taobao.selvodor.launch;

import android.app.Application;
import android.util.Log;

import com.briretec.client.privacy.PrivacyReflector;
import com.taobao.selvodor.startup.AsyncTaskExecutor;
import com.taobao.selvodor.startup.DependencyRule;
import com.taobao.selvodor.startup.TaskCostListener;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.utils.SystemUtils;

import java.util.LinkedList;

public class LaunchManager {
    private static LaunchManager instance = null;

    Application app;
    LaunchConfig config;

    /**
     * Status values: 0 means not started, 1 means started, and 2 is set by AsyncTaskListener when
     * the asynchronous tasks report their total cost.
     */
    int createStatus = 0;
    int attachStatus = 0;

    private LaunchManager(Application app) {
        this.app = app;
    }

    /**
     * Only the first call creates the instance; the application passed on later calls is ignored.
     */
    public static LaunchManager getInstance(Application app) {
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new LaunchManager(app);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has been called.
     */
    public static LaunchManager peekInstance() {
        return instance;
    }

    public LaunchManager setConfig(LaunchConfig config) {
        this.config = config;
        return this;
    }

    public LaunchConfig getConfig() {
        return config;
    }

    public boolean isReady() {
        return createStatus == 2;
    }

    public void attachBaseContext() {
        if (config == null) {
            throw new RuntimeException("launchConfig MUST be set before attachBaseContext.");
        }
        Log.d("LaunchManager", "attachBaseContext:" + "initStatus=" + attachStatus
                + " process:" + SystemUtils.getAppInfo(app));
        // A repeat call returns without rerunning tasks, even while attachStatus is still 1.
        if (attachStatus != 0) {
            return;
        }
        attachStatus = 1;

        if (config.getTasks(0) != null) {
            for (LaunchTask task : config.getTasks(0)) {
                task.launch(app);
            }
        }
        TimeTracker.getInstance().middle("init", "attachBaseContext finished");
    }

    public void onCreate() {
        if (config == null) {
            throw new RuntimeException("launchConfig MUST be set before onCreate.");
        }
        Log.d("LaunchManager", "onCreate:" + "initStatus=" + createStatus
                + " process:" + SystemUtils.getAppInfo(app));
        if (createStatus != 0) {
            return;
        }
        createStatus = 1;

        PrivacyReflector.initAnalyticsFields(app);
        // 放最前
        if (config.getTasks(1) != null) {
            for (LaunchTask task : config.getTasks(1)) {
                task.launch(app);
            }
        }
        TimeTracker.getInstance().middle("init", "sync finished");

        // 异步
        LinkedList<LaunchTask> asyncTasks = config.getTasks(2);
        // isReady only turns true once the executor reports its total cost through
        // AsyncTaskListener.
        runAsyncTasks(asyncTasks, new AsyncTaskListener(this));

        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    /**
     * Hands every task to the executor and turns each declared dependency into its own rule, e.g.
     * a task depending on A and B yields two single-dependency rules. A null list, meaning no
     * priority-2 tasks, does nothing and leaves isReady false.
     */
    final void runAsyncTasks(LinkedList<LaunchTask> tasks, TaskCostListener listener) {
        if (tasks == null) {
            return;
        }
        AsyncTaskExecutor asyncTaskExecutor = new AsyncTaskExecutor();
        for (LaunchTask task : tasks) {
            asyncTaskExecutor.addTask(task);
            if (task.dependencies != null && task.dependencies.size() > 0) {
                for (String dependency : task.dependencies) {
                    asyncTaskExecutor.addDependency(new DependencyRule().setBaseTask(task.taskName).addDepTasks(new String[]{dependency}));
                }
            }
        }
        asyncTaskExecutor.setListener(listener);
        asyncTaskExecutor.execute(app);
    }
}
