/*
 * Keeps the feedback module's configuration and collected device details in one lazily created
 * singleton. init must run first with the Application, because getInstance throws
 * IllegalArgumentException while no application is stored. Setters return this for chaining and
 * ignore null. show fills the memory, network and page fields and opens a FeedbackDialog whose
 * listeners switch the gesture and shake triggers. buildReportInfo joins the collected fields into
 * one pipe-separated line, and the professional and spinner-title switches are kept in
 * FeedbackPrefs.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.taobao.statistic.CT;
import com.tmall.wireless.screenshotfeedback.dialog.FeedbackDialog;
import com.tmall.wireless.screenshotfeedback.storage.FeedbackPrefs;
import com.tmall.wireless.screenshotfeedback.trigger.shake.ShakeTrigger;

import java.util.ArrayList;

import mtopsdk.mtop.intf.Mtop;

public class ScreenshotFeedback {
    public String userNick = "";
    public String appKey = "";
    public String deviceId = "";
    public String networkType = "";
    private  String channel = "";
    private  String buildVersion = "";
    public static Application application;
    public static Mtop mtop;
    private static ScreenshotFeedback instance;
    private String maxMemoryInfo = "";
    private String totalMemoryInfo = "";
    private String freeMemoryInfo = "";
    public String reportInfo = "";
    public ArrayList<String> titles;
    public String h5Url = "";
    public int spinnerIndex = -1;
    public int textColor = Color.BLACK;
    public String feedbackTitle = "截屏反馈";
    public String commitTitle = "截屏反馈";
    private String screenshotTag = "手猫安卓截屏";
    private String crashTag = "手猫安卓crash";
    public String activityName;
    public String description;
    public ActivityProvider activityProvider;
    public boolean professionalMode = false;
    public String userId = "";
    private UserIdProvider userIdProvider;
    public String tipText = "点击“我要反馈”，直接提bug给开发GG，在Aone系统可查询纪录。进入”我->设置“,可开启或关闭手势反馈。此功能仅向内网用户开放。";
    public String feedbackBrand = "反馈直通车";
    /**
     * Declared volatile so a value written on one thread is visible to a reader on another. Their
     * setters return this like the others but, unlike them, also accept null.
     */
    protected volatile String sourceTag;
    protected volatile String sourceUrl;
    protected volatile String sourceId;
    protected String extraInfo = "";

    public ScreenshotFeedback setSourceTag(String tag) {
        sourceTag = tag;
        return this;
    }

    public ScreenshotFeedback setSourceUrl(String tag) {
        sourceUrl = tag;
        return this;
    }    public ScreenshotFeedback setSourceId(String tag) {
        sourceId = tag;
        return this;
    }

    public String getCrashTag(){ return crashTag;}

    public String getScreenshotTag(){ return screenshotTag;}

    /**
     * Stores the application that getInstance checks and creates the shared request client from
     * its application context.
     */
    public static void init(Application application) {
        ScreenshotFeedback.application = application;
        mtop = Mtop.instance(application.getApplicationContext(), null);
    }

    public static interface ActivityProvider {
        public Activity getActivity();
    }

    public static interface UserIdProvider {
        public String getUserId();
    }

    /**
     * Only application is checked, so init must come before the first call. The instance is
     * created on the first successful call and then kept in the static field.
     */
    public static ScreenshotFeedback getInstance() {
        if (application == null) {
            throw new IllegalArgumentException("call init before use");
        }
        if (instance == null) {
            instance = new ScreenshotFeedback();
        }
        return instance;
    }

    public ScreenshotFeedback setUserNick(String userNick) {
        if (userNick != null) {
            this.userNick = userNick;
        }
        return this;
    }

    public ScreenshotFeedback setDeviceId(String deviceId) {
        if (deviceId != null) {
            this.deviceId = deviceId;
        }
        return this;
    }

    public ScreenshotFeedback setChannel(String mChannel) {
        if (mChannel != null) {
            channel = mChannel;
        }
        return this;
    }

    public ScreenshotFeedback setBuildVersion(String mBuildVersion) {
        if (mBuildVersion != null) {
            buildVersion = mBuildVersion;
        }
        return this;
    }

    public ScreenshotFeedback configureTrigger(long shakeWindow, int shakeCount, int acceleration){
        ShakeTrigger.configure(shakeWindow, shakeCount, acceleration);
        return this;
    }

    /**
     * Returns null when the public activityProvider field has not been assigned.
     */
    public Activity getActivity() {
        if (activityProvider != null) {
            return activityProvider.getActivity();
        }
        return null;
    }

    /**
     * Joins nine fields with "|" in a fixed order, so empty fields still keep their slot. With
     * only userNick "a" set and show not yet called, the result is "a||||||||". The string is also
     * stored in reportInfo.
     */
    public String buildReportInfo() {
        reportInfo = new StringBuffer().append(userNick).append("|").append(appKey).append("|")
                .append(deviceId).append("|").append(channel).append("|").append(buildVersion)
                .append("|").append(networkType).append("|").append(maxMemoryInfo).append("|")
                .append(totalMemoryInfo).append("|").append(freeMemoryInfo).toString();
        return reportInfo;
    }

    public ScreenshotFeedback setCommitTitle(String mCommitTitle) {
        if (mCommitTitle != null) {
            commitTitle = mCommitTitle;
        }
        return this;
    }

    public static class Track{
        public static String pageName = "snapshotFeedback";
    }

    /**
     * Reports a button click with the given name under the fixed page name in Track.
     */
    public static void trackClick(String sort){
        com.taobao.statistic.a_2.a_3.a(Track.pageName, CT.Button,sort, null);
    }

    public void show(Activity activity){
        // Memory figures come from the process's Runtime and are formatted as human-readable
        // sizes, each behind its label such as "freeMemory:". They stay empty, and buildReportInfo
        // leaves their slots blank, until show has run.
        maxMemoryInfo = "maxMemory:"
                + Formatter.formatFileSize(application.getApplicationContext(), Runtime
                .getRuntime().maxMemory());
        totalMemoryInfo = "totalMemory:"
                + Formatter.formatFileSize(application.getApplicationContext(), Runtime
                .getRuntime().totalMemory());
        freeMemoryInfo = "freeMemory:"
                + Formatter.formatFileSize(application.getApplicationContext(), Runtime
                .getRuntime().freeMemory());

        networkType = getNetworkType();

        if (activity != null) {
            activityName = activity.getComponentName().getClassName();
            // Nothing happens when the current activity is the screenshot activity itself, so the
            // dialog does not open over it.
            if (activityName == null || !activityName.equals(ScreenShotActivity.activityClassName)) {
                if (isWebViewPage()) {
                    // Appends an HTML line break and a tab, then the web address held in h5Url.
                    // isWebViewPage reads activityName, so that field must already be set, as it
                    // is just above.
                    activityName += "<br>\tH5地址：" + h5Url;
                }
                // Without a UserIdProvider the user-id line is left out and userId keeps its
                // previous value.
                if (userIdProvider != null) {
                    userId = userIdProvider.getUserId();
                    activityName += "<br>\tUser_Id：" + userId;
                }
                // Both listeners are set before show, so gesture and shake handling switch when
                // the dialog opens and switch back when it is dismissed.
                FeedbackDialog
                        .create()
                        .setOnShowListener(new FeedbackShowListener(ScreenshotFeedback.this))
                        .setOnDismissListener(new FeedbackDismissListener(ScreenshotFeedback.this))
                        .show(activity);
            }
        }
    }

    /**
     * Returns "WIFI", "2G", "3G" or the raw type name of the first active network. If no network
     * is connected or connecting, the result is "WIFI". If querying the networks throws, the
     * result is "3G".
     */
    private String getNetworkType() {
        // no connected or connecting network counts as WIFI
        String activeNetInfo = "WIFI";
        ConnectivityManager mConnectivityManager = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo result[] = null;
        try{
            result = mConnectivityManager.getAllNetworkInfo();
        }catch(Exception e){
            e.printStackTrace();
            return "3G";
        }

        if (result != null) {
            // The first entry in array order that is CONNECTED or CONNECTING wins. For example,
            // [MOBILE disconnected, WIFI connected] yields "WIFI", and another type name such as
            // "ETHERNET" passes through unchanged.
            for (int i = 0; i < result.length; i++) {
                if (null != result[i] && null != result[i].getState()) {
                    if (NetworkInfo.State.CONNECTED == result[i].getState()
                            || NetworkInfo.State.CONNECTING == result[i].getState()) {
                        activeNetInfo = result[i].getTypeName();
                        break;
                    }
                }
            }
        }
        // Matching ignores case, so a type name reported as "wifi" is returned as "WIFI".
        if (activeNetInfo.equalsIgnoreCase("WIFI")) {
            activeNetInfo = "WIFI";
        } else if (activeNetInfo.equalsIgnoreCase("MOBILE")) {
            TelephonyManager mTelephonyManager = (TelephonyManager) application
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // For mobile data the radio type decides the result: CDMA, GPRS and EDGE map to "2G",
            // and every other value, including unknown, maps to "3G". The call goes through a
            // wrapper around TelephonyManager.getNetworkType.
            int networkType = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager
                    .getNetworkType(mTelephonyManager);
            if (networkType == android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
                    || networkType == android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == android.telephony.TelephonyManager.NETWORK_TYPE_EDGE) {
                activeNetInfo = "2G";
            } else {
                activeNetInfo = "3G";
            }
        }
        return activeNetInfo;
    }

    /**
     * 是否开启spinner类型title
     */
    public boolean isSpinnerTitleEnabled() {
        // Reads the stored switch and falls back to false when it has never been written.
        return FeedbackPrefs.getBoolean2("use_spinner_title", false);
    }

    public void setProfessional(boolean professional){
        // The flag is persisted rather than kept in a field, so the choice made in
        // FeedbackTypeSelectListener is what isProfessional reads back. isProfessional defaults to
        // false.
        FeedbackPrefs.setBoolean("is_professional", professional);
    }

    public boolean isProfessional() {
        return FeedbackPrefs.getBoolean2("is_professional", false);
    }

    public boolean isWebViewPage() {
        // Performs a case-sensitive substring test on activityName. That field starts null and is
        // set by show, so calling this before show throws NullPointerException.
        if (activityName.contains("webview")) {
            return true;
        }
        return false;
    }

}
