/*
 * Keeps a single floating window for a voice call in step with the call by listening on the
 * default EventBus after init() and handing each call-state, timer, timer-text and callee event to
 * the current view. A type 1 AliRtcFloatingWindowEvent builds a new BrireTecRtcFloatingView and
 * passes it to FloatingWindowManager. FloatingWindowManager then calls back onShow/onHide through
 * IFloatingWidowStateListener. onShow replays the last events cached by BrireTecRtcManager so a
 * fresh view starts with current data. onHide drops the window and, unless the call is finishing,
 * reopens the doctor or patient voice activity. The shared state is floatingWindowObject plus
 * isShowing, both read by every update path.
 */
package com.briretec.rtc.floatingview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.briretec.rtc.BrireTecRtcManager;
import com.briretec.rtc.BrireTecRtcSDK;
import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.activity.BrireTecRtcVoicePatientActivity;
import com.briretec.rtc.base.floatingwidow.FloatingWindowManager;
import com.briretec.rtc.base.floatingwidow.FloatingWindowObject;
import com.briretec.rtc.base.floatingwidow.IFloatingWidowStateListener;
import com.briretec.rtc.base.floatingwidow.utils.MainLooperHandler;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.business.out.PatientInfo;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerEvent;
import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

/**
 * 语音小窗口管理
 */
public class BrireTecRtcVoiceFloatingViewManager implements IFloatingWidowStateListener {

    /**
     * When this static hook is non-null, every method and callback here hands its signature string
     * and arguments to ipc$dispatch. It returns that result and skips its own body, so nothing
     * below runs in that case.
     */
    public static transient IpChange $ipChange;

    // 小窗口
    private FloatingWindowObject floatingWindowObject;

    /**
     * Set only by the onShow/onHide callbacks, not when a show is requested, so a second type 1
     * event before onShow arrives is not blocked by it.
     */
    private volatile boolean isShowing;

    /**
     * Returns the one instance held by SingletonInnerClass; no other instance can exist because
     * the constructor is private.
     */
    public static BrireTecRtcVoiceFloatingViewManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BrireTecRtcVoiceFloatingViewManager) ipChange.ipc$dispatch("getInstance.()Lcom/briretec/rtc/floatingview/BrireTecRtcVoiceFloatingViewManager;", new Object[0]);
        }
        return SingletonInnerClass.instance;
    }

    /**
     * The holder class is loaded on the first getInstance() call, so the instance is created
     * lazily and the JVM's class initialization makes that creation happen once.
     */
    private static class SingletonInnerClass {
        public static final BrireTecRtcVoiceFloatingViewManager instance = new BrireTecRtcVoiceFloatingViewManager();
    }

    private BrireTecRtcVoiceFloatingViewManager() {
    }

    /**
     * 开启，注册事件总线
     */
    public void init() {
        // Registration is guarded because the default EventBus rejects registering the same
        // subscriber twice, so init() may be called repeatedly.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        } else if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 接受到语音状态消息
     */
    public void onEventMainThread(AliHRtcVoiceStateEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/AliHRtcVoiceStateEvent;)V", new Object[]{this, event});
            return;
        }
        // Null is expected here: setFloatingViewOnShow passes the manager's cached last events
        // straight in, and those may not exist yet.
        if (event == null) {
            return;
        }
        handleVoiceState(event);
    }

    /**
     * 音视频小窗口显示和消失
     */
    public void onEventMainThread(AliRtcFloatingWindowEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/AliRtcFloatingWindowEvent;)V", new Object[]{this, event});
            return;
        }
        if (event == null) {
            return;
        }

        // Only types 1 and 2 are acted on. Types 3 and 4, which this class posts itself from
        // onShow/onHide, fall through, so its own notifications do not loop back into show or
        // hide.
        if (event.type == 1) {
            tryToShowFloatingView(event);
        } else if (event.type == 2) {
            tryToShowHideFloatingView();
        }
    }

    /**
     * 更新计时器
     */
    public void onEventMainThread(BrireTecRtcTimerEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/BrireTecRtcTimerEvent;)V", new Object[]{this, event});
        } else if (event != null) {
            updateTimerShow(event);
        }
    }

    /**
     * 更新计时文案展示
     */
    public void onEventMainThread(BrireTecRtcTimerDescEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/BrireTecRtcTimerDescEvent;)V", new Object[]{this, event});
        } else if (event != null) {
            updateTimerDescShow(event);
        }
    }

    /**
     * 更新头像展示
     */
    public void onEventMainThread(AliHRtcCalleeInfoEvent calleeInfoEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/rtc/eventbus/AliHRtcCalleeInfoEvent;)V", new Object[]{this, calleeInfoEvent});
        } else if (calleeInfoEvent != null) {
            updateCalleeInfo(calleeInfoEvent);
        }
    }

    @Override
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShow.()V", new Object[]{this});
            return;
        }
        // Marked showing right away, but the notification and the state replay are posted to run
        // later through MainLooperHandler, after the current callback returns.
        isShowing = true;
        // 通知更新
        MainLooperHandler.getInstance().post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    // Type 3 is posted before the replay, so listeners learn the window is up
                    // before its contents are filled in.
                    EventBus.getDefault().post(new AliRtcFloatingWindowEvent(3));
                    setFloatingViewOnShow();
                }
            }
        });
    }

    @Override
    public void onHide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onHide.()V", new Object[]{this});
            return;
        }
        // The window object is cleared here, so later timer, state and callee events find no view
        // and are dropped until a new type 1 event builds one.
        isShowing = false;
        floatingWindowObject = null;
        EventBus.getDefault().post(new AliRtcFloatingWindowEvent(4));

        // When the call is not finishing, hiding the window means returning to the full call
        // screen. A tap on the view or a type 2 event therefore brings the activity back.
        if(!BrireTecRtcSDK.isCallFinishing()) {
            startVoiceActivity();
        }
    }

    private void startVoiceActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startVoiceActivity.()V", new Object[]{this});
            return;
        }
        Intent intent = new Intent();
        // getActivityClass also writes the patient role extra into this same intent, so it must be
        // called on this intent before startActivity.
        intent.setClass(GlobalConfig.getApplication(), getActivityClass(intent));
        intent.putExtra(BrireTecRtcCommon.OPEN_ACTIVITY_SOURCE_EXTRA, 1);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().startActivity(intent);
    }

    private Class getActivityClass(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("getActivityClass.(Landroid/content/Intent;)Ljava/lang/Class;", new Object[]{this, intent});
        }
        Class clazz;
        // Any role other than doctor is treated as patient, and only the patient screen receives
        // ROLE_EXTRA.
        if (BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_DOCTOR) {
            clazz = BrireTecRtcVoiceDoctorActivity.class;
        } else {
            intent.putExtra(BrireTecRtcCommon.ROLE_EXTRA, BrireTecRtcCommon.RTC_ROLE_PATIENT);
            clazz = BrireTecRtcVoicePatientActivity.class;
        }
        return clazz;
    }

    public void tryToShowFloatingView(AliRtcFloatingWindowEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryToShowFloatingView.(Lcom/briretec/rtc/eventbus/AliRtcFloatingWindowEvent;)V", new Object[]{this, event});
            return;
        }
        // Shows a window only when none is marked showing. Each accepted call builds a new view
        // and replaces floatingWindowObject.
        if (!isShowing) {
            BrireTecRtcFloatingView floatingView = createView();
            floatingWindowObject = new FloatingWindowObject();
            floatingWindowObject.setFloatingView(floatingView);
            floatingWindowObject.setWidowStateListener(this);
            // The manager displays the window against event.activity and reports back through this
            // object's listener, which triggers onShow and later onHide.
            FloatingWindowManager.getInstance().showFloatingView(floatingWindowObject, event.activity);
        }
    }

    public void tryToShowHideFloatingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryToShowHideFloatingView.()V", new Object[]{this});
            return;
        }
        // Hides whatever object is current; onHide then clears it and may reopen the voice
        // activity.
        FloatingWindowManager.getInstance().hideFloatingView(floatingWindowObject);
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Unregistering stops all event delivery, and clearing the object makes any pending update
        // find no view.
        EventBus.getDefault().unregister(this);
        floatingWindowObject = null;
    }

    private BrireTecRtcFloatingView createView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BrireTecRtcFloatingView) ipChange.ipc$dispatch("createView.()Lcom/briretec/rtc/floatingview/BrireTecRtcFloatingView;", new Object[]{this});
        }

        // The view uses the application context and the manager's shared layout params so it is
        // not tied to the activity it was shown over.
        Context context = GlobalConfig.getApplication();
        WindowManager.LayoutParams params = FloatingWindowManager.getInstance().getWindowLayoutParams();
        BrireTecRtcFloatingView view = new BrireTecRtcFloatingView(context, params);
        view.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    // Tapping the window hides it. The resulting onHide callback is what opens the
                    // full call screen again.
                    FloatingWindowManager.getInstance().hideFloatingView(floatingWindowObject);
                }
            }
        });
        return view;
    }

    private void updateTimerShow(BrireTecRtcTimerEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTimerShow.(Lcom/briretec/rtc/eventbus/BrireTecRtcTimerEvent;)V", new Object[]{this, event});
            return;
        }
        // Updates only a view that implements IBrireTecFloatingView; otherwise the event is
        // ignored. restTimeMs is passed through in milliseconds.
        if (floatingWindowObject != null && floatingWindowObject.getFloatingView() != null) {
            if (floatingWindowObject.getFloatingView() instanceof IBrireTecFloatingView) {
                IBrireTecFloatingView floatingView = (IBrireTecFloatingView) floatingWindowObject.getFloatingView();
                floatingView.updateLeftTime(event.restTimeMs);
            }
        }
    }

    private void updateTimerDescShow(BrireTecRtcTimerDescEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTimerDescShow.(Lcom/briretec/rtc/eventbus/BrireTecRtcTimerDescEvent;)V", new Object[]{this, event});
            return;
        }
        // Same guard as the timer update: no window or a view of another type means the text type
        // is dropped.
        if (floatingWindowObject != null && floatingWindowObject.getFloatingView() != null) {
            if (floatingWindowObject.getFloatingView() instanceof IBrireTecFloatingView) {
                IBrireTecFloatingView floatingView = (IBrireTecFloatingView) floatingWindowObject.getFloatingView();
                floatingView.updateTimerUiShow(event.uiShowType);
            }
        }
    }

    private void setFloatingViewOnShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFloatingViewOnShow.()V", new Object[]{this});
            return;
        }
        // Replays cached events through the public handlers so the null checks there also cover
        // events that were never recorded.
        AliHRtcVoiceStateEvent event = BrireTecRtcManager.getInstance().getLastStateEvent();
        onEventMainThread(event);

        BrireTecRtcTimerEvent timerEvent = BrireTecRtcManager.getInstance().getLastTimerEvent();
        // The remaining-time value is replayed only once the call is established; the timer text
        // type and the callee info are replayed unconditionally.
        if (BrireTecRtcSDK.isCallEstablished()) {
            onEventMainThread(timerEvent);
        }

        BrireTecRtcTimerDescEvent timerDescEvent = BrireTecRtcManager.getInstance().getLastTimerDescEvent();
        onEventMainThread(timerDescEvent);

        AliHRtcCalleeInfoEvent calleeInfoEvent = BrireTecRtcManager.getInstance().getLastCalleeInfoEvent();
        onEventMainThread(calleeInfoEvent);
    }

    private void handleVoiceState(AliHRtcVoiceStateEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleVoiceState.(Lcom/briretec/rtc/eventbus/AliHRtcVoiceStateEvent;)V", new Object[]{this, event});
            return;
        }
        AHLog.Logi("BrireTecRtcSm", "floating view manager handleVoiceState event: " + event);
        // floatingView stays null when there is no window, yet the state is still mapped below, so
        // state 5 can hide the window even without a usable view.
        IBrireTecFloatingView floatingView = null;
        if (floatingWindowObject != null && floatingWindowObject.getFloatingView() != null) {
            if (floatingWindowObject.getFloatingView() instanceof IBrireTecFloatingView) {
                floatingView = (IBrireTecFloatingView) floatingWindowObject.getFloatingView();
            }
        }
        // An empty string means leave the view's stage text unchanged. For example, state 13
        // yields 未接通, which is set on the view. State 5 hides the window and keeps the string
        // empty. A state not listed, such as 3, only logs.
        String callStateStr = "";
        if (event.state == 10 ||
                event.state == 1 ||
                event.state == 2 ||
                event.state == 11) {
            callStateStr = "等待接通";
        } else if (event.state == 12 ||
                event.state == 13 ||
                event.state == 22 ||
                event.state == 23 ||
                event.state == 7) {
            callStateStr = "未接通";
        } else if (event.state == 14 ||
                event.state == 15 ||
                event.state == 16 ||
                event.state == 19) {
            callStateStr = "通话失败";
        } else if (event.state == 4 ||
                event.state == 20 ||
                event.state == 21) {
            callStateStr = "通话结束";
        } else if (event.state == 5) {
            // 悬浮窗消失
            FloatingWindowManager.getInstance().hideFloatingView(floatingWindowObject);
        }

        AHLog.Logi("BrireTecRtcSm", "floating view manager handleVoiceState callStateStr: " + callStateStr);

        // The text is pushed only when a view exists and a label was chosen, so unmapped states
        // never blank the current text.
        if (floatingView != null && !TextUtils.isEmpty(callStateStr)) {
            floatingView.setCallStageDesc(callStateStr);
        }
    }

    /**
     * 更新用户头像
     */
    public void updateCalleeInfo(AliHRtcCalleeInfoEvent calleeInfoEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateCalleeInfo.(Lcom/briretec/rtc/eventbus/AliHRtcCalleeInfoEvent;)V", new Object[]{this, calleeInfoEvent});
            return;
        }
        // Resolved the same way as in handleVoiceState; without a window the lookups below still
        // run but nothing is displayed.
        IBrireTecFloatingView floatingView = null;
        if (floatingWindowObject != null && floatingWindowObject.getFloatingView() != null) {
            if (floatingWindowObject.getFloatingView() instanceof IBrireTecFloatingView) {
                floatingView = (IBrireTecFloatingView) floatingWindowObject.getFloatingView();
            }
        }

        // State 3 always uses the doctor's picture whatever the local role; an empty URL is passed
        // when no doctor info is loaded.
        if (calleeInfoEvent.infoState == 3) {
            String imgUrl = "";
            DoctorInfoData doctorInfo = BrireTecRtcManager.getInstance().getDoctorInfo();
            if (doctorInfo != null) {
                imgUrl = doctorInfo.doctorPic;
            }

            if (floatingView != null) {
                // The view is always told video is off and given an empty user id; only the image
                // URL varies.
                floatingView.setCalleeInfo(false, "", imgUrl);
            }
        } else if (calleeInfoEvent.infoState == 0) {
            // State 0 shows the other party: a patient sees the doctor's picture, and any other
            // role sees the patient's. States other than 0 and 3 change nothing.
            String imgUrl = "";
            if (BrireTecRtcManager.getInstance().getRole() == BrireTecRtcCommon.RTC_ROLE_PATIENT) {
                // 患者端显示医生头像
                DoctorInfoData doctorInfo = BrireTecRtcManager.getInstance().getDoctorInfo();
                if (doctorInfo != null) {
                    imgUrl = doctorInfo.doctorPic;
                }
            } else {
                // 医生端显示患者头像
                PatientInfo patientInfo = BrireTecRtcManager.getInstance().getPatientInfo();
                if (patientInfo != null) {
                    imgUrl = patientInfo.picUrl;
                }
            }

            if (floatingView != null) {
                floatingView.setCalleeInfo(false, "", imgUrl);
            }
        }
    }
}
