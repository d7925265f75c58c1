/*
 * Singleton that owns the RTC floating window and feeds it call state from EventBus. Event type 1
 * creates a BrireTecRtcFloatingView, wraps it in a FloatingView with this class as callback, and
 * shows it; type 2 hides it. When the window reports onShow, a ShowTask posts event type 3 and
 * replays the state stored in RtcManager. The replayed state covers voice state, timer, timer
 * color and callee avatar. onHide drops the view, posts event type 4 and, unless RtcLauncher
 * reports a busy call, opens the doctor or patient call activity. Every update is pushed only
 * while floatingView holds a CallStateView.
 */
package com.briretec.rtc.floatingview;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.briretec.rtc.RtcLauncher;
import com.briretec.rtc.RtcManager;
import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.activity.BrireTecRtcVoicePatientActivity;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.business.out.PatientInfo;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerEvent;
import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import com.briretec.rtc.floating.FloatingView;
import com.briretec.rtc.floating.FloatingViewCallback;
import com.briretec.rtc.floating.FloatingWindowManager;
import com.briretec.rtc.floating.util.MainThreadHandler;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import de.greenrobot.event.EventBus;

public class FloatingViewManager implements FloatingViewCallback {

    /**
     * Lazy singleton: Holder is initialised by the class loader on first call, which creates
     * exactly one instance.
     */
    public static FloatingViewManager getInstance() {
        return Holder.instance;
    }

    FloatingView floatingView;
    /**
     * Set only by the onShow/onHide callbacks and read by attachView to avoid creating a second
     * window while one is shown.
     */
    private volatile boolean showing;

    private FloatingViewManager() {
    }

    private static class Holder {
        public static final FloatingViewManager instance = new FloatingViewManager();
    }

    public void register() {
        // The isRegistered check keeps repeated calls from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; the null guard matters
     * because replayStickyEvents passes stored events that may be null.
     */
    public void onEventMainThread(AliHRtcVoiceStateEvent event) {
        if (null == event) {
            return;
        }

        handleVoiceState(event);
    }

    public void onEventMainThread(AliRtcFloatingWindowEvent event) {
        if (null == event) {
            return;
        }

        // Only types 1 and 2 act here; types 3 and 4 are the ones this class posts itself on show
        // and hide.
        if (event.type == 1) {
            attachView(event);
        } else if (event.type == 2) {
            detachView();
        }
    }

    public void onEventMainThread(BrireTecRtcTimerEvent event) {
        if (null == event) {
            return;
        }

        dispatchRestTime(event);
    }

    public void onEventMainThread(BrireTecRtcTimerDescEvent event) {
        if (null == event) {
            return;
        }

        dispatchTimerDesc(event);
    }

    public void onEventMainThread(AliHRtcCalleeInfoEvent event) {
        if (null == event) {
            return;
        }

        handleCalleeInfo(event);
    }

    // FloatingViewCallback
    @Override
    public void onShow() {
        // The replay is posted to the main thread instead of running inline, so it happens after
        // the show callback returns.
        showing = true;
        // 回放消息
        MainThreadHandler.getInstance().post(new ShowTask(this));
    }

    @Override
    public void onHide() {
        showing = false;
        // Clearing the reference turns later dispatch and handle calls into no-ops until a new
        // view is attached.
        floatingView = null;
        // post a hide event
        EventBus.getDefault().post(new AliRtcFloatingWindowEvent(4));
        // When RtcLauncher reports a busy call, hiding stops here and no call activity is opened.
        if (RtcLauncher.isBusyInCall()) {
            return;
        }

        startCallActivity();
    }

    private void startCallActivity() {
        Intent intent = new Intent();
        intent.setClass(GlobalConfig.getApplication(), resolveActivityClass(intent));
        intent.putExtra(RtcConstants.openActivitySourceExtra, 1);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().startActivity(intent);
    }

    /**
     * Besides picking the class, this writes roleExtra into the intent on the patient branch;
     * startCallActivity calls it before startActivity so that extra is sent.
     */
    private Class resolveActivityClass(Intent intent) {
        if (RtcManager.getInstance().getRole() == RtcConstants.callStateUnset) {
            return BrireTecRtcVoiceDoctorActivity.class;
        }

        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);
        return BrireTecRtcVoicePatientActivity.class;
    }

    public void attachView(AliRtcFloatingWindowEvent event) {
        // Repeated type-1 events while showing are ignored, so at most one floating view is
        // created per show cycle.
        if (!showing) {
            BrireTecRtcFloatingView view = createFloatingView();

            floatingView = new FloatingView();
            floatingView.setView(view);
            floatingView.setListener(this);

            FloatingWindowManager.getInstance().show(floatingView, event.activity);
        }
    }

    public void detachView() {
        FloatingWindowManager.getInstance().hide(floatingView);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
        floatingView = null;
    }

    private BrireTecRtcFloatingView createFloatingView() {
        Application application = GlobalConfig.getApplication();
        WindowManager.LayoutParams layoutParams = FloatingWindowManager.getInstance().getLayoutParams();
        BrireTecRtcFloatingView view = new BrireTecRtcFloatingView(application, layoutParams);
        // The click listener goes through the view's own override, so a tap (release within 10 px
        // of the press) hides this manager's floating view.
        view.setOnClickListener(new FloatingClickListener(this));

        return view;
    }

    private void dispatchRestTime(BrireTecRtcTimerEvent event) {

        // Both dispatchers drop the event silently when no view is attached or the view does not
        // implement CallStateView.
        if (null != floatingView &&
                null != floatingView.getView() &&
                (floatingView.getView() instanceof CallStateView)) {
            ((CallStateView) floatingView.getView()).updateLeftTime(event.restTimeMs);
        }
    }

    private void dispatchTimerDesc(BrireTecRtcTimerDescEvent event) {
        if (null != floatingView &&
                null != floatingView.getView() &&
                (floatingView.getView() instanceof CallStateView)) {
            ((CallStateView) floatingView.getView()).setLeftTimeColor(event.uiShowType);
        }
    }

    /**
     * The order matters: voice state may set the status text, and the timer replay (only during an
     * incoming call) runs after it. updateLeftTime hides that text again, so when both apply the
     * countdown ends up visible. Color and callee avatar follow.
     */
    final void replayStickyEvents() {
        onEventMainThread(RtcManager.getInstance().getVoiceStateEvent());

        BrireTecRtcTimerEvent rtcTimerEvent = RtcManager.getInstance().getTimerEvent();
        if (RtcLauncher.isInIncomingCall()) {
            onEventMainThread(rtcTimerEvent);
        }

        onEventMainThread(RtcManager.getInstance().getTimerDescEvent());
        onEventMainThread(RtcManager.getInstance().getCalleeInfoEvent());
    }

    private void handleVoiceState(AliHRtcVoiceStateEvent event) {
        LogFacade.warn("BrireTecRtcSm", "floating view manager handleVoiceState event: " + event);
        CallStateView view = null;
        if (null != floatingView &&
                null != floatingView.getView() &&
                (floatingView.getView() instanceof CallStateView)) {
            view = (CallStateView)floatingView.getView();
        }

        // States not listed below leave this empty, and the final check then leaves the view
        // untouched.
        String callStateStr = "";
        // Status codes are grouped into four texts: waiting to connect, not connected, call
        // failed, and call ended; state 5 instead hides the window and sets no text.
        if (event.state == 10 || event.state == 1
                 || event.state == 2 || event.state == 11) {
            callStateStr = "等待接通";
        } else if(event.state == 12 || event.state == 13
                || event.state == 22 || event.state == 23 || event.state == 7) {
            callStateStr = "未接通";
        } else if(event.state == 14 || event.state == 15
                || event.state == 16 || event.state == 19) {
            callStateStr = "通话失败";
        } else if(event.state == 4 || event.state == 20 || event.state == 21) {
            callStateStr = "通话结束";
        } else if(event.state == 5) {
            // 直接隐藏悬浮窗
            FloatingWindowManager.getInstance().hide(floatingView);
        }

        LogFacade.warn("BrireTecRtcSm", "floating view manager handleVoiceState callStateStr: " + callStateStr);
        // The text is applied only when a view is attached and one of the groups above matched.
        if (null != view && !TextUtils.isEmpty(callStateStr)) {
            view.setCallStageDesc(callStateStr);
        }
    }

    public void handleCalleeInfo(AliHRtcCalleeInfoEvent event) {
        CallStateView view = null;
        if (null != floatingView &&
                null != floatingView.getView() &&
                (floatingView.getView() instanceof CallStateView)) {
            view = (CallStateView)floatingView.getView();
        }

        // Info state 3 always uses the doctor's picture; state 0 picks doctor or patient by role;
        // any other state changes nothing. A missing info object gives an empty URL, which shows
        // the default avatar.
        if (event.infoState == 3) {
            String picUrl = "";
            DoctorInfoData doctorInfo = RtcManager.getInstance().getDoctorInfo();
            if (null != doctorInfo) {
                picUrl = doctorInfo.doctorPic;
            }

            if (null != view) {
                view.setCalleeInfo(false, "", picUrl);
            }

            return;
        } else if (event.infoState == 0) {
            String picUrl = "";
            // An idle role shows the doctor's picture; any other role shows the patient's.
            if (RtcManager.getInstance().getRole() == RtcConstants.callStateIdle) {
                DoctorInfoData doctorInfo = RtcManager.getInstance().getDoctorInfo();
                if (null != doctorInfo) {
                    picUrl = doctorInfo.doctorPic;
                }
            } else {
                PatientInfo patientInfo = RtcManager.getInstance().getPatientInfo();
                if (null != patientInfo) {
                    picUrl = patientInfo.picUrl;
                }
            }

            if (null != view) {
                // Both branches pass false and an empty name, so only the picture URL has any
                // effect on the view.
                view.setCalleeInfo(false, "", picUrl);
            }
        }
    }
}
