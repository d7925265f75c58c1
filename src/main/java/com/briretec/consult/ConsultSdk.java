/*
 * Static entry point of the consult module. init stores the Application and the role, starts push,
 * and reads a cached debug flag on a background task. onLogin logs into IM, starts image setup
 * and, for a non-empty user id, requests an A/B test. openConsultIM checks the session id, the ext
 * JSON and IM readiness, then picks the subscription or chat screen from the conversation type and
 * the role. The startConsult, startEvaluate and startAssess entries forward to the dialog manager.
 * The role lives in a static field that defaults to doctor, so init must run before isDoctorRole
 * or isPatientRole reflect the caller's role.
 */
package com.briretec.consult;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.PushBootstrap;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.activity.PatientConsultChatActivity;
import com.briretec.consult.activity.SubscriptionActivity;
import com.briretec.consult.callback.ResponseCallback;
import com.briretec.consult.util.ConsultDialogManager;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.dx.UiKitDXMgr;
import com.briretec.rtc.RtcLauncher;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.ModuleCache;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.android.task.TaskExecutor;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

public class ConsultSdk {
    /**
     * Package-visible so ImageInitTask can pass it to image setup; it stays null until init runs.
     */
    static Application app;
    /**
     * Set only from the cache read. It stays false until the background task finishes, and also
     * when the module cache, the SQLite cache or the stored value is missing.
     */
    private static boolean debugMode;
    // 1:医生  2:患者
    private static int userRole = 1; // 默认医生端

    static void initDebugConfig() {
        readDebugStatusFromCache();
    }

    public static void init(Application application, int role) {
        app = application;
        userRole = role;

        PushBootstrap.init(application);
        // The debug flag is read off the calling thread, so isDebugMode can still return false
        // right after init returns.
        TaskExecutor.execute(new DebugInitTask());
    }

    private static void readDebugStatusFromCache() {
        // Each lookup level returns early on null and leaves debugMode unchanged.
        ModuleCache avfsCache = AVFSCacheManager.getInstance().cacheForModule("AHLocalConsultDebugModule");
        if (avfsCache == null) {
            return;
        }
        SQLiteCache sp = avfsCache.getSQLiteCache();
        if (sp == null) {
            return;
        }
        Boolean statusCache =  sp.getObject("CACHE_KEY_DEBUG_STATUS_CONFIG", Boolean.class);
        if (statusCache == null) {
            return;
        }
        setDebugMode(statusCache.booleanValue());
    }

    public static boolean isPatientRole() {
        return userRole == 2;
    }

    public static boolean isDoctorRole() {
        return userRole == 1;
    }

    /**
     * Returns null while the IM manager has no user id, for example before login has finished.
     */
    public static String getCurrentUid() {
        AHIMUserId userId = ConsultIMManager.getInstance().getUserId();
        if (userId != null) {
            return userId.uid;
        }

        return null;
    }

    public static String getCurrentAccount() {
        return ConsultIMManager.getInstance().getToken();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    private static void setDebugMode(boolean enabled ) {
        debugMode = enabled;
    }
    public static void onLogin(String userId, String account) {
        // loginAsync returns before login completes, so isClientReady may still be false right
        // after this call.
        ConsultIMManager.getInstance().loginAsync(userId, account);
        TaskExecutor.execute(new ImageInitTask());
        // 用户未登录（userId为空）时不需要AB测试
        if(!TextUtils.isEmpty(userId)) {
            UiKitDXMgr.getInstance().requestABTest();
        }
    }

    /**
     * Logout only asks the IM manager to reconnect; the stored role and debug flag are kept.
     */
    public static void onLogout() {
        ConsultIMManager.getInstance().reconnect();
    }

    public static <T> void registerComponent(Class<? super T> serviceKlass, T instance) {
        ServiceRegistry.getInstance().register(serviceKlass, instance);
    }

    public static void openConsultIM(Context context, String sessionId, String extInfo) {
        LogFacade.warn("ConsultSDK", "openConsultIM : cid=" + sessionId + " extInfo=" + extInfo);
        // Both values are required; when either is empty the call returns silently, with no toast.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(extInfo)) {
            return;
        }

        if (!ConsultIMManager.getInstance().isClientReady()) {
            LogFacade.error("ConsultSDK", "openConsultIM fail: im not login-------------");
            MessageUtils.showToast("您还没有登陆，请先登陆");
            return;
        }

        // On the patient side, a quick voice call notification with callSource 3 is dropped while
        // an RTC call is running.
        boolean interceptQuickVoiceFromNotification = shouldInterceptQuickVoice(extInfo);
        if (interceptQuickVoiceFromNotification) {
            LogFacade.error("ConsultSDK", "openConsultIM : interceptQuickVoiceFromNotification=false");
            return;
        }

        // Yields -1 when ext has no conversationType key or cannot be parsed.
        int conversationType = getConversationType(extInfo);
        Activity topActivityInStack = ActivityStack.getInstance().getTopActivity();
        // Prefers the top activity so the screen opens in the current task, and falls back to the
        // caller's context when the stack is empty.
        context = topActivityInStack != null ? topActivityInStack : context;
        Intent intent;
        // Type 4 opens the subscription screen for either role; otherwise the role picks the chat
        // screen.
        if (conversationType == 4) {
            intent = new Intent(context, SubscriptionActivity.class);
        } else if (isDoctorRole()) {
            intent = new Intent();
            // The doctor screen is referenced by a class-name string, so renaming that activity is
            // not caught at compile time.
            intent.setClassName(context, "com.briretec.consult.activity.DoctorConsultChatActivity");
        } else {
            intent = new Intent(context, PatientConsultChatActivity.class);
        }
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("ext_info", extInfo);
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (topActivityInStack != null) {
            // 栈顶已是同一会话的聊天页时不再新建
            if (topActivityInStack instanceof BaseConsultChatActivity
                    && sessionId.equals(topActivityInStack.getIntent().getStringExtra("sessionId"))) {
                // Reuses the chat screen already on top for this session instead of stacking a
                // duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
        context.startActivity(intent);
    }

    private static boolean shouldInterceptQuickVoice(String extInfo) {
        JSONObject ext = JSON.parseObject(extInfo);
        // getIntValue yields 0 when callSource is missing, so only an explicit 3 matches below.
        int callSource = ext.getIntValue("callSource");
        return "quick_voice_call".equals(ext.getString("categoryCode")) && !ConsultSdk.isDoctorRole()
                && callSource == 3 && RtcLauncher.isInCall();
    }

    public static void startConsult(Context context,String bizKey,ResponseCallback responseCallback){
        // Delegates with an empty bizParam.
        startConsult(context,bizKey,"",responseCallback);
    }

    /**
     * 进入IM的入口
     */
    public static void startConsult(Context context,String bizKey,final String bizParam, final ResponseCallback responseCallback){
        // Forwards with an empty entranceId and a null parameter map.
        startConsult(context,bizKey,"",null,responseCallback);
    }

    public static void startConsult(Context context,String bizKey,final String entranceId, Map<String,String> bizParamMap,
                                    final ResponseCallback responseCallback){
        ConsultDialogManager.getInstance().showDialog(context,bizKey,entranceId,bizParamMap,true,responseCallback);
    }

    public static void startConsult(Context context,String bizKey,Bundle args,
                                    final ResponseCallback responseCallback){
        ConsultDialogManager.getInstance().showBundleDialog(context,bizKey,args,responseCallback);
    }

    /**
     * 评价弹窗（带会话信息），结果按 visitId 回调
     */
    public static void startEvaluate(Context context, String visitId, Bundle args, ResponseCallback responseCallback) {
        // The visitId goes in the bizKey position, so the result is delivered under that id.
        ConsultDialogManager.getInstance().showBundleDialog(context, visitId, args, responseCallback);
    }

    /**
     * 小评价弹窗，结果按 visitId 回调
     */
    public static void startAssess(Context context, String visitId, ResponseCallback responseCallback) {
        // Uses the visitId as the key and passes no entrance id and no parameter map.
        ConsultDialogManager.getInstance().showDialog(context, visitId, null, null, true, responseCallback);
    }

    /**
     * 发送自定义指令
     */
    public static void  sendCustomMessage(String action, int msgType,org.json.JSONObject msg){
        // Hands the action, type and payload to the dialog manager for dispatch.
        ConsultDialogManager.getInstance().dispatchResult(action,msgType,msg);
    }


    /**
     * Returns the conversationType value, or -1 when ext is empty, lacks the key, or fails to
     * parse. For example, {"conversationType":4} returns 4, which opens the subscription screen.
     */
    public static int getConversationType(String ext) {
        try {
            if (!TextUtils.isEmpty(ext)) {
                JSONObject jsonObject = JSON.parseObject(ext);
                if (jsonObject.containsKey("conversationType")) {
                    return jsonObject.getIntValue("conversationType");
                } else {
                    return -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
