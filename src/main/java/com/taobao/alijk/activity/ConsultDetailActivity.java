/*
 * Runs the consultation detail screen for a doctor: a pull-to-refresh message list, a header with
 * the patient's photo and details, a price and status bar, list footers chosen by order status,
 * and a work-top toolbar of reply tools. The activity is itself the callback target for the
 * proximity sensor, the message sender, the list's load-more and scroll-to-bottom events, the time
 * and bottom-sheet dialogs, and the remote requests, whose replies arrive in onSuccess and onError
 * keyed by an event id. Consultation data comes in as ConsultDetailListOutData through the public
 * bind methods, onDetailLoaded and onLoadData. EventBus events that this activity receives open
 * the prescription preview and detail screens, whose results come back through onActivityResult.
 * The request in onCreate and initActionBar read consultId and patientName, which readIntentExtras
 * fills from createContentView, so that method must run first.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.CallComplaintItem;
import com.taobao.selvodor.activity.ConsultDetailBottomClickListener;
import com.taobao.selvodor.activity.ConsultDetailCloseListener;
import com.taobao.selvodor.activity.ConsultDetailFurtherListener;
import com.taobao.selvodor.activity.ConsultDetailMoreInfoListener;
import com.taobao.selvodor.activity.ConsultDetailPushListener;
import com.taobao.selvodor.activity.ConsultDetailScrollListener;
import com.taobao.selvodor.activity.ConsultDetailScrollStateListener;
import com.taobao.selvodor.activity.ConsultDetailScrollToBottomListener;
import com.taobao.selvodor.activity.ConsultRefuseClickListener;
import com.taobao.selvodor.activity.ConsultWorkTopListener;
import com.taobao.selvodor.activity.PatientInfoClickListener;
import com.taobao.selvodor.activity.RevisitPrescribeDetailActivity;
import com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity;
import com.taobao.selvodor.activity.ShowOrderItem;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.util.ConsultStatusUtils;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.record.RecordPlayer;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.business.in.FurtherConsultTimeSetInData;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.business.out.ConsultPrescribePrivilege;
import com.taobao.selvodor.business.out.ConsultSelectTimeOutData;
import com.taobao.selvodor.business.out.ConsultTimeSegData;
import com.taobao.selvodor.business.out.FurtherConsultOutData;
import com.taobao.selvodor.category.ConsultStatusHints;
import com.taobao.selvodor.consult.ActionRegistry;
import com.taobao.selvodor.consult.ChatInputController;
import com.taobao.selvodor.consult.ConsultPageHost;
import com.taobao.alijk.consult.DoctorMessageSender;
import com.taobao.selvodor.consult.FeaturePanelController;
import com.taobao.selvodor.consult.KeyboardPageController;
import com.taobao.selvodor.consult.PageController;
import com.taobao.alijk.consult.QuickActionComponent;
import com.taobao.selvodor.consult2.ContainerProvider;
import com.taobao.selvodor.consult2.EfficiencyTracker;
import com.taobao.selvodor.dr.business.ConsultCommonBusiness;
import com.taobao.alijk.dr.consult.R;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.dr.helper.PrescribeDialogHelper;
import com.taobao.selvodor.event.OnClickConfirmMedicineEvent;
import com.taobao.selvodor.event.OnClickDrugSuggestEvent;
import com.taobao.selvodor.event.OnClickPrescribeFillInfoEvent;
import com.taobao.selvodor.event.PrescriptionPreviewEvent;
import com.taobao.selvodor.event.TryToOpenPrescriptionPreviewEvent;
import com.taobao.selvodor.model.BottomSelectDialogItem;
import com.taobao.selvodor.model.ConsultDetailListModel;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.presenter.ConsultDetailPresenter;
import com.taobao.selvodor.push.PushNotificationHelper;
import com.taobao.selvodor.push.agoo.AgooPushListener;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.BottomSelectDialog;
import com.taobao.alijk.view.ConsultTimeDialog;
import com.taobao.alijk.view.CopyArrowPromptShell;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.ObservableTMPullToRefreshListView;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogUtil;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Because the activity implements every callback interface itself, most helpers get `this` as
 * their listener. A callback can therefore reach any screen state, and a request can still answer
 * after onDestroy unless its business object is detached, as onDestroy does for consultBusiness.
 */
public class ConsultDetailActivity extends BaseListActivityView<ConsultDetailPresenter, TMPullToRefreshListView> implements SensorEventListener, ConsultPageHost, DoctorMessageSender.SenderListener, PrescribeDialogHelper.ConfirmCallback, ContainerProvider, ObservableTMPullToRefreshListView.PullLoadMoreListener, ObservableTMPullToRefreshListView.ScrolledToBottomListener, ConsultTimeDialog.Builder.OnTimeSelectListener, BottomSelectDialog.ItemSelectListener, RequestListener {

    /**
     * Classifies a batch that onLoadData receives. A newer fetch becomes one of the two
     * new-message values, chosen by whether the batch's newest item was sent by the doctor. Any
     * other fetch type becomes GET_EARLIER_MESSAGE. The value decides whether the list jumps to
     * its end.
     */
    public enum LoadDataModel implements Serializable {
        GTE_NEW_MESSAGE_FROM_DOCTOR,//加载到医生发出的新消息
        GTE_NEW_MESSAGE_TO_DOCTOR,//加载到患者发出的新消息
        GET_EARLIER_MESSAGE, //加载更早消息
    }

    /**
     * Null until showTimeSelectDialog first runs. Each call builds a new dialog and replaces this
     * one, and onTimeSelected dismisses whichever is stored here.
     */
    private ConsultTimeDialog timeSelectDialog;
    // 用于管理传感器
    private SensorManager sensorManager     = null;
    /**
     * Filled in onCreate. onSensorChanged reads its maximum range as the threshold that separates
     * "near" from "far".
     */
    private Sensor proximitySensor = null;
    // 声音管理器
    private AudioManager audioManager = null;
    private int                     counter       = 0;
    private PowerManager powerManager                = null;
    /**
     * Proximity screen-off lock. It is held only while something is near the sensor and a voice
     * clip is playing, and it is released when the reading turns far and again in onDestroy.
     */
    private PowerManager.WakeLock wakeLock            = null;

    /**
     * Sends its results to this activity's onSuccess and onError. onDestroy sets it to null, which
     * is why onLoadMore and resendItem check it before use.
     */
    private ConsultBusiness consultBusiness;
    /**
     * Created on the first onConfirm and reused after that, with the activity as its listener.
     */
    private ConsultCommonBusiness commonBusiness;

    /**
     * Bound to the looper of the thread that builds the activity, so countdown ticks run there and
     * may touch views. It drives the once-a-second countdown in the grab footer.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(Looper.myLooper());

    /**
     * Holds every controller passed to addController, whether or not conversation data had loaded
     * when it was added.
     */
    private List<PageController> pendingListeners = new ArrayList<>();

    @Override
    protected ConsultDetailPresenter createPresenter() {
        // Delegates to the protected buildPresenter so a subclass can swap in a different
        // presenter through one method.
        return buildPresenter();
    }

    @Override
    public void addController(PageController plugin) {
        // The controller is stored first. If the presenter's model already holds loaded
        // conversation data, the controller gets that data at once. Otherwise nothing is passed to
        // it here.
        this.pendingListeners.add(plugin);
        if (getPresenter() != null && getPresenter().getModel() != null && getPresenter().getModel().getCurrentConsultDetailListOutData() != null) {
            plugin.setConversationInfo(getPresenter().getModel().getCurrentConsultDetailListOutData());
        }
    }

    private ActionRegistry helperBinder;
    private CopyArrowPromptShell copyPrompt;

    @Override
    public KeyboardPageController getKeyboardController() {
        // Created in initPanels, so this returns null if called before onCreate has built the
        // panels.
        return inputController;
    }

    @Override
    public DoctorMessageSender getMessageSender() {
        return this.dataSyncer;
    }

    public ChatInputController getInputBar() {
        return this.inputBar;
    }

    @Override
    public ConsultDetailListOutData getConversationInfo() {
        return this.listOutData;
    }

    public void setCopyPrompt(CopyArrowPromptShell shell) {
        this.copyPrompt = shell;
    }

    /**
     * The input bar is hidden only when the user has the doctor role and the order status is not
     * active. Every other combination shows it, including any status for a non-doctor role.
     */
    public void updateInputBarState(ConsultDetailListOutData detail) {
        if (ConsultSdk.isDoctorRole() && !ConsultStatusUtils.isActiveOrderStatus(detail.orderStatus)) {
            this.inputBar.hideInputBar();
        } else {
            this.inputBar.showInputBar();
        }
    }

    /**
     * onCreate runs its body inside a try that passes any Throwable to sneakyThrow. That rethrows
     * the same object unwrapped, so a checked exception leaves onCreate without being declared.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initActionBar();
            // Audio, sensor and power services are fetched before anything else uses them.
            // setSpeakerMode, onPause and onSensorChanged read these fields without a null check.
            android.media.AudioManager _audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
            audioManager = _audioManager;
            SensorManager _sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
            sensorManager = _sensorManager;
            Sensor _proximitySensor = com.alibaba.wireless.security.aopsdk.replace.android.hardware.SensorManager.getDefaultSensor(_sensorManager, Sensor.TYPE_PROXIMITY);
            proximitySensor = _proximitySensor;
            PowerManager _powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
            powerManager = _powerManager;
            // With PROXIMITY_SCREEN_OFF_WAKE_LOCK the screen turns off while an object is near the
            // sensor, but only while the lock is held. onSensorChanged acquires it only during
            // voice playback.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ConsultDetailActivity");

            // Reads one public-consult education entry from the remote config center into
            // educationConfig.
            educationConfig = OrangeConfigCenter.getInstance().getConfig(
                    "selvodor_consult_config", "public_consult_user_education");
            consultBusiness = new ConsultBusiness();
            // The listener is attached before the first request so that its reply reaches
            // onSuccess or onError. That reply feeds the reserve-consult footer.
            consultBusiness.setRemoteBusinessRequestListener(this);
            consultBusiness.requestPatientFurtherConsultTime(consultId);

            // This same field instance is removed in onDestroy, so the listener must not be
            // replaced between the two calls.
            PushNotificationHelper.addAgooPushListener(pushListener);

            // Registration lets the onEventMainThread handlers below receive posted events on the
            // main thread. onDestroy unregisters it.
            EventBus.getDefault().register(this);
            // initHelper must come before initPanels. The feature and quick-action panels receive
            // helperBinder as their item listener and router, and would get null if the order were
            // swapped.
            initHelper();
            initPanels();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void initHelper() {
        helperBinder = new ActionRegistry();
        // The activity is passed twice, once for each of the registry's parameters.
        helperBinder.registerHandlers(this, this);
    }

    private FeaturePanelController featurePanel;
    private QuickActionComponent quickActionPanel;

    private ChatInputController inputBar;

    private DoctorMessageSender dataSyncer;

    private void initPanels() {
        // Each panel is built from the current intent extras and from views already inflated by
        // createContentView. That is why the content view must exist before onCreate reaches here.
        featurePanel = new FeaturePanelController(this, getIntent().getExtras(), findViewById(R.id.dr_panel_feature));
        featurePanel.setGridItemListener(helperBinder);

        quickActionPanel = new QuickActionComponent(this, getIntent().getExtras(), findViewById(R.id.dr_quick_action_recycle_view));
        quickActionPanel.setActionRouter(helperBinder);

        View inputLayout = findViewById(R.id.input_bar_layout);
        UIKitVoiceRecordingView vuw = (UIKitVoiceRecordingView) findViewById(R.id.voice_recording_view);
        inputBar = new ChatInputController(this, getIntent().getExtras(), inputLayout, vuw);

        // The keyboard controller coordinates the input bar with the feature panel.
        // getKeyboardController returns it, and its state changes go to a scroll listener for this
        // activity.
        inputController = new KeyboardPageController(this, inputBar, featurePanel);
        inputController.setStateListener(new ConsultDetailScrollListener(this));
        listView.getObservableTMListView().addScrollListener(new ConsultDetailScrollToBottomListener(this));

        // The sender gets the consultId and userId held at this moment and reports back to this
        // activity through onSent and onSendFailed.
        this.dataSyncer = new DoctorMessageSender(consultId, userId, this);
        this.dataSyncer.setListener(this);
    }

    @Override
    public void onSent() {
        // After a successful send, only newer records are fetched, so the sent message shows up
        // without reloading the whole list.
        getPresenter().loadNewer();
    }

    @Override
    public void onSendFailed(String message) {
        DialogHelper.showToastOrNetworkError(message);
    }

    @Override
    public ViewGroup getContainer() {
        // Looks up the container on every call, inside the view tree inflated by
        // createContentView.
        return (ViewGroup) rootView.findViewById(R.id.selvodor_dr_consult_detail_root_layout);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before readIntentExtras and the presenter updates, because all of
        // them read getIntent(). Without it they would re-read the previous intent's extras.
        setIntent(intent);
        if (!dialogMode) {
            stateBar.setVisibility(View.VISIBLE);
        }

        readIntentExtras();
        // The presenter and its model both receive the new extras before the base class handles
        // the intent.
        getPresenter().setBundle(getIntent().getExtras());
        getPresenter().getModel().setArguments(getIntent().getExtras());
        super.onNewIntent(intent);
    }

    /**
     * dialogType "10" switches on dialog mode and mergeType "1" switches on merge mode, and any
     * other value turns them off. If the extras are missing, every field keeps its previous value.
     * On the first call those values are null, so the empty check below then calls finish().
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            consultId = bundle.getString("consultId");
            userId = bundle.getString("userId");
            userIndexId = bundle.getString("userIndexId");
            orderId = bundle.getString("orderId");
            visitId = bundle.getString("visitId");
            patientName = bundle.getString("name");
            picUrl = bundle.getString("picUrl");
            dialogMode = "10".equals(bundle.getString("dialogType"));

            mergeMode = "1".equals(bundle.getString("mergeType"));
        }
        // consultId, userId and userIndexId are all required. If any one is null or empty, the
        // activity finishes.
        if (TextUtils.isEmpty(consultId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userIndexId)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Timing is keyed by consultId, so it must be the same id that started the timing.
        EfficiencyTracker.getInstance().stopTiming(consultId);
        // Speakerphone is switched back on when leaving, so earpiece routing chosen by the
        // proximity sensor does not outlast the screen.
        audioManager.setSpeakerphoneOn(true);
        if (copyPrompt != null) {
            copyPrompt.hide();
        }
        // Stops any voice clip, which also stops the wake-lock path in onSensorChanged from
        // acquiring the lock again.
        RecordPlayer.getInstance().stop();
        super.onPause();
    }

    /**
     * Footer that shows a booked follow-up. showReserveFooter inflates it once and sets it back to
     * null when there is nothing to show.
     */
    private View reserveFooter;

    @Override
    public void onDestroy() {
        // Teardown starts with the event and push subscriptions so that no new callbacks arrive
        // while the rest is released.
        EventBus.getDefault().unregister(this);
        PushNotificationHelper.removeAgooPushListener(pushListener);
        // Marks the conversation as read on exit. readMessage catches its own exceptions, so the
        // teardown below still runs.
        readMessage();
        if (countdownHandler != null) {
            // Clearing running makes an already delivered tick do nothing.
            // removeCallbacksAndMessages drops the ticks still queued.
            countdownHandler.running = false;
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if (workTopView != null) {
            workTopView.resetMenus();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            // With reference counting off, this one release frees the lock however many times it
            // was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        if (consultBusiness != null) {
            consultBusiness.destroy();
            // The listener is detached after destroy so that a late reply cannot call back into
            // the finished activity. The null field is the signal that other methods check.
            consultBusiness.setRemoteBusinessRequestListener(null);
            consultBusiness = null;
        }
        // These three panels are created in onCreate and are used here without null checks.
        featurePanel.onDestroy();
        this.quickActionPanel.onDestroy();
        this.inputBar.onDestroy();
        super.onDestroy();
    }

    /**
     * 距离传感器监听传感器
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // The model string comes through a wrapper for Build.MODEL. Platform proximity sensors
            // report their distance in event.values[0].
            String device = Build.getMODEL();
            float range = event.values[0];
            float v = proximitySensor.getMaximumRange();

            // For this one model string, the far threshold is fixed at 5 instead of the sensor's
            // reported maximum range.
            if ("Mi-4c".equals(device)) {
                v = 5;
            }

            // A reading at or above the threshold counts as far. For example, with a threshold of
            // 5, a reading of 5 switches to the speaker and a reading of 0 switches to the
            // earpiece.
            if (range >= v) {
                setSpeakerMode(true);
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
            } else {
                setSpeakerMode(false);
                // The lock is acquired only while a clip is playing and the lock is not already
                // held, so a near reading with no playback leaves the screen on.
                if (RecordPlayer.getInstance().isPlaying() && wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * true routes audio to the loudspeaker in normal mode and writes the music stream's current
     * volume back unchanged, with flags 0 so no volume UI is shown. false routes audio to the
     * earpiece, sets the voice-call stream to its maximum, and picks MODE_IN_COMMUNICATION from
     * API 21 and MODE_IN_CALL below it.
     */
    private void setSpeakerMode(boolean speaker) {
        if (speaker) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
        } else {
            audioManager.setSpeakerphoneOn(false);
            int volume;
            if (android.os.Build.VERSION.SDK_INT >= 21) { // 5.0
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Each message lowers remainSeconds by one, redraws the grab footer text and posts the next
     * tick 1000 ms later. When the count is already at zero or below, it calls refreshData and
     * posts nothing, which ends the loop. It does nothing at all once onDestroy clears running.
     */
    private class CountdownHandler extends Handler {

        private boolean running = true;

        private CountdownHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (running) {
                if (remainSeconds > 0) {
                    remainSeconds--;
                    // The first span colours the whole text. The second starts after the
                    // five-character prefix and ends 25 characters before the end, which covers
                    // the number and the character after it. With 59 seconds the text has 33
                    // characters, so the span runs from 5 to 8 and covers three characters.
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder("温馨提示：" + remainSeconds + "秒后，该笔订单会释放给其他医生，请尽快回答患者问题。");
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#80ABA6")),
                            0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#00BDA0")),
                            5, spanBuilder.length() - 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    grabText.setText(spanBuilder);
                    // The tick posts itself again through the outer field. That is the same
                    // instance, so removeCallbacksAndMessages on the field also cancels it.
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } else if (remainSeconds <= 0) {// 时间到了，就刷新
                    refreshData();
                }
            }
        }
    }

    private boolean pendingFlag = false;
    private SharedPreferences cachePrefs;


    /**
     * Swaps in a custom action bar layout that fills the bar. The title starts with the
     * patientName from the intent, and bindHeader replaces it once the detail loads. The photo
     * falls back to the default avatar while loading and on error.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View customBar = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_dr_consult_detail_actionbar, null);

        centerView = customBar.findViewById(R.id.selvodor_dr_consult_actionbar_center);
        titleText = (TextView) customBar.findViewById(R.id.selvodor_dr_consult_actionbar_title);
        titleText.setText(patientName);
        genderText = (TextView) customBar.findViewById(R.id.selvodor_dr_consult_actionbar_gender);
        ageText = (TextView) customBar.findViewById(R.id.selvodor_dr_consult_actionbar_age);
        typeImage = (ImageView) customBar.findViewById(R.id.selvodor_dr_consult_actionbar_type);
        photoView = (JKUrlImageView) customBar.findViewById(R.id.selvodor_dr_consult_actionbar_photo);
        photoView.setPlaceHoldImageResId(R.drawable.selvodor_ui_default_avatar);
        photoView.setErrorImageResId(R.drawable.selvodor_ui_default_avatar);
        photoView.setRoundCornerFeature(0, Color.WHITE);
        photoView.setImageUrl(picUrl);
        // 设置关闭按钮
        customBar.findViewById(R.id.selvodor_dr_consult_actionbar_back).setOnClickListener(new ConsultDetailCloseListener(this));
        customBar.findViewById(R.id.selvodor_dr_consult_actionbar_right).setOnClickListener(new ConsultDetailMoreInfoListener(this));
        ActionBar.LayoutParams l = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(customBar, l);
        actionBar.show();
    }

    private BottomSelectDialog bottomSelectDialog;

    /**
     * The dialog is built once and reused, but its items are rebuilt on each call. The complaint
     * item must stay at index 0 and the order item at index 1, because onItemSelected switches on
     * the position. The title is cleared after show().
     */
    public final void showBottomDialog() {
        if (bottomSelectDialog == null) {
            bottomSelectDialog = new BottomSelectDialog(this);
            bottomSelectDialog.setListener(this);
        }
        List<BottomSelectDialogItem> items = new ArrayList<BottomSelectDialogItem>();
        items.add(new CallComplaintItem(this));
        items.add(new ShowOrderItem(this));
        bottomSelectDialog.setItems(items);
        bottomSelectDialog.show();
        bottomSelectDialog.setTitle(null);
    }

    @Override
    public void onItemSelected(int pos, BottomSelectDialogItem item) {
        // Position 0 opens the dialer with the complaint number taken from resources. ACTION_DIAL
        // only fills in the number and does not place the call.
        if (pos == 0) {
            Uri uri = Uri.parse("tel:" + getResources().getString(R.string.selvodor_dr_consult_complaint_phone));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
            startActivity(intent);
        } else if (pos == 1) {
            // orderId and visitId are filled by onDetailLoaded. Until then, this shows the loading
            // string instead of opening the order page.
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(visitId)) {
                DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_consult_loading));
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("key_order_id", orderId);
                bundle.putString("visitId", visitId);
                ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this,
                        "com.taobao.alijk.dr.activity.JKOrderDetailActivity",
                        bundle);
            }
        }
    }

    @Override
    public TMPullToRefreshListView createListView() {
        // Returns the field that initListViews assigns. It is null if called before
        // createContentView.
        return listView;
    }



    protected ConsultDetailPresenter buildPresenter() {
        return new ConsultDetailPresenter(this, getIntent().getExtras());
    }

    @Override
    protected View createContentView() {
        // Intent extras are read first because initStateBar and initListViews depend on
        // dialogMode.
        readIntentExtras();
        cachePrefs = getSharedPreferences("CONSULT_DETAIL_CACHE", Context.MODE_PRIVATE);
        rootView = LayoutInflater.from(this).inflate(R.layout.selvodor_dr_consult_detail_layout, null);
        initStateBar();
        initListViews();
        return rootView;
    }

    View stateBar;

    private TextView priceText, priceTagText, statusText, hintText;

    /**
     * In dialog mode the bar is hidden and its four text views are never looked up. bindPriceInfo
     * returns early in that mode so it never touches the null views.
     */
    private void initStateBar() {
        stateBar = rootView.findViewById(R.id.selvodor_dr_consult_detail_state_bar);
        if (dialogMode) {
            stateBar.setVisibility(View.GONE);
            return;
        }
        priceText = (TextView) stateBar.findViewById(R.id.selvodor_dr_consult_detail_state_bar_price);
        priceTagText = (TextView) stateBar.findViewById(R.id.selvodor_dr_consult_detail_state_bar_channel_price_tag);
        statusText = (TextView) stateBar.findViewById(R.id.selvodor_dr_consult_detail_state_bar_status);
        hintText = (TextView) stateBar.findViewById(R.id.selvodor_dr_consult_detail_state_bar_hint);
    }

    private TextView flowLastView;

    private void initListViews() {
        flowLastView = (TextView) rootView.findViewById(R.id.selvodor_dr_consult_message_detail_flowlast);
        flowLastView.setOnClickListener(new ConsultDetailBottomClickListener(this));
        listContainer = (FrameLayout) rootView.findViewById(R.id.selvodor_dr_consult_detail_list_container);
        listView = (ObservableTMPullToRefreshListView) rootView.findViewById(R.id.selvodor_dr_consult_detail_list_view);
        // 禁用pressed状态改变listview背景色
        listView.getObservableTMListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        listView.setPullToRefreshEnabled(true);
        listView.setOnPullLoadMoreListener(this);
        listView.setOnScrolledToBottomListener(this);
        View view = rootView.findViewById(R.id.selvodor_dr_consult_detail_root_layout);
        // When a ttid is available, it is drawn as tiled text over the light grey background.
        // Otherwise the background is plain grey.
        String ttid = AppInfoHelper.getTtid();
        if (!TextUtils.isEmpty(ttid)) {
            TiledTextDrawable drawable = new TiledTextDrawable.Builder(view).setBackgroundColor(0xffeeeeee).setText(ttid).build();
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackgroundColor(0xffeeeeee);
        }
        // Scroll-state callbacks are attached only outside dialog mode, where the state bar
        // exists.
        if (!dialogMode) {
            listView.getObservableTMListView().setScrollViewCallbacks(new ConsultDetailScrollStateListener(this));
        }
    }

    /**
     * Slides the bar up by its own height over 300 ms. The animation starts from the current
     * translation, so an interrupted show does not jump. showStateBar below reverses it to a
     * translation of 0.
     */
    public final void hideStateBar() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(stateBar, "translationY", stateBar.getTranslationY(), -stateBar.getHeight());
        animator.setDuration(300);
        animator.addListener(new HideStateBarListener(this));
        animator.start();
    }

    public final void showStateBar() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(stateBar, "translationY", stateBar.getTranslationY(), 0);
        animator.setDuration(300);
        animator.addListener(new ShowStateBarListener(this));
        animator.start();
    }

    public ObservableTMPullToRefreshListView listView;
    protected View rootView;
    public FrameLayout listContainer;
    protected ConsultMessageWorkTopView workTopView;
    /**
     * readIntentExtras fills most of these. onDetailLoaded overwrites orderId and visitId and sets
     * patientId, and onCreate sets educationConfig.
     */
    public String consultId, userId, patientId, userIndexId, orderId, visitId, patientName, picUrl, educationConfig;

    /**
     * Runs once. After the first call the early return keeps the same view and its listeners.
     * Recording, photo, quick reply and prescribing tools are always enabled. Dialog mode adds the
     * compensation tool, and otherwise the recommend and follow-up tools are added. setup receives
     * the patientId current at the first call.
     */
    protected void initWorkTop() {
        if (workTopView != null) {
            return;
        }
        workTopView = (ConsultMessageWorkTopView) rootView.findViewById(R.id.selvodor_dr_consult_message_detail_worktop);
        workTopView.enableRecord();
        workTopView.enablePhoto();
        workTopView.enableFastResponse();
        // 问诊开方
        workTopView.enablePrescribe();
        if (dialogMode) {
            // 门店补偿
            workTopView.enableCompensate();
        } else {
            // 推荐商品
            workTopView.enableRecommend();
            // 预约复诊
            workTopView.enableFurther();
        }
        workTopView.setup(null, consultId, userId, patientId, visitId, userIndexId);
        workTopView.setOnFurtherConsultStatusUpdateListener(new ConsultDetailFurtherListener(this));
        workTopView.setOnWorkTopCallBack(new ConsultWorkTopListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the prescription preview opened from the PrescriptionPreviewEvent
        // handler. A successful result reloads everything through refreshData.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            refreshData();
        }
        // Request code 11 is the prescription detail opened from the drug-suggest handler. The
        // first item whose timeStamp equals the returned one is marked with the "无效" status name
        // in place, without reloading. Loading-more is then cleared.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            long timestamp = data.getLongExtra("timeStamp", 0l);
            List<ConsultDetailListItem> listData =  listOutData.getListData();
            for (ConsultDetailListItem item:listData) {
                if (item.timeStamp == timestamp && item.dialogContentVO != null) {
                    item.dialogContentVO.prescribe.statusName = "无效";
                    break;
                }
            }

            getPresenter().getModel().getDataListener().setLoadingMore(false);
            return;
        }
    }

    /**
     * 填充头部
     */
    public void bindHeader(final ConsultDetailListOutData model) {
        // The note name wins over the nickname when the note name is not empty. Only when
        // patientBaseInfoDTO is missing does userinfoVO provide a name and photo, with no gender
        // or age. The age is shown only when above 0. If both objects are null, the title and
        // photo URL are set to null.
        String name = null, url = null, gender = "", age = "";
        if (model.patientBaseInfoDTO != null) {
            name = TextUtils.isEmpty(model.patientBaseInfoDTO.noteName) ? model.patientBaseInfoDTO.nickName : model.patientBaseInfoDTO.noteName;
            url = model.patientBaseInfoDTO.patientPic;
            gender = model.patientBaseInfoDTO.gender;
            if (model.patientBaseInfoDTO.age > 0) {
                age = model.patientBaseInfoDTO.age + "岁";
            }
        } else if (model.userinfoVO != null) {
            name = model.userinfoVO.nickName;
            url = model.userinfoVO.picUrl;
        }
        titleText.setText(name);
        photoView.setImageUrl(url);
        genderText.setText(gender);
        ageText.setText(age);
        // paidStd takes priority over the category code. If none of the three cases matches, the
        // type icon keeps whatever it showed before.
        if (model.paidStd) {
            typeImage.setImageResource(R.drawable.selvodor_dr_consult_detail_header_type_grab);
        } else if ("advisory_paid".equals(model.categoryCode)) {
            typeImage.setImageResource(R.drawable.selvodor_dr_consult_detail_header_type_paid);
        } else if ("revisit_prescribe".equals(model.categoryCode)) {
            typeImage.setImageResource(R.drawable.selvodor_dr_consult_detail_header_type_revist_prescribe);
        }
        // The header centre becomes clickable only when a patient id is present. Otherwise any
        // earlier listener stays.
        if (model.patientDTO != null && !TextUtils.isEmpty(model.patientDTO.patientId)) {
            centerView.setOnClickListener(new PatientInfoClickListener(this, model));
        }
    }

    public void onDetailLoaded(ConsultDetailListOutData data) {
        // The root view is shown here, and the order, visit and patient ids used by later
        // navigation and bundles are stored. patientId becomes "" when there is no patientDTO.
        rootView.setVisibility(View.VISIBLE);
        orderId = data.orderId;
        visitId = data.visitId;
        if (data.patientDTO != null) {
            patientId = data.patientDTO.patientId;
        } else {
            patientId = "";
        }
        listOutData = data;
    }

    public void readMessage() {

        // The mergeType extra is passed raw from the current intent. Any Exception is only logged,
        // which keeps onDestroy going.
        try {
            ContactsListController.getInstance().readMessage(consultId,patientId,getIntent().getStringExtra("mergeType"));
        }catch (Exception e) {
            LogUtil.info("ConsultDetailActivity", "readMsg failed:"
                    + "sessionId=" + consultId + "clientSubUserId="
                    + patientId + "isFromHomeRevisitPatientMsg=" + mergeMode
            );
        }
    }

    public void bindPriceInfo(ConsultDetailListOutData model) {
        // Returns in dialog mode because initStateBar never looked up these views there.
        if (dialogMode) {
            return;
        }
        // When priceDO is null, the price and tag keep their previous values, while the status and
        // hint below are still updated.
        if (model.priceDO != null) { // 处理价格信息
            priceText.setText("¥" + model.priceDO.sellerIncome);
            if (TextUtils.isEmpty(model.priceDO.sellerDisplayText)) {
                priceTagText.setVisibility(View.GONE);
            } else {
                priceTagText.setVisibility(View.VISIBLE);
                priceTagText.setText(model.priceDO.sellerDisplayText);
            }
        }

        statusText.setText(model.orderStatusName);
        // The hint is worked out from the order status, the two remaining-time values and the
        // paidStd flag.
        hintText.setText(ConsultStatusHints.getStatusHint(this, model.orderStatus, model.diagOverplusTime, model.doctorOverplusTime, model.paidStd));
    }

    private ConsultDetailListOutData listOutData;

    public void bindPrescribe(ConsultDetailListOutData data) {
        initWorkTop();
        // The work top is shown while the order waits for diagnosis or is being diagnosed, or
        // after diagnosis if the doctor has not yet sent the last message. It is hidden for every
        // other status.
        if ("WAIT_DIAGNOSE".equals(data.orderStatus) || "DIAGNOSING".equals(data.orderStatus) ||
                ("DIAGNOSED".equals(data.orderStatus) && !data.doctorLastDialogSent)) {
            workTopView.setVisibility(View.VISIBLE);
        } else {
            workTopView.setVisibility(View.GONE);
        }
        // An expired paidStd order (status "1") outside dialog mode overrides the rule above: the
        // work top is forced visible with a fixed expired-order reply.
        if (!dialogMode && data.paidStd && "1".equals(data.paidStdStatus)) {
            workTopView.setVisibility(View.VISIBLE);
            workTopView.showTextReply("订单已过期");
        } else {
            workTopView.hidePopupInput();
        }
        if (workTopView != null) {
            if (data.prescribePrivilege != null) {
                // The consultation's category is copied onto the privilege object. The
                // TryToOpenPrescriptionPreviewEvent handler checks the category on the privilege,
                // not on the consultation.
                data.prescribePrivilege.categoryCode = data.categoryCode;
            }
            workTopView.setPrescribePrivilege(data.prescribePrivilege);
            workTopView.setOpenConsultPrescribeConfirmListener(this);
        }
    }

    /**
     * Seconds left before the order is released. updateFooters sets it from model.remainSec, and
     * each countdown tick lowers it.
     */
    private int remainSeconds;
    private View grabFooter;
    private TextView grabText;

    private View refuseFooter;
    private View hintFooter;
    private View spacerFooter;

    /**
     * footerFlag records whether any content footer is showing. When none is, a 24 dp spacer
     * footer is added, and it is removed again once another footer appears. Each footer is
     * inflated once, reused while its condition holds, then removed and set to null, so it is
     * inflated again the next time. In dialog mode only the spacer is managed.
     */
    public void updateFooters(final ConsultDetailListOutData model) {
        boolean footerFlag = false;
        if (!dialogMode) {
            if (model.paidStd) { // 代抢过期处理
                // Pending ticks are cleared before a new countdown starts, so repeated calls never
                // run two loops at once.
                countdownHandler.removeCallbacksAndMessages(null);
                if ("WAIT_DIAGNOSE".equals(model.orderStatus) || ("1".equals(model.paidStdStatus))) {
                    if (grabFooter == null) {
                        grabFooter = getLayoutInflater().inflate(R.layout.selvodor_dr_consult_detail_grab_footer, null);
                        grabFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        grabText = (TextView) grabFooter.findViewById(R.id.selvodor_dr_consult_grab_text);
                        listView.getObservableTMListView().addFooterView(grabFooter);
                    }
                    // WAIT_DIAGNOSE is checked before the expired status. For example, with
                    // remainSec 30 the first tick runs at once and shows 29. Only when the order
                    // is not waiting does the expired text appear.
                    if ("WAIT_DIAGNOSE".equals(model.orderStatus)) {
                        remainSeconds = model.remainSec;
                        countdownHandler.sendEmptyMessage(0);
                    } else if ("1".equals(model.paidStdStatus)) {
                        grabText.setText("温馨提示：订单已过期，下次记得早点回复哦～");
                    }

                    footerFlag = true;
                } else if (grabFooter != null) {
                    listView.getObservableTMListView().removeFooterView(grabFooter);
                    grabFooter = null;
                }
            } else {
                if ("WAIT_DIAGNOSE".equals(model.orderStatus)) {
                    if (refuseFooter == null) {
                        refuseFooter = getLayoutInflater().inflate(R.layout.selvodor_dr_consult_detail_refuse_button, null);
                        refuseFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        listView.getObservableTMListView().addFooterView(refuseFooter);
                        ((TextView) refuseFooter.findViewById(R.id.selvodor_dr_consult_refuse_button)).setOnClickListener(new ConsultRefuseClickListener(this));
                    }
                    footerFlag = true;
                } else if (refuseFooter != null) {
                    listView.getObservableTMListView().removeFooterView(refuseFooter);
                    refuseFooter = null;
                }
                // In the non-paidStd branch, every footer update also fetches newer records.
                getPresenter().loadNewer();
            }
            if ("DIAGNOSED".equals(model.orderStatus) && !model.doctorLastDialogSent) {
                if (hintFooter == null) {
                    hintFooter = LayoutInflater.from(this).inflate(R.layout.selvodor_dr_consult_detail_hint_layout, null);
                    hintFooter.setPadding(0, SystemUtils.dipToPixels(this, 24.0F), 0, SystemUtils.dipToPixels(this, 24.0F));
                    ((TextView) hintFooter.findViewById(R.id.selvodor_dr_consult_detail_hint_text)).setText(R.string.selvodor_dr_consult_detail_one_more_answer_hint);
                    listView.getObservableTMListView().addFooterView(hintFooter);
                }
                footerFlag = true;
            } else if (hintFooter != null) {
                listView.getObservableTMListView().removeFooterView(hintFooter);
                hintFooter = null;
            }
        }

        if (!footerFlag) {
            if (spacerFooter == null) {
                spacerFooter = new View(this);
                spacerFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtils.dipToPixels(this, 24.0F)));
                listView.getObservableTMListView().addFooterView(spacerFooter);
            }
        } else if (spacerFooter != null) {
            listView.getObservableTMListView().removeFooterView(spacerFooter);
            spacerFooter = null;
        }
    }

    /**
     * Each remote submit in this activity calls beginAudioUpload first. Here the answer then goes
     * to the presenter.
     */
    public void onAnswerSent(ConsultAnswerContent content) {
        beginAudioUpload();
        getPresenter().submitAnswer(content);
    }

    /**
     * Called when the prescribe permission dialog is confirmed. Success arrives as event 10001 in
     * onSuccess, which reloads the records and opens the preview.
     */
    @Override
    public void onConfirm() {
        if (commonBusiness == null) {
            commonBusiness = new ConsultCommonBusiness();
            commonBusiness.setRemoteBusinessRequestListener(this);
        }
        beginAudioUpload();
        commonBusiness.openConsultPrescribe();
    }

    @Override
    public void onError(RemoteRequest request, Object object, int errorCode, MtopResponse retObject) {
        // showError runs for every failure before any code-specific handling.
        showError();
        // For codes 8, 9 and 10, an expired session ends handling silently. Otherwise the server
        // message is shown as a toast.
        if (errorCode == 8 || errorCode == 9 || errorCode == 10) {
            if (isSessionExpired(retObject)) {
                return;
            }
            showToast(retObject.getRetMsg());
        }
        // Failure code 59 shows the message and reloads everything. Code 82 only shows the
        // message.
        if (errorCode == 59) {
            DialogHelper.showToastOrNetworkError(retObject.getRetMsg());
            refreshData();
        } else if (errorCode == 82) {
            DialogHelper.showToastOrNetworkError(retObject.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int eventId, Object result) {
        // Event 8 opens the time picker only when the reply carries a result list.
        if (eventId == 8) {
            List<ConsultTimeSegData> datas = new ArrayList<ConsultTimeSegData>();
            ConsultSelectTimeOutData out = (ConsultSelectTimeOutData) result;

            if (out != null && out.result != null) {
                showTimeSelectDialog(out.result);
            }
            showError();
        } else if (eventId == 9) {
            showError();
            consultBusiness.requestPatientFurtherConsultTime(consultId);
        } else if (eventId == 10) {
            FurtherConsultOutData outData = (FurtherConsultOutData) result;
            showReserveFooter(outData);
        } else if (eventId == 59) {
            showError();
            refreshData();
            DialogHelper.showToastOrNetworkError("发送成功");
        } else if (eventId == 10001) {
            DialogHelper.showToastOrNetworkError("问诊开方服务开通成功");
            reloadRecords();
            sendPrescriptionPreview();
        } else if (eventId == 82) {
            reloadRecords();
        }
    }

    private void sendPrescriptionPreview() {
        // Does nothing until the detail has loaded with a non-empty category. The event posted
        // here is handled by this activity's own PrescriptionPreviewEvent handler.
        if (listOutData == null || TextUtils.isEmpty(listOutData.categoryCode)) {
            return;
        }
        EventBus.getDefault().post(new PrescriptionPreviewEvent(listOutData.categoryCode));
    }

    /**
     * Logs the calling stack, then sets firstLoad so the next non-empty onLoadData scrolls to the
     * end and closes the refresh header. It then clears the dialogs and loads from the older side.
     */
    public void refreshData() {
        logStackTrace();
        firstLoad = true;
        getPresenter().clearDialogs();
        getPresenter().loadOlder();
    }

    @Override
    public void onSendSuccess() {
        getPresenter().loadNewer();
    }

    public void reloadRecords() {
        getPresenter().loadNewer();
    }

    @Override
    public void onLoadMore(TMPullToRefreshListView can) {
        getPresenter().loadOlder();
        if (consultBusiness != null) {
            consultBusiness.requestPatientFurtherConsultTime(consultId);
        }
    }

    private static void logStackTrace() {
        // Each frame of the current call stack is logged at error level under a fixed tag.
        StackTraceElement[] stackElements = new Throwable().getStackTrace();
        if (stackElements != null) {
            for (int i = 0; i < stackElements.length; i++) {
                Log.e("printStackTrace", "" + stackElements[i]);
            }
        }
    }

    public void showReserveFooter(FurtherConsultOutData outData) {
        // The footer is inflated and added on the first call. If outData or its time segment is
        // null, it is removed straight away and set to null, so nothing is shown.
        if (reserveFooter == null) {
            reserveFooter = View.inflate(this, R.layout.selvodor_reserve_consult_layout_item, null);
            ((TMListView) listView.getRefreshableView()).addFooterView(reserveFooter);
        }
        if (outData == null || outData.timeSegmentValue == null) {
            ((TMListView) listView.getRefreshableView()).removeFooterView(reserveFooter);
            reserveFooter = null;
        }
        if (reserveFooter != null) {
            TextView timeText = (TextView) reserveFooter.findViewById(R.id.selvodor_dr_consult_detail_time);
            TextView contentText = (TextView) reserveFooter.findViewById(R.id.selvodor_reserve_consult_content);
            if (outData != null) {
                timeText.setText(outData.createTime);
                // The sentence joins the first string resource, the time segment, the formatted
                // date in parentheses and the second string resource.
                String reserveConsultStr = getString(R.string.selvoDor_consult_reserve_consult_part1) + outData
                        .timeSegmentValue +
                        "(" + formatDate(outData.rediagnoseDate) + ")" +
                        getString(R.string.selvodor_reserve_consult_part2);
                contentText.setText(reserveConsultStr);
            } else {
                if (reserveFooter != null) {
                    ((TMListView) listView.getRefreshableView()).removeFooterView(reserveFooter);
                    reserveFooter = null;
                }
            }
        }
    }

    /**
     * Splits on "-" and needs at least three parts. For example, "a-b-c" becomes "b月c日". An empty
     * string, a null, or fewer parts gives "".
     */
    private String formatDate(String date) {
        String out = "";
        if (TextUtils.isEmpty(date)) {
            return out;
        }
        String[] dates = date.split("-");
        if (dates.length > 2) {
            out = dates[1] + "月" + dates[2] + "日";
        }
        return out;
    }

    private void showTimeSelectDialog(List<ConsultTimeSegData> datas) {
        // While the order still waits for diagnosis, a toast is shown and no picker opens.
        if (listOutData != null && "WAIT_DIAGNOSE".equals(listOutData.orderStatus)) {
            DialogHelper.showToastOrNetworkError(getResources().getString(R.string.selvodor_dr_consult_need_question_answering_before_visit));
            return;
        }
        ConsultTimeDialog.Builder builder = new ConsultTimeDialog.Builder(this, datas);
        timeSelectDialog = builder.build();
        builder.setOnTimeSelectListener(this);
        timeSelectDialog.show();
    }

    @Override
    public void onTimeSelected(ConsultTimeSegData selectedData) {
        // A null selection shows a toast instead of submitting. Otherwise the segment value and
        // code, the consult id, the doctor id from preferences and the user id are sent, and the
        // dialog is dismissed.
        if (selectedData != null) {
            beginAudioUpload();
            consultBusiness.setFurtherConsultTime(new FurtherConsultTimeSetInData(selectedData.timeSegmentValue,
                    selectedData.timeSegmentCode, consultId, DoctorPrefs.getInstance().getDoctorId(), userId));
            timeSelectDialog.dismiss();
        } else {
            DialogHelper.showToastOrNetworkError("至少选择一个时间段");
        }
    }

    // 触摸点不在工作台内时，收起工作台
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is always forwarded to super, so the touch that collapses the work top still
        // reaches the view under it. When workTopView is null, isTouchInside returns false and the
        // collapse does nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isTouchInside(workTopView, ev)) {
                collapseWorkTopMode();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch with the view's window position using strict bounds, so the edges count
     * as outside. For a view at left 0, top 1000, width 1080 and height 200, y = 1100 is inside
     * and y = 1000 is outside.
     */
    private boolean isTouchInside(View v, MotionEvent ev) {
        if (v != null) {
            int location[] = {
                0, 0
            };
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = v.getHeight() + top, right = v.getWidth() + left;
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "Page_Consult_Detail";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first moves the work top to mode 2 and consumes the press. Only a press while it is
        // already in mode 2, or when it does not exist, leaves the screen.
        if (workTopView != null && workTopView.mode != 2) {
            workTopView.setMode(2);
            return;
        }
        super.onBackPressed();
    }

    private void collapseWorkTopMode() {
        if (workTopView != null) {
            // The keyboard is hidden on every collapse, but only modes 1 and 3 are moved to mode
            // 2. Other modes stay as they are.
            workTopView.hideSoftInput();

            if (workTopView.mode == 3 || workTopView.mode == 1) {
                workTopView.setMode(2);
            }
        }
    }

    private Handler handler = new Handler();



    public KeyboardPageController inputController;

    public void onEventMainThread(TryToOpenPrescriptionPreviewEvent event) {
        // For the advisory_paid category the permission check must pass first, with this activity
        // as its confirm callback. Any other or missing privilege goes straight to the preview.
        if (listOutData != null && listOutData.prescribePrivilege != null && "advisory_paid".equals(listOutData
                .prescribePrivilege.categoryCode)) {
            ConsultPrescribePrivilege privilege = listOutData.prescribePrivilege;
            if (PrescribeDialogHelper.checkPrescribePermission(getContext(), privilege
                    .allowAdvisoryPrescription, privilege.disabledAdvisoryPrescription, privilege
                    .disabledAdvisoryPrescriptionReason, privilege.agreeProtocol, privilege.protocolName,
                    privilege
                            .protocolUrl, this)) {
                sendPrescriptionPreview();
            }
        } else {
            sendPrescriptionPreview();
        }
    }

    public void onEventMainThread(PrescriptionPreviewEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", consultId);
        bundle.putString("followUpId", null);
        bundle.putString("patientUserId", userId);
        bundle.putString("patientId", patientId);
        bundle.putString("visitId", visitId);
        bundle.putString("userIndexId", userIndexId);
        bundle.putBoolean("openPatientInfoView", event.openPatientInfoView);
        // The event's category wins. When it is empty, the loaded detail's category is used, or ""
        // if no detail has loaded.
        String code;
        if (TextUtils.isEmpty(event.categoryCode)) {
            code = listOutData != null ? listOutData.categoryCode : "";
        } else {
            code = event.categoryCode;
        }
        bundle.putString("categoryCode", code);
        // For advisory_paid a warm-tips message is also sent to the patient. This uses
        // consultBusiness without a null check.
        if ("advisory_paid".equals(code)) {
            consultBusiness.sendWarmTips(DoctorPrefs.getInstance().getDoctorId(), userId, consultId);
        }
        // Request code 10 ties this screen's result to the full refresh in onActivityResult.
        ActivityJumpUtil.getInstance().openActivityForResult(getContext(), RevisitPrescriptionPreviewActivity.class, bundle, 10);
    }

    public void onEventMainThread(OnClickDrugSuggestEvent event) {
        ConsultDetailListItem item = event.item;
        Bundle bundle = new Bundle();
        // The detail URL comes from a config format string filled with the prescription number.
        // The item's timestamp goes into the bundle so onActivityResult can find the item again
        // under request code 11.
        String rxNo = item.dialogContentVO.prescribe.rxNo;
        bundle.putString("url", String.format(OrangeConfigCenter.getInstance().getCommonConfig("prescribe_detail_url"),
                rxNo));
        bundle.putString("rxNo", rxNo);
        bundle.putLong("timeStamp", item.timeStamp);
        if (listOutData != null) {
            bundle.putString("categoryCode", listOutData.categoryCode);
        }
        ActivityJumpUtil.getInstance().openActivityForResult(this, RevisitPrescribeDetailActivity.class, bundle, 11);
    }

    public void onEventMainThread(OnClickPrescribeFillInfoEvent event) {
        UTHelper.trackEvent("Page_Consult_Detail_Info_Resend_Button");
        resendItem(event.item, "INFO");
    }

    public void onEventMainThread(OnClickConfirmMedicineEvent event) {
        UTHelper.trackEvent("Page_Consult_Detail_Drug_Resend_Button");
        resendItem(event.item, "DRUG");
    }

    private void resendItem(ConsultDetailListItem item, String refundType) {
        beginAudioUpload();
        if (consultBusiness != null) {
            // The last argument is the fixed string "default". When the business object has been
            // destroyed, nothing is sent, but beginAudioUpload has already run.
            consultBusiness.resendPrescription(item.id, consultId, userIndexId, refundType, "default");
        }
    }

    public void refreshList() {
        // Only the list header is removed. No data is reloaded.
        this.listView.removeHeader();
    }

    public void onLoadData(int i, ConsultDetailListOutData consultDetailListOutData) {
        // An empty or null batch returns here, before firstLoad is cleared.
        List<ConsultDetailListItem> items = consultDetailListOutData.getListData();
        if (items == null || items.size() == 0) {
            return;
        }
        LoadDataModel loadDataModel = null;
        int size = items.size();
        if (size != 0) {
            //判断：最新的是谁的消息
            ConsultDetailListItem newedItem = items.get(size - 1);
                // Fetch type 1 is the newer side, and the newest item is the last in the list. A
                // new message from the doctor always jumps to the end. A new message from the
                // patient jumps only if the user is already at the bottom, and otherwise shows the
                // new-messages bar. An earlier-messages load does not scroll.
                if(i == 1) {
                    if (newedItem.doctorSendPatient()) {
                        loadDataModel = LoadDataModel.GTE_NEW_MESSAGE_FROM_DOCTOR;
                    } else {
                        loadDataModel = LoadDataModel.GTE_NEW_MESSAGE_TO_DOCTOR;
                    }
                } else {
                    loadDataModel = LoadDataModel.GET_EARLIER_MESSAGE;
                }
            LogUtil.info("ConsultDetailActivity", "loadDataModel:" + loadDataModel + "  fetchType:" + i
                    + " mScrolledToBottom:" + scrolledToBottom
                + " firstLoad:"  + firstLoad);
            switch (loadDataModel) {
                case GTE_NEW_MESSAGE_TO_DOCTOR:
                    if (scrolledToBottom) {
                        scrollToBottom();
                    }else {
                        showLoadMore();
                    }
                    break;
                case GTE_NEW_MESSAGE_FROM_DOCTOR:
                    scrollToBottom();
                    break;
                default:
                    break;
            }

            // The first load after creation or refreshData always ends scrolled to the bottom with
            // the pull-to-refresh header closed. An empty result returns above, so firstLoad stays
            // true and onRefreshComplete is not called.
            if (firstLoad) {
                firstLoad = false;
                hideLoadMore();
                scrollToBottom();
                listView.onRefreshComplete();
            }
        }
    }



    /**
     * Kept up to date by onScrolledToBottom. It starts false, so a patient message that arrives
     * before any scroll report shows the bar unless it is the first load.
     */
    private boolean scrolledToBottom;

    private boolean firstLoad = true;

    @Override
    public void onScrolledToBottom(boolean isScrolledToBottom) {
        scrolledToBottom = isScrolledToBottom;
        // Reaching the bottom hides the new-messages bar.
        if (scrolledToBottom) {
            hideLoadMore();
        }
    }

    public void showLoadMore(){
        flowLastView.setVisibility(View.VISIBLE);
    }

    public void hideLoadMore(){
        flowLastView.setVisibility(View.GONE);
    }

    public void scrollToBottom() {
        LogUtil.error("ConsultDetailActivity", "loadDataModel:scrolledToBottom");
        // Asks for the position equal to the adapter's item count, one past the last index, to
        // move the list to its end.
        listView.getObservableTMListView().setSelection(listView.getObservableTMListView().getAdapter().getCount());
    }

    public void ensureOutDataLoaded() {
        if (getPresenter().getModel().getCurrentConsultDetailListOutData() == null) {
        }
    }

    /**
     * Built with the field initialisers so that onCreate adds, and onDestroy removes, the same
     * instance.
     */
    private AgooPushListener pushListener = new ConsultDetailPushListener(this);

    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at each call site, so the language's checked-exception
        // rules are met. The erased cast throws the original Throwable unchanged. The
        // RuntimeException return type lets callers write `throw sneakyThrow(t)` so that the path
        // visibly ends.
        throw (E) thrown;
    }

    /**
     * Set when dialogType is "10". In that mode the state bar and price info are skipped, the
     * footers are reduced to the spacer, and the work top gets the compensation tool.
     */
    protected boolean dialogMode;
    /**
     * Set when mergeType is "1". In the code shown it is read only in readMessage's failure log.
     */
    protected boolean mergeMode;

    /**
     * These header views are looked up in initActionBar and filled by bindHeader.
     */
    private TextView titleText;
    private TextView genderText;
    private TextView ageText;
    private View centerView;
    private ImageView typeImage;
    private JKUrlImageView photoView;
}
