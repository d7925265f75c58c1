/*
 * Debug-only launch task that sets up screenshot feedback. It initialises ScreenshotFeedback,
 * fills its fields from the client id, device brand, model, SDK level and the three constructor
 * strings, then registers ScreenshotMonitor with a FeedbackScreenshotListener as its callback.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.trip.screenshotsdk.ScreenshotMonitor;
import com.tmall.wireless.screenshotfeedback.ScreenshotFeedback;

public class FeedbackLaunchTask extends LaunchTask {

    private String feedbackTitle;

    private String feedbackDescription;

    private String feedbackUserInfo;

    public FeedbackLaunchTask(String title, String description, String userInfo) {
        priority = 2;
        debugOnly = true;
        this.feedbackTitle = title;
        this.feedbackDescription = description;
        this.feedbackUserInfo = userInfo;
    }

    @Override
    public void execute(Application context) {
        ScreenshotFeedback.init(GlobalConfig.getApplication());

        ScreenshotFeedback feedback = ScreenshotFeedback.getInstance();
        // The setters receive values by position rather than by their names: the nick gets the
        // client id, the channel the brand, the build version the model, and the device id the SDK
        // level as text.
        feedback.setUserNick(GlobalConfig.getClientId());
        feedback.setChannel(Build.getBRAND()); // Build.BRAND
        feedback.setBuildVersion(Build.getMODEL()); // Build.MODEL
        feedback.setProfessional(false);
        feedback.setDeviceId(String.valueOf(android.os.Build.VERSION.SDK_INT));

        feedback.setSourceTag(feedbackTitle);
        feedback.setSourceUrl(feedbackDescription);
        feedback.setSourceId(feedbackUserInfo);

        feedback.configureTrigger(2000L, 3000, 4);

        // 监听截屏
        ScreenshotMonitor.getInstance().register(context);
        // Screenshots taken while the app is paused are ignored by the monitor.
        ScreenshotMonitor.getInstance().setIgnoreWhenPaused(true);
        // Screenshot callback
        ScreenshotMonitor.getInstance().setCallback(new FeedbackScreenshotListener(this));
    }
}
