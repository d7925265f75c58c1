/*
 * Builds a dependency graph of async tasks between a fixed start task and a fixed finish task,
 * then runs it from the start task. Launch tasks must be added first, then the DependencyRules
 * that name them, then startExecute; a rule naming a task not yet added throws. Each task's
 * duration goes into a cost map seeded from the previous run's saved costs. When the finish task
 * completes, the total elapsed time is reported and the map is saved back.
 */
package com.taobao.selvodor.taskmanager;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.diandian.util.TaoLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SelvodorAsyncTaskExecuter {
    public static final String TAG = "SelvodorAsyncTaskExecuter";
    private long mStartTime;

    private long mFinishTime;
    /**
     * Maps a task identifier to its last run duration in milliseconds. It seeds each task's cost
     * and is updated by the per-task finish listeners.
     */
    private ConcurrentHashMap<String, Integer> mTaskCostMap;
    /**
     * Maps an identifier to its wrapper task. Only the LaunchTask overload fills it; it is used to
     * reject duplicates and to resolve the names in rules.
     */
    private Map<String, SelvodorAsyncTask> mLaunchTaskMap;
    private SelvodorAsyncTask mStartTask;
    private SelvodorAsyncTask mFinishTask;

    private OnTasksSetListener mListener;
    public void setTasksSetListener(OnTasksSetListener listener){
        mListener = listener;
    }


    public   SelvodorAsyncTaskExecuter(){
        // Any exception while loading or copying the saved costs leaves the map null, and the
        // empty map below is used instead.
        try{
            Map<String, Integer> map = (Map<String, Integer>)TaskUtils.getLastTaskCostMap();
            mTaskCostMap = new ConcurrentHashMap<String, Integer>(map);
        }catch (Exception e){

        }

        if(mTaskCostMap ==null){
            mTaskCostMap  = new ConcurrentHashMap<String, Integer>();
        }

        mLaunchTaskMap = new HashMap<String,SelvodorAsyncTask>();

        mStartTask = new DefaultStartTask();
        mFinishTask = new DefaultFinishTask();
        mFinishTask.addOnTaskFinishListener(new SelvodorAsyncTask.OnTaskFinishListener() {
            @Override
            public void onTaskFinished(String taskIdentifer, long cosTime) {
                // Total time runs from startExecute to the finish task's completion. For example,
                // a start at 1000 and a finish at 1450 report 450.
                mFinishTime = System.currentTimeMillis();
                if(mListener!=null){
                    mListener.onTasksSetFinish(mFinishTime-mStartTime);
                }
                TaoLog.Logd(TAG,"Complete Tasks Run :"+String.valueOf(mFinishTime - mStartTime));
                TaskUtils.updateTaskCostMap(mTaskCostMap);
            }
        });

    }


    private int getTaskLastCost(String taskIdentifer){
        if (mTaskCostMap.containsKey(taskIdentifer)) {
            return mTaskCostMap.get(taskIdentifer);
        }
        return 0;
    }



    public void addTask(final SelvodorAsyncTask task){

        // A task with ancestors is hung below each of them, and each of those ancestors is
        // detached from the finish task. A task without ancestors is placed between start and
        // finish.
        if(!task.getAncestors().isEmpty()) {
            Iterator<SelvodorAsyncTask> iterator = task.getAncestors().iterator();
            while (iterator.hasNext()) {
                SelvodorAsyncTask depTemp = iterator.next();
                mFinishTask.removeAncestor(depTemp);
                depTemp.addDescendent(task);
            }
        }
        else {
            mStartTask.addDescendent(task);
            task.addDescendent(mFinishTask);
        }
        // Seeds the task's cost with its last recorded duration, or 0 when it has none; the sort
        // comparator uses this as its last tie-breaker.
        task.setCostTime(getTaskLastCost(task.getTaskIdentifer()));
        task.addOnTaskFinishListener(new SelvodorAsyncTask.OnTaskFinishListener() {
            @Override
            public void onTaskFinished(String taskIdentifer, long cosTime) {
                // The duration is narrowed to int because preferences store it as an int.
                mTaskCostMap.put(taskIdentifer, (int)cosTime);
                if(mListener!=null){
                    mListener.onTaskFinish(taskIdentifer);
                }
            }
        });
    }


    public void addTask(final LaunchTask launchTask){
        TaoLog.Logd(TAG,"add LaunchTask:"+launchTask.identifier);
        // Identifiers must be unique, because rules look tasks up by them.
        if(mLaunchTaskMap.containsKey(launchTask.identifier)){
            throw new RuntimeException("do not add duplicate task:"+launchTask.identifier);
        }
        SelvodorAsyncTask task = new SelvodorAsyncTask() {
            @Override
            public String getTaskIdentifer() {
                return  launchTask.identifier;
            }
            @Override
            public void run(Application application) {
                launchTask.runInternal(application);
            }
        };

        task.setPriority(launchTask.priority);

        mStartTask.addDescendent(task);
        task.addDescendent(mFinishTask);
        task.setCostTime(getTaskLastCost(task.getTaskIdentifer()));
        task.addOnTaskFinishListener(new SelvodorAsyncTask.OnTaskFinishListener() {
            @Override
            public void onTaskFinished(String taskIdentifer, long cosTime) {
                mTaskCostMap.put(taskIdentifer, (int)cosTime);
                if(mListener!=null){
                    mListener.onTaskFinish(taskIdentifer);
                }
            }
        });
        mLaunchTaskMap.put(launchTask.identifier,task);
    }


    public void addRules(DependencyRule rule){
        String baseIdentifer = rule.getBaseTask();
        // A rule can only refer to tasks already added through the LaunchTask overload.
        if(TextUtils.isEmpty(baseIdentifer)||!mLaunchTaskMap.containsKey(baseIdentifer)){
            throw new RuntimeException("the DependencyRule base task "+baseIdentifer+" is illegal or not found, did you add it?");
        }
        SelvodorAsyncTask baseTask = mLaunchTaskMap.get(baseIdentifer);
        List<String> depList = rule.getDepList();
        if(depList!=null&&depList.size()>0){
            for (String depIdentifer:depList) {
                if(!mLaunchTaskMap.containsKey(depIdentifer)) {
                    throw new RuntimeException("the DependencyRule dep task "+depIdentifer+" is not found, did you add it?");
                }
                SelvodorAsyncTask depTask = mLaunchTaskMap.get(depIdentifer);
                // For base B with dep A, A's link to the finish task is dropped and B becomes A's
                // descendant, so the finish task is reached through B.
                mFinishTask.removeAncestor(depTask);
                depTask.addDescendent(baseTask);
                depTask.increasePathCount();
                // The remove-then-add pair leaves the finish task as a descendant of the base task
                // after each dependency is wired.
                baseTask.removeDescendent(mFinishTask);
                baseTask.addDescendent(mFinishTask);
            }
        }
    }

    public void startExecute(Application application){
        TaoLog.Logd(TAG,"start execute");
        if(mListener!=null){
            mListener.onTasksSetStart();
        }
        // The start time is taken after the start callback; the finish listener subtracts it to
        // get the total.
        mStartTime = System.currentTimeMillis();
        mStartTask.start(application);
    }

}
