/*
 * Runs SDK jobs on one shared, fixed-size thread pool whose work queue orders jobs by their
 * priority value. getInstance builds the pool on its first call and returns that same instance
 * afterwards. PriorityJob.run checks the job's timeout before it calls process. A job the pool
 * rejects goes back to execute if its timeout has not yet passed since the job was created. In
 * every method, a non-null $ipChange hook takes the call instead of the built-in logic.
 */
package com.ali.money.shield.mssdk.util.thread;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MssdkThreadPool extends ThreadPoolExecutor
{
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * One thread plus two per reported processor, so 4 processors give 9, with 2 as the fallback
   * when the count is not positive. The maximum equals the core size, so the pool size stays
   * fixed.
   */
  private static final int CORE_POOL_SIZE = CPU_COUNT > 0 ? 1 + CPU_COUNT * 2 : 2;
  private static final int MAX_POOL_SIZE = CORE_POOL_SIZE;
  public static final int PRIORITY_HIGH = 6;
  public static final int PRIORITY_LOW = 2;
  public static final int PRIORITY_MIDDLE = 4;
  // Hot-patch hook: when set, method calls are routed to the patch
  public static transient /* synthetic */ IpChange $ipChange;
  private static MssdkThreadPool sInstance;

  private MssdkThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler)
  {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
  }

  public static MssdkThreadPool getInstance()
  {
    IpChange change = $ipChange;
    MssdkThreadPool pool;
    if (change != null)
    {
      pool = (MssdkThreadPool)change.ipc$dispatch("getInstance.()Lcom/ali/money/shield/mssdk/util/thread/MssdkThreadPool;", new Object[0]);
    }
    else
    {
      if (sInstance == null)
      {
        // PriorityBlockingQueue is unbounded, so 100 is only its starting capacity; the job that
        // compares smallest sits at its head.
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<Runnable>(100);
        RejectedHandler handler = new RejectedHandler();
        sInstance = new MssdkThreadPool(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS, queue, handler);
      }
      pool = sInstance;
    }
    return pool;
  }

  public static class PriorityJob
    implements Comparable<PriorityJob>, Runnable
  {
    public static transient /* synthetic */ IpChange $ipChange;
    private boolean mIsAsync = false;
    private long mInitTime;
    /**
     * Equal to Long.MAX_VALUE. A job with this timeout skips the elapsed-time check in run, and in
     * the rejection handler any elapsed time is below it.
     */
    public static long NO_TIME_OUT = 9223372036854775807L;
    private long mTimeout;
    private int mPriority;
    private long mWorkTime;

    public PriorityJob(int priority, long timeout, boolean isAsync)
    {
      this.mPriority = priority;
      this.mInitTime = System.currentTimeMillis();
      this.mTimeout = timeout;
      this.mIsAsync = isAsync;
    }

    @Override
    public int compareTo(@NonNull PriorityJob priorityJob)
    {
      IpChange change = $ipChange;
      if (change != null)
        return ((Number)change.ipc$dispatch("compareTo.(Lcom/ali/money/shield/mssdk/util/thread/MssdkThreadPool$PriorityJob;)I", new Object[] { this, priorityJob })).intValue();
      // Difference of the priority values: 6 against 2 gives 4, so the first job compares larger.
      return this.mPriority - priorityJob.mPriority;
    }

    public long getInitTime()
    {
      IpChange change = $ipChange;
      if (change != null)
        return ((Number)change.ipc$dispatch("getInitTime.()J", new Object[] { this })).longValue();
      return this.mInitTime;
    }

    public long getTimeout()
    {
      IpChange change = $ipChange;
      if (change != null)
        return ((Number)change.ipc$dispatch("getTimeout.()J", new Object[] { this })).longValue();
      return this.mTimeout;
    }

    /**
     * Without the hook this body does no work; run calls it once the timeout check passes.
     */
    public void process()
    {
      IpChange change = $ipChange;
      if (change != null)
        change.ipc$dispatch("process.()V", new Object[] { this });
    }

    @Override
    public void run()
    {
      // process runs only when the timeout is NO_TIME_OUT, or when it is positive and larger than
      // mWorkTime minus mInitTime. A zero or negative timeout makes run do nothing.
      IpChange change = $ipChange;
      if (change != null)
        change.ipc$dispatch("run.()V", new Object[] { this });
      else if ((this.mTimeout == NO_TIME_OUT) || ((this.mTimeout > 0L) && (-this.mInitTime + this.mWorkTime < this.mTimeout)))
        process();
    }
  }

  public static class RejectedHandler
    implements RejectedExecutionHandler
  {
    public static transient /* synthetic */ IpChange $ipChange;

    private RejectedHandler()
    {
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor)
    {
      // Anything else is dropped without notice: null, runnables that are not PriorityJob, pools
      // of another type, or jobs whose age has reached their timeout. For example, a job created
      // at 1000 ms with a timeout of 1000 ms, rejected at 1500 ms, has an age of 500, which is
      // below 1000, so it is resubmitted.
      IpChange change = $ipChange;
      if (change != null)
        change.ipc$dispatch("rejectedExecution.(Ljava/lang/Runnable;Ljava/util/concurrent/ThreadPoolExecutor;)V", new Object[] { this, runnable, threadPoolExecutor });
      // Resubmit a rejected job while it is still within its timeout
      else if ((runnable != null) && ((runnable instanceof MssdkThreadPool.PriorityJob)) && ((threadPoolExecutor instanceof MssdkThreadPool)) && (System.currentTimeMillis() - ((MssdkThreadPool.PriorityJob)runnable).getInitTime() < ((MssdkThreadPool.PriorityJob)runnable).getTimeout()))
        threadPoolExecutor.execute(runnable);
    }
  }
}
