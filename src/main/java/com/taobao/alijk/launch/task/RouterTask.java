/*
 * Startup task at priority 2 whose only work is registering the app's page routes through
 * RouterInitializer.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.router.RouterInitializer;

public class RouterTask extends LaunchTask {

  public RouterTask() {
    priority = 2;
  }

  @Override
  public void execute(Application application) {
    RouterInitializer.registerRouters();
  }
}
