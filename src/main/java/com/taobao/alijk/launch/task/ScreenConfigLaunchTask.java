/*
 * Registers a cross-activity lifecycle callback that is given this task, and offers
 * configScreenMetrics, which writes screen-derived values into static fields of AppConstants and
 * Constants. The values are taken relative to orientation, so they describe the screen as held in
 * portrait whichever way it is turned.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.taobao.android.lifecycle.PanguApplication;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.util.AppConstants;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.launch.task.ScreenConfigCallback;

public class ScreenConfigLaunchTask extends LaunchTask {

  public ScreenConfigLaunchTask() {
    this.priority = 1;
  }

  @Override
  public void execute(Application application) {
    // The cast requires the Application to be a PanguApplication; any other type throws
    // ClassCastException.
    PanguApplication panguApplication = (PanguApplication) application;
    panguApplication.registerCrossActivityLifecycleCallback(
      new ScreenConfigCallback(this, application));
  }

  /**
   * Example in portrait at 1080x1920: retryCount 540, tabIndex 1080, requestType 2160, and
   * pageIndex is 1920 minus pageSize.
   */
  public void configScreenMetrics(Application application) {
    DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
    if (Build.DEVICE.equalsIgnoreCase("")) {
      AppConstants.pageSize = 96;
    }

    // In landscape, height and width trade places, so tabIndex and screen_width always get the
    // portrait width and pageIndex the portrait height less pageSize.
    if (application.getResources().getConfiguration().orientation
      == Configuration.ORIENTATION_LANDSCAPE) {
      AppConstants.retryCount = displayMetrics.heightPixels / 2;
      AppConstants.scaleRatio = displayMetrics.density;
      AppConstants.tabIndex = displayMetrics.heightPixels;
      AppConstants.pageIndex = displayMetrics.widthPixels - AppConstants.pageSize;

      // Shifting left by one doubles tabIndex.
      AppConstants.requestType = AppConstants.tabIndex << 1;

      TaoLog2.debugTagged(logTag,
        "config width:" + AppConstants.tabIndex + " height:" + AppConstants.pageIndex);
    } else {
      AppConstants.retryCount = displayMetrics.widthPixels / 2;
      AppConstants.scaleRatio = displayMetrics.density;
      AppConstants.tabIndex = displayMetrics.widthPixels;
      AppConstants.pageIndex = displayMetrics.heightPixels - AppConstants.pageSize;

      AppConstants.requestType = AppConstants.tabIndex << 1;

      TaoLog2.debugTagged(logTag,
        "config width:" + AppConstants.tabIndex + " height:" + AppConstants.pageIndex);
    }
    // Both Constants fields copy the AppConstants values worked out above.
    Constants.screen_width = AppConstants.tabIndex;
    Constants.screen_height = AppConstants.pageIndex;
  }
}
