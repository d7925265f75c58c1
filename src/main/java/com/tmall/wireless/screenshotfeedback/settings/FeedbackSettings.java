/*
 * Static helpers around one SharedPreferences file named "feedback_voice_of_users_preference". The
 * boolean helpers reach that file through FeedbackOverallMgr.globalApplication and do nothing
 * useful until it is set. The advance-info helpers instead use the Context passed in.
 * getAdvanceFeedBack returns the stored project details only while the stored end time is still in
 * the future. cleanFeedbackAdvanceInfo blanks those values so later reads return null.
 */
package com.tmall.wireless.screenshotfeedback.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;

/**
 * Description:
 * 设置
 */
public class FeedbackSettings {

    /**
     * 域名类型
     */
    public static final String PREFERENCE_KEY_IS_PROFESSIONAL = "is_professional";
    /**
     * 可选标题样式
     */
    public static final String PREFERENCE_KEY_USE_SPINNER_TITLE = "use_spinner_title";
    /**
     * 获得员工号方式 自动or手动
     */
    public static String PREFERENCE_KEY_IS_ALI_EMPLOYEE = "is_ali_employee";

    public static String PREFERENCE_KEY_WAIT_FIRST_START = "wait_first_start";
    /**
     * 用于判断第一次启动，弹出反馈提示框
     */
    public static String PREFERENCE_KEY_IS_STARTED = "is_feedback_started";

    public static String PREFERENCE_KEY_AKPROJECTID = "akProjectId";

    public static String PREFERENCE_KEY_TESTENDTIME = "testEndTime";

    public static String PREFERENCE_KEY_VERSIONID = "versionId";

    public static String PREFERENCE_KEY_PROJECTID = "projectId";

    public static String PREFERENCE_KEY_BUGOWNER = "bugOwner";

    public static String PREFERENCE_KEY_PROJECTNAME = "projectName";

    /**
     * Does nothing when globalApplication is null. apply() commits the write asynchronously.
     */
    public static void putBoolean(String key, boolean value) {
        Application application = FeedbackOverallMgr.globalApplication;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences(
                    "feedback_voice_of_users_preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor shareEditor = sharedPreferences.edit();
            shareEditor.putBoolean(key, value);
            shareEditor.apply();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Application application = FeedbackOverallMgr.globalApplication;
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences(
                    "feedback_voice_of_users_preference", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        // Without an application this returns false, not defaultValue, so getBoolean(key, true)
        // can still yield false.
        return false;
    }

    // Returns the stored advance info while its test end time has not passed, otherwise null
    public static FeedbackAdvanceInfo getAdvanceFeedBack(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode used by the boolean helpers.
        SharedPreferences sp = context.getSharedPreferences(
                "feedback_voice_of_users_preference", 0);
        String endTime = sp.getString(PREFERENCE_KEY_TESTENDTIME, null);
        if (!TextUtils.isEmpty(endTime)) {
            long time;
            try {
                // A value that cannot be parsed becomes -1. For example, "abc" gives -1, the check
                // now < -1 fails, and the method returns null.
                time = Long.parseLong(endTime);
            } catch (Throwable t) {
                time = -1;
            }
            // The end time is compared in milliseconds with the current clock. A time equal to or
            // before now counts as expired.
            if (System.currentTimeMillis() < time) {
                FeedbackAdvanceInfo feedbackAdvanceInfo = new FeedbackAdvanceInfo();
                feedbackAdvanceInfo.akProjectId = sp.getString(PREFERENCE_KEY_AKPROJECTID, "");
                feedbackAdvanceInfo.testEndTime = endTime;
                feedbackAdvanceInfo.versionId = sp.getString(PREFERENCE_KEY_VERSIONID, "");
                feedbackAdvanceInfo.projectId = sp.getString(PREFERENCE_KEY_PROJECTID, "");
                feedbackAdvanceInfo.bugOwner = sp.getString(PREFERENCE_KEY_BUGOWNER, "");
                feedbackAdvanceInfo.projectName = sp.getString(PREFERENCE_KEY_PROJECTNAME, "");
                return feedbackAdvanceInfo;
            }
        }
        return null;
    }

    /**
     * Writes empty strings instead of removing the keys. An empty end time fails the isEmpty check
     * in getAdvanceFeedBack, so it then returns null.
     */
    public static void cleanFeedbackAdvanceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "feedback_voice_of_users_preference", 0);
        sp.edit()
                .putString(PREFERENCE_KEY_AKPROJECTID, "")
                .putString(PREFERENCE_KEY_TESTENDTIME, "")
                .putString(PREFERENCE_KEY_VERSIONID, "")
                .putString(PREFERENCE_KEY_PROJECTID, "")
                .putString(PREFERENCE_KEY_BUGOWNER, "")
                .putString(PREFERENCE_KEY_PROJECTNAME, "").apply();
    }

    /**
     * Plain value holder filled by getAdvanceFeedBack. testEndTime keeps the raw stored string,
     * not the parsed number.
     */
    public static class FeedbackAdvanceInfo {
        public String projectId;
        public String versionId;
        public String akProjectId;
        public String testEndTime;
        public String bugOwner;
        public String projectName;
    }

}
