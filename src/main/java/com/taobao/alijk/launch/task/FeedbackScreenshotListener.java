package com.taobao.alijk.launch.task;

import android.app.Activity;
import android.view.View;

import com.taobao.alijk.feedback.FeedbackUrls;
import com.taobao.alijk.router2.PageRouter;

class FeedbackScreenshotListener implements com.taobao.trip.screenshotsdk.f.b_2 {

  final FeedbackLaunchTask feedbackTask;

  FeedbackScreenshotListener(FeedbackLaunchTask feedbackLaunchTask) {
    this.feedbackTask = feedbackLaunchTask;
  }

  @Override
  public void a(View view, String imagePath, Activity activity) {
    FeedbackUrls.FeedbackUrlBuilder builder = new FeedbackUrls.FeedbackUrlBuilder();
    builder.setLocalPath(imagePath);
    String url = builder.buildUrl();
    PageRouter.openPage(activity, url, true);
  }
}
