/*
 * Reads and writes feedback flags and test-session details in the private shared-preferences file
 * feedback_voice_of_users_preference. The boolean helpers go through the application held
 * statically by ScreenshotFeedback and do nothing, or return false, while it is null; the
 * test-info methods use the Context passed to them. loadTestInfo returns a TestInfo only while the
 * stored end time is still in the future, and clearTestInfo blanks every test key so a later load
 * returns null.
 */
package com.tmall.wireless.screenshotfeedback.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tmall.wireless.screenshotfeedback.ScreenshotFeedback;

public class FeedbackPrefs {

    /**
     * Keys are read at each call, so writers and readers must use the same constants for a value
     * to round-trip.
     */
    public static String keyIsAliEmployee = "is_ali_employee";
    public static String keyWaitFirstStart = "wait_first_start";
    public static String keyIsFeedbackStarted = "is_feedback_started";

    public static String keyAkProjectId = "akProjectId";
    public static String keyTestEndTime = "testEndTime";
    public static String keyVersionId = "versionId";
    public static String keyProjectId = "projectId";
    public static String keyBugOwner = "bugOwner";
    public static String keyProjectName = "projectName";

    public static void setBoolean(String key, boolean value) {
        Application application = ScreenshotFeedback.application;
        if (application == null) {
            return;
        }
        SharedPreferences.Editor edit = application.getSharedPreferences("feedback_voice_of_users_preference",
                Context.MODE_PRIVATE)
                .edit();
        edit.putBoolean(key, value);
        // apply makes the value visible to later reads in this process at once while the disk
        // write completes in the background.
        edit.apply();
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        Application application = ScreenshotFeedback.application;
        if (application == null) {
            // Without an application this returns false whatever defaultValue was passed.
            return false;
        }
        return application.getSharedPreferences("feedback_voice_of_users_preference",
                Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static TestInfo loadTestInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("feedback_voice_of_users_preference",
                Context.MODE_PRIVATE);
        String endTime = prefs.getString(FeedbackPrefs.keyTestEndTime, null);

        // A missing or empty end time means no test session is stored, so null is returned.
        if (!TextUtils.isEmpty(endTime)) {
            long timer = -1;
            try {
                // The end time is compared with System.currentTimeMillis, so it is read as epoch
                // milliseconds stored as text. If parsing fails, timer stays -1; for example, a
                // stored "abc" gives -1, any current time is >= -1, and null is returned.
                timer = Long.parseLong(endTime);
            } catch (Throwable ignored) {
            }
            // The session already counts as expired at the exact end millisecond, because the
            // comparison is >=.
            if (System.currentTimeMillis() >= timer) {
                // 已经过期
                return null;
            } else {
                TestInfo info = new TestInfo();
                // Missing string keys come back as empty strings, not null, in the returned
                // TestInfo.
                info.akProjectId = prefs.getString(FeedbackPrefs.keyAkProjectId, "");
                info.testEndTime = endTime;
                info.versionId = prefs.getString(FeedbackPrefs.keyVersionId, "");
                info.projectId = prefs.getString(FeedbackPrefs.keyProjectId, "");
                info.bugOwner = prefs.getString(FeedbackPrefs.keyBugOwner, "");
                info.projectName = prefs.getString(FeedbackPrefs.keyProjectName, "");
                return info;
            }
        } else {
            return null;
        }
    }

    public static void clearTestInfo(Context context) {
        // Writing empty strings instead of removing the keys is still enough for loadTestInfo to
        // return null, because an empty end time fails its TextUtils.isEmpty check.
        context.getSharedPreferences("feedback_voice_of_users_preference",
                Context.MODE_PRIVATE)
                .edit()
                .putString(FeedbackPrefs.keyAkProjectId, "")
                .putString(FeedbackPrefs.keyTestEndTime, "")
                .putString(FeedbackPrefs.keyVersionId, "")
                .putString(FeedbackPrefs.keyProjectId, "")
                .putString(FeedbackPrefs.keyBugOwner, "")
                .putString(FeedbackPrefs.keyProjectName, "")
                .apply();
    }

    /**
     * Holds the stored test-session strings; testEndTime keeps the raw stored text rather than the
     * parsed number.
     */
    public static class TestInfo {
        public String akProjectId;
        public String testEndTime;
        public String versionId;
        public String projectId;
        public String bugOwner;
        public String projectName;
    }
}
