/*
 * Holds the process-wide screenshot-feedback configuration and device metadata in one lazily
 * created instance. The static init must run first: it stores the Application and creates the Mtop
 * client, and getInstance throws until it has. Callers chain the fluent setters to fill in
 * version, device, bug-tracking and prefix values. showScreenShotDialog samples memory and network
 * state and builds the page description. It then shows a prompt dialog that pauses the gesture and
 * shake detectors while the dialog is visible. Every method first checks the static $ipChange hook
 * and, when one is set, forwards the call to it and returns that result instead of running its own
 * body.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.tmall.wireless.screenshotfeedback.dialog.SsPromptDialogMgr;
import com.tmall.wireless.screenshotfeedback.settings.FeedbackSettings;
import com.tmall.wireless.screenshotfeedback.trigger.gesture.FDGestureDetector;
import com.tmall.wireless.screenshotfeedback.trigger.shake.FDShakeDetector;

import java.util.ArrayList;

import mtopsdk.mtop.intf.Mtop;

public class FeedbackOverallMgr {
    /**
     * When non-null, each method passes its signature string and arguments to ipc$dispatch and
     * returns that result in place of its own logic.
     */
    public static transient IpChange $ipChange;
    /**
     * Created once by init from the application context; null until then.
     */
    public static Mtop mtopInstance;
    /**
     * Set by init and used as a readiness flag by getInstance. Also the context for memory
     * formatting and system-service lookups, so those paths need init to have run.
     */
    public static Application globalApplication;
    /**
     * Only read by getFirstActivity; while unset, that method returns null.
     */
    public FirstActivityCallback mFirstActivityCallback;
    public String utdid = "";
    public String APP_VERSION = "";
    public String BUILD_NUMBER = "";
    public String OS_VERSION = "";
    public String NETWORK_TYPE = "";
    public String crashDetail;
    private String screenBugPrefix = "手猫安卓截屏";
    private String crashBugPrefix = "手猫安卓crash";
    /**
     * Volatile so a value written by one of the setKelude setters on one thread is visible to
     * readers on other threads.
     */
    public volatile String projectId;
    public volatile String versionId;
    public volatile String bugOwner;

    /**
     * Stores the value as given, null included, unlike setAppVersion and similar setters that
     * ignore null.
     */
    public FeedbackOverallMgr setKeludeProjectId(String projectId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setKeludeProjectId.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, projectId});
        }

        this.projectId = projectId;
        return this;
    }
    public FeedbackOverallMgr setKeludeProjectVersion(String versionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setKeludeProjectVersion.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, versionId});
        }

        this.versionId = versionId;
        return this;
    }
    public FeedbackOverallMgr setKeludeMember(String bugOwner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setKeludeMember.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, bugOwner});
        }

        this.bugOwner = bugOwner;
        return this;
    }

    public String getCrashBugPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getCrashBugPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        return crashBugPrefix;
    }

    public String getScreenBugPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getScreenBugPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        return screenBugPrefix;
    }

    /**
     * Must run before getInstance, which throws IllegalArgumentException while globalApplication
     * is null. Calling it again replaces both the stored application and the Mtop instance.
     */
    public static void init(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }

        globalApplication = application;
        mtopInstance = Mtop.instance(application.getApplicationContext(), null);
    }
    public ArrayList<String> BUG_KIND_LIST;

    private static FeedbackOverallMgr feedbackOverallMgr;

    /**
     * Creates the instance on the first call after init and returns the same object afterwards.
     * The check-then-create is not synchronized.
     */
    public static FeedbackOverallMgr getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("getInstance.()Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[0]);
        }

        if (globalApplication == null) {
            throw new IllegalArgumentException("call init before use");
        }
        if (feedbackOverallMgr == null) {
            feedbackOverallMgr = new FeedbackOverallMgr();
        }
        return feedbackOverallMgr;
    }

    /**
     * A null argument leaves the previous value, initially the empty string, in place. The same
     * rule holds for setOsVersion, setDeviceBrand, setDeviceModel and setBugPrefix.
     */
    public FeedbackOverallMgr setAppVersion(String versionName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setAppVersion.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, versionName});
        }

        if (versionName != null) {
            APP_VERSION = versionName;
        }
        return this;
    }

    public FeedbackOverallMgr setOsVersion(String osVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setOsVersion.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, osVersion});
        }

        if (osVersion != null) {
            OS_VERSION = osVersion;
        }
        return this;
    }

    /**
     * The three memory fields stay empty until showScreenShotDialog fills them with labelled,
     * human-readable sizes.
     */
    private String DEVICE_BRAND = "";
    private String DEVICE_MODEL = "";
    private String MAX_MEMORY = "";
    private String TOTAL_MEMORY = "";
    private String FREE_MEMORY = "";
    /**
     * Overwritten by each getDeviceInfo call, so it reflects the state at the last call.
     */
    public String DEVICE_INFO = "";
    /**
     * Appended to the page description only when isWebviewPage is true.
     */
    public String WEB_URI = "";

    public FeedbackOverallMgr setDeviceBrand(String brand) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setDeviceBrand.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, brand});
        }

        if (brand != null) {
            DEVICE_BRAND = brand;
        }
        return this;
    }

    public FeedbackOverallMgr setDeviceModel(String model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setDeviceModel.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, model});
        }

        if (model != null) {
            DEVICE_MODEL = model;
        }
        return this;
    }

    /**
     * ARGB ints: opaque white for the title and icons, opaque black for their background.
     */
    public int TITLE_AND_ICON_COLOR = 0xFFFFFFFF;

    public int TITLE_AND_ICON_BACKGROUND_COLOR = 0xFF000000;

    public String TITLE = "截屏反馈";
    public String BUG_PREFIX = "截屏反馈";

    /**
     * FDShakeDetector is configured through a static call, so these parameters apply to every user
     * of the detector, not just this instance.
     */
    public FeedbackOverallMgr setShakeParam(long delayTime, int triggerSpeed, int triggerTimes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setShakeParam.(JII)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, new Long(delayTime), new Integer(triggerSpeed), new Integer(triggerTimes)});
        }

        FDShakeDetector.setParams(delayTime, triggerSpeed, triggerTimes);
        return this;
    }

    /**
     * Delegates to the registered callback, so the result is whatever activity that callback
     * reports.
     */
    public Activity getFirstActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Activity) ipChange.ipc$dispatch("getFirstActivity.()Landroid/app/Activity;", new Object[]{this});
        }

        if (mFirstActivityCallback != null) {
            return mFirstActivityCallback.getCurrentActivity();
        }
        return null;
    }

    /**
     * Joins nine fields with "|" in a fixed order: app version, build, OS, brand, model, network,
     * max, total and free memory. With only APP_VERSION set to "7.0", the result is "7.0" followed
     * by eight bare separators. Memory and network values are current only after
     * showScreenShotDialog has run.
     */
    public String getDeviceInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getDeviceInfo.()Ljava/lang/String;", new Object[]{this});
        }

        StringBuffer deviceInfo = new StringBuffer();
        deviceInfo.append(APP_VERSION).append("|").append(BUILD_NUMBER).append("|").append(OS_VERSION).append("|").append(DEVICE_BRAND).append("|").append(DEVICE_MODEL).append("|").append(NETWORK_TYPE).append("|").append(MAX_MEMORY).append("|").append(TOTAL_MEMORY).append("|").append(FREE_MEMORY);
        DEVICE_INFO = deviceInfo.toString();
        return DEVICE_INFO;
    }

    public FeedbackOverallMgr setBugPrefix(String bugPrefix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackOverallMgr) ipChange.ipc$dispatch("setBugPrefix.(Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/FeedbackOverallMgr;", new Object[]{this, bugPrefix});
        }

        if (bugPrefix != null) {
            BUG_PREFIX = bugPrefix;
        }
        return this;
    }

    public boolean BUG_KIND_SELECTABLE = false;

    /**
     * Requires init, since it reads globalApplication. Refreshes the memory and network fields
     * even when the activity is null or no dialog is shown.
     */
    public void showScreenShotDialog(Activity activity) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showScreenShotDialog.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }

        // maxMemory is the heap ceiling the runtime may grow to. totalMemory is what is currently
        // reserved, and freeMemory is the unused part of that reservation.
        MAX_MEMORY = "maxMemory:" + Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().maxMemory());
        TOTAL_MEMORY = "totalMemory:" + Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().totalMemory());
        FREE_MEMORY = "freeMemory:" + Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().freeMemory());
        NETWORK_TYPE = getNetworkTypeName();

        // feedbackPageName is reassigned on every non-null call, so the values appended below
        // never accumulate across calls.
        if (activity != null) {
            feedbackPageName = activity.getComponentName().getClassName();
            // Skips the prompt when the current activity is ScreenShotActivity itself, so the
            // dialog is not raised over the feedback screen.
            if (feedbackPageName == null || !feedbackPageName.equals(ScreenShotActivity.activityClassName)) {
                if (isWebviewPage()) {
                    // The appended text uses an HTML line break and a tab, so the page description
                    // is meant to be rendered as HTML.
                    feedbackPageName += "<br>\tH5地址：" + WEB_URI;
                }

                // USER_ID is only refreshed while a user-id callback is set; otherwise it keeps
                // its previous value.
                if (mGetUserIdCallback != null) {
                    USER_ID = mGetUserIdCallback.getUserId();
                    feedbackPageName += "<br>\tUser_Id：" + USER_ID;
                }

                // The listeners pair a pause on show with a resume on dismiss, so triggers cannot
                // fire a second prompt while one is open. Dropping either listener would leave the
                // detectors running or stuck paused.
                SsPromptDialogMgr.make().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                            return;
                        }

                        FDGestureDetector.pause();
                        FDShakeDetector.pause();
                    }

                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                            return;
                        }

                        FDGestureDetector.resume();
                        FDShakeDetector.resume();
                    }
                }).showDialog(activity);
            }
        }
    }

    /**
     * Picks the first network entry whose state is CONNECTED or CONNECTING and maps its type name.
     * If none qualifies, the starting value "WIFI" is returned. If getAllNetworkInfo throws, "3G"
     * is returned.
     */
    private String getNetworkTypeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getNetworkTypeName.()Ljava/lang/String;", new Object[]{this});
        }

        ConnectivityManager cm = (ConnectivityManager) globalApplication.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        String wifi_type = "WIFI";
        String mobile_type = "MOBILE";
        String type = "WIFI";
        NetworkInfo[] info = null;
        try {
            // getAllNetworkInfo is deprecated in newer Android levels; any exception here is
            // logged and reported as "3G" instead of propagating.
            info = cm.getAllNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return "3G";
        }

        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i] != null) {
                    NetworkInfo.State tem = info[i].getState();
                    // The break keeps the first match, so array order decides which network is
                    // reported when several are active.
                    if (tem == NetworkInfo.State.CONNECTED
                            || tem == NetworkInfo.State.CONNECTING) {
                        type = info[i].getTypeName();
                        break;
                    }
                }
            }
        }

        // The comparison ignores case, so a reported "wifi" or "Wifi" normalises to "WIFI". Type
        // names other than WIFI and MOBILE are returned unchanged.
        if (type.equalsIgnoreCase(wifi_type)) {
            type = "WIFI";
        } else if (type.equalsIgnoreCase(mobile_type)) {
            TelephonyManager tm = (TelephonyManager) globalApplication.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Example: the only connected entry is MOBILE and the radio reports EDGE, so the
            // result is "2G". An LTE radio falls to the default case and gives "3G".
            switch (tm.getNetworkType()) {

                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    //只有以上三种视为2G
                    type = "2G";
                    break;

                default:
                    type = "3G";
                    break;
            }
        }
        return type;
    }

    /**
     * Reads the persisted setting with a default of false, so the spinner title is off until
     * something stores true.
     */
    public boolean isTitleUseSpinner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("isTitleUseSpinner.()Z", new Object[]{this});
        }

        return FeedbackSettings.getBoolean("use_spinner_title", false);
    }

    /**
     * Persists the flag through FeedbackSettings, so it survives restarts and is read back by
     * isFeedbackProfessional.
     */
    public void setFeedbackProfessional(boolean use) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setFeedbackProfessional.(Z)V", new Object[]{this, new Boolean(use)});
            return;
        }

        FeedbackSettings.putBoolean("is_professional", use);
    }

    public boolean isFeedbackProfessional() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("isFeedbackProfessional.()Z", new Object[]{this});
        }

        return FeedbackSettings.getBoolean("is_professional", false);
    }

    /**
     * Case-sensitive substring test on feedbackPageName, which must already be set by
     * showScreenShotDialog. A class name containing "WebView" with a capital V does not match.
     */
    public boolean isWebviewPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("isWebviewPage.()Z", new Object[]{this});
        }

        if (!feedbackPageName.contains("webview")) {
            return false;
        }
        return true;
    }

    /**
     * Starts as the activity class name; showScreenShotDialog may extend it with the web address
     * and user id.
     */
    public String feedbackPageName;
    private GetUserIdCallback mGetUserIdCallback;
    public String USER_ID = "";
    public String DIALOG_PROMPT = "点击“我要反馈”，直接提bug给开发GG，在Aone系统可查询纪录。进入”我->设置“,可开启或关闭手势反馈。"
        + "此功能仅向内网用户开放。";
    public String DIALOG_TITLE = "反馈直通车";

    /**
     * Records a button-type control click under UserTrackState.MODULE_NAME with the given name and
     * no extra arguments. Static, so it needs no instance or init.
     */
    public static void addUserTrack(String trackName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addUserTrack.(Ljava/lang/String;)V", new Object[]{trackName});
            return;
        }
        TBS.Adv.ctrlClicked(UserTrackState.MODULE_NAME, CT.Button, trackName, null);
    }

    /**
     * Supplies getFirstActivity with the activity it returns.
     */
    public interface FirstActivityCallback {
        Activity getCurrentActivity();
    }

    public interface RecordBugIdCallBack {
    }

    /**
     * Provides the user id that showScreenShotDialog adds to the page description.
     */
    public interface GetUserIdCallback {
        String getUserId();
    }

    /**
     * The POINT_ constants are the track names passed to addUserTrack. MODULE_NAME is static but
     * not final, so reassigning it changes the module for all later events.
     */
    public static class UserTrackState {
        public static String MODULE_NAME = "snapshotFeedback";

        public final static String POINT_ENTER_SCREENSHOT_ACTIVITY = "open";//进入截屏反馈页面
        public final static String POINT_ENTER_CRASH_ACTIVITY = "crashOpen";//进入crash反馈界面
        public final static String POINT_SEND_FEEDBACK_SUCCESS = "sendSuccess";//反馈提交成功(普通版)
        public final static String POINT_SEND_FEEDBACK_FAILURE = "sendFail";//反馈提交失败(普通版)
        public final static String POINT_COLOR_SELECT_CLICK = "switchPen";//颜色切换(专业版)
        public final static String POINT_TITLE_SPINNER_CLICK = "titleSpinner";//点击标题下拉菜单(专业版)
        public final static String POINT_TEXT_BUTTON_CLICK = "textInputButton";//点击截屏文字输入按钮(专业版)
        public final static String POINT_CLEAR_BUTTON_CLICK = "deleteStrokes";//点击清除按钮(专业版)
        public final static String POINT_FEEDBACK_SEND_BUG_BUTTON_CLICK = "sendToOpenDialog";//反馈入口"我要反馈"按钮:点击我要反馈-》反馈窗口弹出
        public final static String POINT_GO_BACK_BUTTON_CLICK = "goBack";//点击返回按钮关闭截屏反馈模块
        public final static String POINT_CRASH_SEND_BUG_BUTTON_CLICK = "crashSendToOpenDialog ";//点击"crash弹窗"
        public final static String POINT_SIMPLE_VERSION_COMMIT_BUG_BUTTON_CLICK = "sendToCommitBugSimple";//提交BUG(普通版)
        public final static String POINT_CRASH_COMMIT_BUG_BUTTON_CLICK = "crashSendToCommitBug";//提交Crash(普通版)
        public final static String POINT_PROFESSIONAL_VERSION_COMMIT_BUG_BUTTON_CLICK = "sendToCommitBugProfessional";//提交BUG(专业版)

    }
}
