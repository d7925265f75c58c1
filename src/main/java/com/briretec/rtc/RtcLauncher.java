/*
 * Starts the RTC voice call screens and answers questions about the current call state.
 * handleRingAction loads the native library and requests audio permissions, plus Bluetooth on
 * Android 12 and later. It hands a CallStartTask to the permission helper, and that task calls
 * launchDoctorCall or launchPatientCall. The state queries read the VoiceCallStateMachine
 * singleton's current state and turn any Throwable into a fixed answer.
 */
package com.briretec.rtc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.activity.BrireTecRtcVoicePatientActivity;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.core.RtcSoLoader;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.base.state.IState;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

/**
 * Launcher to start RTC Call
 */
public class RtcLauncher {

    private static String TAG = "BrireTecRtcSDK";

    /**
     * Start Doctor Call Activity, this method start default activity
     *
     * @param context
     * @param confInfo
     * @param extraInfo
     */
    public static void launchDoctorCall(Context context, AHRtcConferenceInfo confInfo, String extraInfo) {
        // The Intent is built on the application context but started from the given context.
        // FLAG_ACTIVITY_NEW_TASK lets that context be a non-Activity one.
        Intent intent = new Intent(GlobalConfig.getApplication(), BrireTecRtcVoiceDoctorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The doctor screen receives callStateUnset under roleExtra, while the patient screen
        // receives callStateIdle.
        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateUnset);
        intent.putExtra(RtcConstants.conferenceInfoExtra, confInfo);
        intent.putExtra(RtcConstants.rawJsonExtra, extraInfo);
        context.startActivity(intent);
    }

    /**
     * Start Patient Call Activity, this method start default activity
     *
     * @param context
     * @param confInfo
     * @param rawExtraInfo
     * @param entryType
     */
    public static void launchPatientCall(Context context, AHRtcConferenceInfo confInfo, String rawExtraInfo, int entryType) {
        Intent intent = new Intent(context, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);
        // entryType comes from the request's callSource and records where the patient call was
        // opened from.
        intent.putExtra(RtcConstants.openActivitySourceExtra, entryType);
        intent.putExtra(RtcConstants.conferenceInfoExtra, confInfo);
        intent.putExtra(RtcConstants.rawJsonExtra, rawExtraInfo);
        context.startActivity(intent);
    }

    /**
     * Start Patient Call Activity
     *
     * @param context
     * @param actionInfo RTCActionInfo
     */
    public static void handleRingAction(Context context, RtcActionInfo actionInfo) {
        // Without the native library no call starts. The notice is posted to the top activity's UI
        // thread, and a missing top activity or any other exception is only logged.
        if (!RtcSoLoader.loadSo()) {
            try {
                ActivityStack.getInstance().getTopActivity().runOnUiThread(new ToastRunnable());
            } catch (Exception e) {
                e.printStackTrace();
                LogFacade.exception(TAG, "handleRingAction|error|" + e.getMessage(), e);
            }

            return;
        }

        // check the permission
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // BLUETOOTH_CONNECT is a runtime permission from Android 12 (API S) on, so it is added to
        // the request there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        // The call starts from the granted callback, which may run after this method returns. A
        // denial runs the no-op callback, so nothing is shown.
        PermissionHelper.newTask(GlobalConfig.getApplication(),
                permissions)
                .setGrantedCallback(new CallStartTask(actionInfo, context))
                .setDeniedCallback(new NoopRunnable())
                .checkSecurityAndRequest();

        LogFacade.error(TAG, "invalid raction info");

        return;
    }

    /**
     * check call permission
     * @param inCall true:缺少蓝牙权限时不发起申请，false：缺少蓝牙权限时发起申请
     * @return true: 通话中，false：空闲或缺少蓝牙权限
     */
    public static boolean checkCallPermission(boolean inCall) {
        // Example on Android 12 without Bluetooth permission: checkCallPermission(false) starts a
        // request and returns false, and checkCallPermission(true) returns false with no request.
        // With the permission granted, the result is true for every state but IdleState. Any
        // Throwable gives false.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                PermissionHelper.PermissionRequest.shouldRequestPermission(Manifest.permission.BLUETOOTH_CONNECT, GlobalConfig.getApplication())) {
                if (!inCall) {
                    String[] permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT};
                    /**
                     * add for compatible with android 12
                     */
                    PermissionHelper.newTask(GlobalConfig.getApplication(), permissions)
                            .checkSecurityAndRequest();
                }
                return false;
            }
            boolean voiceCallStatus = VoiceCallStateMachine.getInstance().getCurrentState() instanceof VoiceCallStateMachine.IdleState;
            return !voiceCallStatus;
        } catch (Throwable t) {
            t.printStackTrace();
            LogFacade.exception(TAG, "isInCall Throwable:" + t.getMessage(), t);
            return false;
        }
    }

    /**
     * is in rtc call
     * @return true: in call, false:idle
     */
    public static boolean isInCall() {
        // Passes false, so this query may open the Bluetooth permission request as a side effect.
        return checkCallPermission(false);
    }

    public static boolean isBusyInCall() {
        try {
            IState voiceCallStatus = VoiceCallStateMachine.getInstance().getCurrentState();
            // True in IdleState or GoingToFinishPageState, and also when reading the state throws.
            return voiceCallStatus instanceof VoiceCallStateMachine.IdleState || voiceCallStatus instanceof VoiceCallStateMachine.GoingToFinishPageState;
        } catch (Throwable t) {
            t.printStackTrace();
            LogFacade.exception(TAG, "isInCall Throwable:" + t.getMessage(), t);
        }
        return true;
    }

    public static boolean isInIncomingCall() {
        try {
            // True only in InCallState; false on any Throwable.
            return VoiceCallStateMachine.getInstance().getCurrentState() instanceof VoiceCallStateMachine.InCallState;
        } catch (Throwable t) {
            t.printStackTrace();
            LogFacade.exception(TAG, "isInCall Throwable:" + t.getMessage(), t);
        }
        return false;
    }
}
