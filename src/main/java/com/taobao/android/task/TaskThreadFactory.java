/*
 * Names each thread "#" plus the runnable's class name, without numbering.
 */
package com.taobao.android.task;

import java.util.concurrent.ThreadFactory;

final class TaskThreadFactory implements ThreadFactory {
  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "#" + r.getClass().getName());
  }
}
