/*
 * Runs background work on one shared fixed thread pool and posts main-thread work through a
 * handler built on the main looper. The two-argument execute chains them, running a task on a pool
 * thread and then posting a follow-up to the main thread.
 */
package com.uc.platform.base.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具类。
 *
 */
public class ThreadUtils {
  private static final String TAG = ThreadUtils.class.getName();
  /**
   * Twice the processor count but at least 4: 8 cores give 16 threads, 1 core gives 4.
   */
  private static final int THREAD_POOl_SIZE = Math.max(
      Runtime.getRuntime().availableProcessors() << 1, 4);

  /**
   * Shared by every execute call and never shut down here, so tasks beyond the pool size wait in
   * the queue.
   */
  private static ExecutorService sThreadPool =
      Executors.newFixedThreadPool(THREAD_POOl_SIZE);

  private static HandlerEx mainHandler = new HandlerEx(TAG, Looper.getMainLooper());

  /**
   * 开启一个线程，执行指定任务。
   *
   * @param task 任务
   */
  public static void execute(Runnable task) {
    sThreadPool.execute(task);
  }

  /**
   * 开启一个线程，先执行 threadTask，完成后在主线程执行 mainTask。
   *
   * @param threadTask 在线程中的任务
   * @param mainTask 在主线程中的任务
   */
  public static void execute(final Runnable threadTask, final Runnable mainTask) {
    sThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        threadTask.run();
        // Posted only after threadTask returns normally; if threadTask throws, mainTask is never
        // posted.
        ThreadUtils.runOnUiThread(mainTask);
      }
    });
  }

  /**
   * 在主线程指点时间后执行指定任务。
   *
   * @param task 任务
   * @param delay 延时时长
   */
  public static void runOnUiThread(Runnable task, long delay) {
    mainHandler.postDelayed(task, delay);
  }

  /**
   * 在主线程中执行指定任务。
   *
   * @param task 任务
   */
  public static void runOnUiThread(Runnable task) {
    mainHandler.post(task);
  }
}
