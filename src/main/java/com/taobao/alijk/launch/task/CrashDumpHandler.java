package com.taobao.alijk.launch.task;

import com.taobao.selvodor.utils.UserLogger;

/**
 * Dumps the heap on OutOfMemoryError, logs the stack trace and hands the exception to the
 * previous handler; without one, the process is killed.
 */
class CrashDumpHandler implements Thread.UncaughtExceptionHandler {

  final Thread.UncaughtExceptionHandler defaultHandler;
  final CrashDumpLaunchTask dumpTask;

  CrashDumpHandler(CrashDumpLaunchTask task, Thread.UncaughtExceptionHandler webContext) {
    this.dumpTask = task;
    this.defaultHandler = webContext;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    if (ex instanceof OutOfMemoryError) {
      dumpTask.dumpHprof();
    }

    if (defaultHandler != null) {
      StackTraceElement[] trace = ex.getStackTrace();
      for (StackTraceElement e : trace) {
        UserLogger.writeLog(e.toString());
      }
      defaultHandler.uncaughtException(thread, ex);
    } else {
      ex.printStackTrace();
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(10);
    }
  }
}
