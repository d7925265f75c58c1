/*
 * Builds a graph of launch tasks between one shared start task and one shared finish task, then
 * runs it by submitting the start task. Costs saved from an earlier launch are loaded at
 * construction and given to each task wrapper, whose TaskCostCallback records the new cost as the
 * task completes. The finish task's ExecutorCompleteCallback reports the total time and saves all
 * costs. Every task must be added with addTask before a DependencyRule names it, and execute comes
 * last.
 */
package com.taobao.selvodor.startup;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.diandian.util.TaoLog2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按依赖关系执行启动任务，并记录每个任务的耗时。
 * 
 * @see AsyncTask2
 */
public class AsyncTaskExecutor {

    /**
     * Set by execute and by ExecutorCompleteCallback; their difference is the total time reported
     * to the listener.
     */
    long startTime;
    long endTime;
    /**
     * Task name to last recorded cost; filled by TaskCostCallback as tasks complete and persisted
     * by ExecutorCompleteCallback.
     */
    ConcurrentHashMap<String, Integer> taskCosts;
    TaskCostListener listener;
    /**
     * Wrappers keyed by task name, used to reject duplicates and to resolve the names in
     * dependency rules.
     */
    private Map<String, AsyncTask2> tasks;
    private AsyncTask2 startTask;
    private AsyncTask2 finishTask;

    public AsyncTaskExecutor() {
        // Any failure while loading or copying the saved costs is swallowed, leaving taskCosts
        // null so the empty map below is used instead.
        try {
            Map<String, Integer> costs = (Map<String, Integer>)TaskUtils.loadTaskCosts();
            taskCosts = new ConcurrentHashMap<>(costs);
        } catch (Exception e) {
            //error, just ignore it
        }
        if (taskCosts == null)
            taskCosts = new ConcurrentHashMap<>();
        tasks = new HashMap<>();
        startTask = new DefaultStartTask();
        finishTask = new DefaultFinishTask();
        // Only the finish task reports overall completion; added tasks get a TaskCostCallback
        // instead.
        finishTask.setCallback(new ExecutorCompleteCallback(this));
    }

    public void setListener(TaskCostListener listener) {
        this.listener = listener;
    }

    /**
     * A name with no saved cost, such as a task never run before, gets cost 0.
     */
    private int getTaskCost(String name) {
        if (taskCosts.containsKey(name))
            return taskCosts.get(name);
        return 0;
    }

    /**
     * @param task LaunchTask
     */
    public void addTask(LaunchTask task) {
        TaoLog2.debugTagged("SelvodorAsyncTaskExecuter", "add LaunchTask:" + task.taskName);
        // Names must be unique because tasks and rules are looked up by name; adding the same name
        // twice throws.
        if (tasks.containsKey(task.taskName)) {
            throw new RuntimeException("do not add duplicate task:" + task.taskName);
        }
        LaunchTaskWrapper taskWrapper = new LaunchTaskWrapper(this, task);
        taskWrapper.setWeight(task.weight);
        // Each new task is first chained after the start task and before the finish task;
        // dependency rules add more links later.
        startTask.addNext(taskWrapper);
        taskWrapper.addNext(finishTask);
        // The cost remembered from an earlier launch is TaskComparator's last tie-breaker after
        // priority and weight.
        taskWrapper.setCost(getTaskCost(taskWrapper.getName()));
        taskWrapper.setCallback(new TaskCostCallback(this));
        tasks.put(task.taskName, taskWrapper);

    }

    /**
     * @param dependency DependencyRule
     */
    public void addDependency(DependencyRule dependency) {
        String baseTaskName = dependency.getBaseTask();
        if (TextUtils.isEmpty(baseTaskName) || !tasks.containsKey(baseTaskName)) {
            throw new RuntimeException(
                    "the DependencyRule base task " + baseTaskName + " is illegal or not found, did you add it?");
        }
        AsyncTask2 baseTask = tasks.get(baseTaskName);
        List<String> depTaskNames = dependency.getDepTasks();
        // A rule with no dependency names changes nothing once its base task is found.
        if (depTaskNames != null && depTaskNames.size() > 0) {
            for (String depTaskName : depTaskNames) {
                // An unknown name throws, but links already made for earlier names in this loop
                // stay in place.
                if (!tasks.containsKey(depTaskName)) {
                    throw new RuntimeException("the DependencyRule dep task " + depTaskName + " is not found, did you add it?");
                }
                AsyncTask2 depTask = tasks.get(depTaskName);
                // Each dependency gets the base task as a successor, and the finish task is
                // registered as waiting on the dependency as well as following the base task.
                finishTask.addPrerequisite(depTask);
                depTask.addNext(baseTask);
                depTask.prepare();
                baseTask.setTail(finishTask);
                baseTask.addNext(finishTask);
            }
        }
    }

    /**
     * 开始执行任务
     */
    public void execute(Application application) {
        TaoLog2.debugTagged("SelvodorAsyncTaskExecuter", "start execute");
        // Taken before the start task is submitted, so the total covers the whole graph.
        startTime = System.currentTimeMillis();
        startTask.submit(application);
    }
}
