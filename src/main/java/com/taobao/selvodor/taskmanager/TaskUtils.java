/*
 * Orders task lists and keeps per-task durations between runs in the taskCost preferences file.
 * The executer loads the saved map when it is built and writes it back when the finish task
 * completes. The comparator uses those durations as its last tie-breaker.
 */
package com.taobao.selvodor.taskmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskUtils {

    private static final String TAG = "TaskUtils";

    // Higher priority first, then more descendents, then longer last cost
    private static Comparator<SelvodorAsyncTask> mComparator = new Comparator<SelvodorAsyncTask>() {
        @Override
        public int compare(SelvodorAsyncTask o1, SelvodorAsyncTask o2) {
            // Each comparison subtracts the first task's value from the second's, so larger values
            // sort earlier. For example, priorities 5 and 3 give 3 - 5 = -2, which puts the
            // priority-5 task first.
            return o1.getPriority() == o2.getPriority() ?
                    (o1.getDescendentsCount() == o2.getDescendentsCount()?
                            (int)(o2.getCostTime() - o1.getCostTime()) :
                            o2.getDescendentsCount() - o1.getDescendentsCount()) :
                    o2.getPriority() - o1.getPriority();
        }
    };


    public static void sort(List<SelvodorAsyncTask> tasks){
        // Lists of zero or one task are left unchanged.
        if(tasks.size() > 1) {
            Collections.sort(tasks,mComparator);
        }
    }

    public static void updateTaskCostMap(ConcurrentHashMap<String, Integer> costMap){

        SharedPreferences sp = GlobalConfig.getApplication().getSharedPreferences("taskCost", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Integer> entry: costMap.entrySet()) {
            TaoLog.Logd(TAG,"update task cost:"+entry.getKey()+"-"+entry.getValue());
            // Each cost is stored as an int keyed by task identifier, and apply() writes to disk
            // asynchronously.
            editor.putInt(entry.getKey(),entry.getValue());
        }
        editor.apply();
    }

    public static Map<String,?> getLastTaskCostMap(){
        SharedPreferences sp = GlobalConfig.getApplication().getSharedPreferences("taskCost", Context.MODE_PRIVATE);
        // Values are typed as unknown because preferences can hold any type; the executer casts
        // the result to a map of Integer values.
        Map<String,?> map =  sp.getAll();
        for (Map.Entry<String, ?> entry: map.entrySet()) {
            TaoLog.Logd(TAG,"get task cost:"+entry.getKey()+"-"+entry.getValue());
        }
        return map;
    }
}
