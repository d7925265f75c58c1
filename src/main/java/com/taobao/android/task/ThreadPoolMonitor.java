/*
 * Watches TaskExecutor tasks for overruns and periodically samples its pool, handling the work on
 * a dedicated HandlerThread. Each task start posts a delayed timeout message keyed by the task's
 * hash code, and the task's finish cancels it. A timeout that fires, or a finish past the
 * threshold, records pool state in the shared sampler and reports through UTTracker. start
 * registers the listener and begins a self-rescheduling sampling loop, only once and only while
 * the monitor switch is on.
 */
package com.taobao.android.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.model.MonitorEventFiller;
import com.taobao.android.model.MonitorPropertyFiller;
import com.taobao.android.f.SettingsStore;
import com.taobao.android.f.UTTracker;
import com.taobao.tao.log.TLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadPoolMonitor implements Handler.Callback, TaskExecutor.TaskListener {

  private static final AtomicBoolean started;
  private final HandlerThread monitorThread;
  private final Handler handler;
  /**
   * The timeout, late-finish and sampling steps all accumulate into this one sampler.
   */
  private final MonitorEventFiller sampler;

  static {
    started = new AtomicBoolean(false);
  }

  private static class InstanceHolder {
    private static final ThreadPoolMonitor INSTANCE = new ThreadPoolMonitor();
  }

  public static ThreadPoolMonitor getInstance() {
    return InstanceHolder.INSTANCE;
  }

  ThreadPoolMonitor() {
    this.monitorThread = new HandlerThread("ThreadPoolMonitor");
    // The thread must be started first, or getLooper returns null and the Handler cannot be built.
    this.monitorThread.start();
    this.handler = new Handler(monitorThread.getLooper(), this);
    this.sampler = new MonitorEventFiller();
  }

  public void start() {
    if (TaskEnv.isLegacySdk()) {
      return;
    }
    if (!SettingsStore.getFlagTwo()) {
      return;
    }
    // Only the first call that passes both checks starts monitoring; a call made while the switch
    // is off leaves the flag unset, so a later call can still start.
    if (started.compareAndSet(false, true)) {
      TaskExecutor.addListener(this);
      scheduleSampling();
    }
  }

  @Override
  public void onTaskStarted(@NonNull TaskExecutor.TaskEvent event) {
    if (!SettingsStore.getFlagTwo()) {
      return;
    }
    final MonitorPropertyFiller filler = event.getFiller();
    // 用task filler的hashcode创建不重复的message对象
    Message message = Message.obtain();
    // Example: a filler hashing to 123456 posts what=123456 after the threshold, say 8000 ms; a
    // finish within that time removes the message by the same code.
    message.what = filler.hashCode();
    message.obj = filler;
    // 发送延迟的超时消息
    handler.sendMessageDelayed(message, SettingsStore.getIntSetting());
    filler.markStart();
  }

  @Override
  public void onTaskFinished(@NonNull TaskExecutor.TaskEvent event) {
    if (!SettingsStore.getFlagTwo()) {
      return;
    }
    final MonitorPropertyFiller filler = event.getFiller();
    // 在timeout msg执行之前移除消息
    handler.removeMessages(filler.hashCode());
    filler.markEnd();
    long duration = filler.getDuration();
    // Example: with a threshold of 8000 ms, a 9000 ms task has normally already had its timeout
    // handled, and it now queues code 2 and then code 1, so the sampling window ends before the
    // late finish is reported.
    if (duration > SettingsStore.getIntSetting()) {
      Message message0 = Message.obtain();
      message0.what = 2;
      handler.sendMessage(message0);
      logNormalEnd(filler);
      Message message1 = Message.obtain();
      message1.what = 1;
      message1.obj = filler;
      handler.sendMessage(message1);
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      // task finished late
      case 1: {
        handleNormalEnd(msg.obj);
        break;
      }
      // end of the sampling window
      case 2: {
        finishSampling();
        break;
      }
      // periodic sampling
      case 3: {
        sampleThreadPool();
        scheduleSampling();
        break;
      }
      // any other code is a pending timeout message keyed by the task's hash code
      default: {
        handleTimeout(msg.obj);
      }
    }
    // Returning false also lets the Handler's own handleMessage run, which does nothing because
    // the Handler is not subclassed.
    return false;
  }

  private void recordPoolState() {
    sampler.fillBefore(TaskExecutor.getPool());
  }

  @Nullable
  private MonitorPropertyFiller asMonitoredTask(Object obj) {
    // A null obj, or one from another sender, gives null, and callers then skip the report.
    if (obj instanceof MonitorPropertyFiller) {
      return (MonitorPropertyFiller) obj;
    } else {
      return null;
    }
  }

  private void handleNormalEnd(@Nullable Object obj) {
    recordPoolState();
    MonitorPropertyFiller filler = asMonitoredTask(obj);
    if (filler == null) {
      return;
    }
    UTTracker.reportNormal(filler, sampler);
  }

  private void handleTimeout(@Nullable Object obj) {
    recordPoolState();
    final MonitorPropertyFiller filler = asMonitoredTask(obj);
    if (filler == null) {
      return;
    }
    // The task is marked and a sampling window is begun before the timeout is logged and reported.
    filler.markFinished();
    beforeTaskRun();
    logTimeout(filler);
    UTTracker.reportTimeout(filler, sampler);
  }

  private void logTimeout(MonitorPropertyFiller task) {
    logTask("timeout", task);
  }

  private void logNormalEnd(MonitorPropertyFiller task) {
    logTask("normal", task);
  }

  private void logTask(String prefix, MonitorPropertyFiller task) {
    TLog.loge(TaskEnv.getLogTag(), "ThreadPoolMonitor",
        prefix + "task:" + task + " timeout duration:"
            + task.getDuration() + sampler);
  }

  private void beforeTaskRun() {
    sampler.begin();
  }

  private void finishSampling() {
    sampler.end();
  }

  private void scheduleSampling() {
    // Turning the monitor switch off ends the sampling loop at its next tick.
    if (!SettingsStore.getFlagTwo()) {
      return;
    }
    int duration = SettingsStore.getCountLimit();
    if (duration > 0) {
      // The duration is read fresh on each period; zero or less ends the loop, and start cannot
      // restart it once it has run.
      handler.sendEmptyMessageDelayed(3,
          SettingsStore.getCountLimit());
    } else {
      TLog.loge(TaskEnv.getLogTag(), "ThreadPoolMonitor",
          "stop sampling due to sampling duration <= 0, val is" + duration);
    }
  }

  private void sampleThreadPool() {
    // Fills the sampler's after-state from the live pool; the sample is uploaded only while
    // getFlagThree is true.
    MonitorEventFiller nextSample = sampler;
    nextSample.fillAfter(TaskExecutor.getPool());
    TLog.loge(TaskEnv.getLogTag(), "ThreadPoolMonitor", "Sampling thread pool info" + nextSample.toString());
    if (SettingsStore.getFlagThree()) {
      UTTracker.sendSimpleHit("sampling", nextSample);
    }
  }

}
