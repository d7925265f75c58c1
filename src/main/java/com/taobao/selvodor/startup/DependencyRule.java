/*
 * Holds one base task name and the ordered, duplicate-free names of tasks it waits for, built with
 * chained setters and read by AsyncTaskExecutor.addDependency.
 */
package com.taobao.selvodor.startup;

import java.util.ArrayList;
import java.util.List;

public class DependencyRule {
    /**
     * May stay null, in which case addDependency throws.
     */
    private String baseTask;
    private List<String> depTasks = new ArrayList<>();

    /**
     * 设置依赖其他任务的 baseTask
     * 
     * @param baseTaskName baseTask
     * @return DependencyRule
     */
    public DependencyRule setBaseTask(String baseTaskName) {
        baseTask = baseTaskName;
        return this;
    }

    /**
     * 添加 baseTask 所依赖的任务，重复的任务名会被忽略
     * 
     * @param taskNames 其他任务
     */
    public DependencyRule addDepTasks(String... taskNames) {
        // Passing no names leaves the list unchanged; names already present, including earlier
        // ones in the same call, are skipped.
        for (String taskName : taskNames) {
            if (!depTasks.contains(taskName)) {
                depTasks.add(taskName);
            }
        }
        return this;
    }

    public String getBaseTask() {
        return baseTask;
    }

    public List<String> getDepTasks() {
        return depTasks;
    }
}
