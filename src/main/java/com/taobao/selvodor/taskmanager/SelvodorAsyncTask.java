/*
 * Defines an abstract task that runs on a thread pool only after the tasks it depends on have
 * finished. Links are kept on both sides: mAncestors holds what must finish first, and
 * mDescendents holds what to notify afterwards. start submits a runnable that records timing and
 * state, calls the subclass's run, and then calls notifyFinished. notifyFinished calls
 * onAncestorFinish on each sorted descendant. That removes the finished ancestor from the
 * descendant's list and starts the descendant once the list is empty. After that, the finish
 * listeners are called. increasePathCount pushes a counter up through tasks that have several
 * ancestors.
 */
package com.taobao.selvodor.taskmanager;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 可以根据依赖关系配置优先级的异步任务
 * 每个task直接子类只需要实现run就可以
 * <p/>
 * 使用方法:
 * 继承此类，并在run函数中做对应的工作
 * <p/>
 * 依赖关系:
 * 如果调用了addAncestor函数，那么这个任务就依赖这些任务，会在所有其前置任务执行完后执行
 * 同理，如果你在A任务中调用了addDescendent，添加了b任务，那么b任务依赖了A任务
 */
public abstract class SelvodorAsyncTask implements BaseTask {
    /**
     * When set, each method passes its signature string and arguments to this object and returns
     * its result, skipping its own body.
     */
    public static transient IpChange $ipChange;
    private static final String TAG = "SelvodorAsyncTask";
    /**
     * 任务的基本状态，idle  runing已经开始执行     finished已经执行完毕
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;
    /**
     * Only set and returned in this class; read by getPriority.
     */
    private int mPriority = 0;
    /**
     * 父依赖，表示只有父依赖全部完成才能执行
     */
    private List<SelvodorAsyncTask> mAncestors = new ArrayList<SelvodorAsyncTask>();
    /**
     * Tasks to notify when this one finishes; filled by addDescendent and emptied one by one by
     * removeDescendent.
     */
    private List<SelvodorAsyncTask> mDescendents = new ArrayList<SelvodorAsyncTask>();
    private List<OnTaskFinishListener> mFinishListeners = new ArrayList<OnTaskFinishListener>();
    /**
     * Built on the first start call and reused after that.
     */
    private Runnable mInternalRunnable;
    /**
     * Set during superclass field initialization, before the subclass constructor body runs, so
     * getTaskIdentifer must not depend on subclass fields.
     */
    private String mTaskIdentifer = getTaskIdentifer();
    /**
     * volatile so that state written on the pool thread is seen by start's check on other threads;
     * 0 is STATE_IDLE.
     */
    private volatile int mCurrentState = 0;
    private long mStartTime, mFinishTime;
    private int mCostTime = 0;
    /**
     * Raised only by increasePathCount and returned by getDescendentsCount.
     */
    private int mAfterwardsPathCount = 0;

    /**
     * 任务的标识
     */
    public abstract String getTaskIdentifer();

    /**
     * get task ancestors for sort
     */
    public List<SelvodorAsyncTask> getAncestors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<SelvodorAsyncTask>) ipChange.ipc$dispatch("getAncestors.()Ljava/util/List;", new Object[]{this});
        }
        // Returns the live list, not a copy; onAncestorFinish removes entries from it as ancestors
        // finish.
        return mAncestors;
    }

    /**
     * 添加后置依赖，默认任务都是独立的
     */
    public void addDescendent(SelvodorAsyncTask descendent) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addDescendent.(Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask;)V", new Object[]{this, descendent});
            return;
        }
        // Only direct self-dependency is rejected here; longer cycles surface when start finds the
        // task already past idle.
        if (descendent == this) {
            throw new RuntimeException("A task should not after itself.");
        }
        // Links both directions; addAncestor and the contains check skip duplicates, so repeated
        // calls leave one entry on each side.
        descendent.addAncestor(this);
        if (!mDescendents.contains(descendent)) {
            mDescendents.add(descendent);
        }
    }

    /**
     * 添加前置依赖，表示只有当前置依赖任务完成才能继续
     * <p/>
     * 一般写在后置任务里, 指定其前置任务
     */
    public void addAncestor(SelvodorAsyncTask ancestor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addAncestor.(Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask;)V", new Object[]{this, ancestor});
            return;
        }
        if (!mAncestors.contains(ancestor)) {
            mAncestors.add(ancestor);
        }
    }

    /**
     * 设置任务的优先级
     */
    public void setPriority(int priority) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPriority.(I)V", new Object[]{this, new Integer(priority)});
        } else {
            mPriority = priority;
        }
    }

    /**
     * 获取任务的优先级，见setPriority函数说明
     */
    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPriority.()I", new Object[]{this})).intValue();
        }
        return mPriority;
    }

    /**
     * 去掉一个后置依赖
     */
    public void removeDescendent(SelvodorAsyncTask descendent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeDescendent.(Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask;)V", new Object[]{this, descendent});
        } else {
            // Touches only this side; removeAncestor unlinks both.
            mDescendents.remove(descendent);
        }
    }

    public int getCostTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCostTime.()I", new Object[]{this})).intValue();
        }
        return mCostTime;
    }

    public void setCostTime(int costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCostTime.(I)V", new Object[]{this, new Integer(costTime)});
        } else {
            this.mCostTime = costTime;
        }
    }

    public int getDescendentsCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDescendentsCount.()I", new Object[]{this})).intValue();
        }
        // Returns the path counter from increasePathCount, not the size of mDescendents.
        return mAfterwardsPathCount;
    }

    /**
     * 去掉一个前置依赖
     */
    public void removeAncestor(SelvodorAsyncTask ancestor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeAncestor.(Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask;)V", new Object[]{this, ancestor});
            return;
        }
        mAncestors.remove(ancestor);
        // Also drops this task from the ancestor's descendant list, so neither side keeps the
        // link.
        ancestor.removeDescendent(this);
    }

    /**
     * 添加多个前置依赖，返回当前任务
     */
    public SelvodorAsyncTask dependsOn(SelvodorAsyncTask... ancestorTasks) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SelvodorAsyncTask) ipChange.ipc$dispatch("dependsOn.([Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask;)Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask;", new Object[]{this, ancestorTasks});
        }
        // Records the ancestor side only; these tasks do not get this one in their mDescendents,
        // so they will not call onAncestorFinish for it unless linked with addDescendent too.
        for (SelvodorAsyncTask task : ancestorTasks) {
            if (!mAncestors.contains(task)) {
                mAncestors.add(task);
            }
        }
        return this;
    }

    /**
     * 增加后续路径计数，有多个前置任务时向上传递给默认起始任务以外的前置任务
     */
    public void increasePathCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("increasePathCount.()V", new Object[]{this});
        } else {
            mAfterwardsPathCount++;
            // Propagates only from tasks with several ancestors. Example: C with ancestors A and
            // B, neither the default start task: C goes to 1, then A and B each add 1 and repeat
            // the rule for their own ancestors.
            if (mAncestors.size() > 1) {
                for (SelvodorAsyncTask parent : mAncestors) {
                    if (!parent.getTaskIdentifer().equals("selvodor_default_start_task")) {
                        parent.increasePathCount();
                    }
                }
            }
        }
    }

    /**
     * 任务的运行过程
     *
     * @param application 环境信息
     */
    public abstract void run(Application application);

    /**
     * 开始任务，在线程池中执行run，完成后通知后置任务和监听器
     *
     * @param application 环境信息
     */
    public void start(final Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.(Landroid/app/Application;)V", new Object[]{this, application});
            return;
        }
        // A task runs at most once; being reached a second time, for example through a circular
        // dependency, throws here.
        if (mCurrentState != STATE_IDLE) {
            throw new RuntimeException("You try to run task " + mTaskIdentifer + " twice, is there a circular dependency?");
        }
        if (mInternalRunnable == null) {
            mInternalRunnable = new Runnable() {
                public transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    TaoLog.Logd(TAG, "start task:" + mTaskIdentifer);
                    mStartTime = System.currentTimeMillis();
                    // If run throws, the lines below are skipped: the state stays RUNNING and no
                    // descendant or listener is notified.
                    mCurrentState = STATE_RUNNING;
                    SelvodorAsyncTask.this.run(application);
                    mCurrentState = STATE_FINISHED;
                    mFinishTime = System.currentTimeMillis();
                    TaoLog.Logd(TAG, "finish task:" + mTaskIdentifer);
                    // Called after the state is FINISHED, so descendants started from here see
                    // this task as done.
                    notifyFinished(application);
                }
            };
        }
        // The task's work always runs on the default pool thread, never on the caller's thread.
        ExecutePoolUtil.getDefaultThreadPool().execute(mInternalRunnable);
    }

    /**
     * synchronized so that ancestors finishing on different threads remove entries one at a time,
     * and only the removal that empties the list starts the task. Example: with ancestors [A, B],
     * A finishing leaves [B], then B finishing leaves [] and calls start. A task with no ancestors
     * ignores the call.
     */
    public synchronized void onAncestorFinish(Application application, SelvodorAsyncTask ancestor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAncestorFinish.(Landroid/app/Application;Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask;)V", new Object[]{this, application, ancestor});
        } else if (!mAncestors.isEmpty()) {
            mAncestors.remove(ancestor);
            if (mAncestors.isEmpty()) {
                start(application);
            }
        }
    }

    public void addOnTaskFinishListener(OnTaskFinishListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addOnTaskFinishListener.(Lcom/taobao/selvodor/taskmanager/SelvodorAsyncTask$OnTaskFinishListener;)V", new Object[]{this, listener});
        } else if (!mFinishListeners.contains(listener)) {
            mFinishListeners.add(listener);
        }
    }

    private void notifyFinished(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyFinished.(Landroid/app/Application;)V", new Object[]{this, application});
            return;
        }
        if (!mDescendents.isEmpty()) {
            // Sorts the list in place, so descendants are notified in the order TaskUtils.sort
            // gives.
            TaskUtils.sort(mDescendents);
            Iterator<SelvodorAsyncTask> iterator = mDescendents.iterator();
            while (iterator.hasNext()) {
                iterator.next().onAncestorFinish(application, this);
            }
        }
        if (!mFinishListeners.isEmpty()) {
            Iterator<OnTaskFinishListener> iterator = mFinishListeners.iterator();
            while (iterator.hasNext()) {
                // Listeners get the elapsed milliseconds computed straight from the timestamps.
                iterator.next().onTaskFinished(mTaskIdentifer, mFinishTime - mStartTime);
            }
        }
        // Set after the listeners run, so a listener calling getCostTime during its callback still
        // sees the earlier value, 0 on the first run.
        mCostTime = (int) (mFinishTime - mStartTime);
    }

    /**
     * Package-private; receives the task identifier and its run time in milliseconds.
     */
    interface OnTaskFinishListener {
        void onTaskFinished(String taskIdentifer, long costTime);
    }
}
