/*
 * Sorts tasks with TaskComparator and keeps task costs in the private SharedPreferences file
 * "taskCost", one int entry per task name, so the next launch can reuse them.
 */
package com.taobao.selvodor.startup;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskUtils {
    /**
     * One comparator is shared; it keeps no state, so reuse across sorts is harmless.
     */
    private static Comparator<AsyncTask2> COMPARATOR = new TaskComparator();

    public static void sortTasks(List<AsyncTask2> asyncTasks) {
        // Lists with zero or one task are already in order.
        if (asyncTasks.size() > 1) {
            Collections.sort(asyncTasks, COMPARATOR);
        }
    }

    public static void saveTaskCosts(ConcurrentHashMap<String, Integer> taskCosts) {
        SharedPreferences preferences = GlobalConfig.getApplication().getSharedPreferences("taskCost",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Keys are only added or overwritten, never removed, so names missing from this run keep
        // their values from earlier runs.
        for (Map.Entry<String, Integer> entry : taskCosts.entrySet()) {
            TaoLog2.debugTagged("TaskUtils", "update task cost:" + entry.getKey() + "-" + entry.getValue());
            editor.putInt(entry.getKey(), entry.getValue());
        }
        // apply commits in memory at once and writes to disk in the background, so the completing
        // callback does not wait on storage.
        editor.apply();
    }

    public static Map<String, ?> loadTaskCosts() {
        SharedPreferences preferences = GlobalConfig.getApplication().getSharedPreferences("taskCost",
                Context.MODE_PRIVATE);
        // Returns every stored entry whatever its type; AsyncTaskExecutor copies it into an
        // Integer map and falls back to an empty map on failure.
        Map<String, ?> allEntries = preferences.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            TaoLog2.debugTagged("TaskUtils", "get task cost:" + entry.getKey() + "-" + entry.getValue());
        }
        return allEntries;
    }
}
