/*
 * On each screenshot, builds a feedback page URL carrying the image's local path and opens it
 * through the page router from the activity passed in; the view argument is not used.
 */
package com.taobao.alijk.launch.task;

import android.app.Activity;
import android.view.View;

import com.taobao.selvodor.feedback.FeedbackUrls;
import com.taobao.selvodor.router2.PageRouter;

class FeedbackScreenshotListener implements com.taobao.trip.screenshotsdk.ScreenshotMonitor.ScreenshotCallback {

  final FeedbackLaunchTask feedbackTask;

  FeedbackScreenshotListener(FeedbackLaunchTask feedbackLaunchTask) {
    this.feedbackTask = feedbackLaunchTask;
  }

  @Override
  public void onScreenshotAction(View view, String imagePath, Activity activity) {
    FeedbackUrls.FeedbackUrlBuilder builder = new FeedbackUrls.FeedbackUrlBuilder();
    builder.setLocalPath(imagePath);
    String url = builder.buildUrl();
    PageRouter.openPage(activity, url, true);
  }
}
