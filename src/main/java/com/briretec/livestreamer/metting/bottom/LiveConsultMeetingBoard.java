/*
 * Drives the streamer's side of a queued one-to-one voice call (连麦) as a bottom board that can be
 * expanded or shrunk. Queue data arrives through LiveData observers of a shared
 * LiveConsultViewModel. Scene, engine and room events from the caller move the board between
 * LiveConsultMeetingState values. Every move goes through switchToState, which redraws the views,
 * restarts a one-second ticker and tells the reservation fragment. onTick counts down the ringing
 * phase and caps talk time. Clicks build invitation, cancel or signal payloads from the call
 * snapshot in callingDiagnose and hand them to StreamerScene2 with callback objects that hold this
 * board.
 */
package com.briretec.livestreamer.metting.bottom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.dialog.TitledTwoButtonDialog;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.scene.StreamerScene2;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.briretec.livestreamer.metting.bottom.fragment.ReserveUserInfoFragment;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.briretec.livestreamer.view.SwitchLoadingButton;
import com.briretec.client.live.base.res.R;
import com.briretec.media.utils.ShareHelper;
import com.briretec.rtccore.bean.AHRtcUser;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import com.taobao.uikit.utils.HandlerTimer;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Board view that holds the whole call state machine. setScene, setLiveId, setRoomId and
 * bindLiveInfo must be called before any call button is pressed, because the payload builders read
 * liveScene, the ids and the doctor fields without null checks.
 */
public class LiveConsultMeetingBoard extends RelativeLayout implements View.OnClickListener {

    /**
     * Tag for every LogFacade.warn call in this board; it is the fully qualified class name.
     */
    static final String LOG_TAG = LiveConsultMeetingBoard.class.getName();

    // 导流分享参数
    private String shareUrl;
    /**
     * Title for the share dialog, built in bindLiveInfo as the configured prefix followed by the
     * live topic.
     */
    private String shareTitle;
    /**
     * share() refuses to run while this is empty, so sharing only works after bindLiveInfo has
     * filled it.
     */
    private String shareDescription;
    private String sharePicUrl;

    /**
     * JSON copy of the bound AHLiveInfo, rebuilt on every bindLiveInfo call.
     */
    private String liveInfoJson;

    /**
     * Scene used to invite, message and signal the remote user; set through setScene.
     */
    StreamerScene2 liveScene;

    /**
     * Both ids go into every invitation, cancel and signal payload and into the share link.
     */
    String liveId, roomId;
    String liveStatus;

    // 直播通话携带的信息
    String doctorName;
    /**
     * Host avatar from the live info's extra map; sent as doctorPic in invitation and cancel
     * payloads.
     */
    private String doctorPic;
    String doctorId;
    String hospitalId;

    // viewModel对象
    LiveConsultViewModel viewModel;

    // 当前等待诊断的列表信息
    List<DiagnoseInfoD> diagnoseInfoList;

    // 主连麦逻辑需要使用的信息
    CurrentDiagnoseInfo currentDiagnose;

    // 直播信息
    AHLiveInfo liveInfo;

    // 呼叫时当前诊断信息的拷贝
    CurrentDiagnoseInfo callingDiagnose;

    /**
     * Full-screen layer behind the expanded board; it is visible whenever the expanded container
     * is shown and hidden in the shrunk layout.
     */
    private View touchOutside;
    /**
     * Only one of the two containers is visible at a time: the expanded one in every state, and
     * the shrunk bar only while calling or talking with shrunk set.
     */
    private View boardContainerExpand, boardContainerShrink;

    /**
     * rightBtn is shown only for a waiting or skipped queue entry and while talking; its click
     * handler depends on the current state.
     */
    private View shrinkBtn, rightBtn;
    private TextView titleText;
    private ImageView backBtn;
    private TextView subTitleText;
    /**
     * Entry to the reservation list; its label shows the completed or queuing count.
     */
    private View reserveEnter;
    private TextView reserveEnterText;
    private ViewGroup emptyContainer;
    private TextView emptyTitleText;

    /**
     * Seven action buttons share one slot; showOnlyButtons decides which are visible for each
     * state.
     */
    private SwitchLoadingButton startCallBtn;
    /**
     * passDiagnoseBtn and changeNextBtn both read 下一位, but pass skips a user who did not answer,
     * while change-next fetches the next entry after a call is over.
     */
    SwitchLoadingButton cancelCallBtn, recallBtn, passDiagnoseBtn, changeNextBtn;
    private ImageView hangUpBtn;
    private TextView shareBtn;
    /**
     * Widgets of the shrunk bar: the zero-padded queue number, the countdown or talk time written
     * by onTick, and a hang-up button that cancels or hangs up depending on state.
     */
    private TextView shrinkBoardQueueNum;
    private TextView shrinkBoardContent;
    private ImageView shrinkBoardHangUpBtn;


    /**
     * Kept so switchToState can dismiss a menu that is still open when the state changes.
     */
    private PopupMenu popupMenu;

    // 页面状态控制逻辑
    private boolean shrunk = false;         // 收起逻辑
    /**
     * Null until show() runs (reset() clears it), and refreshUiForState does nothing while it is
     * null.
     */
    LiveConsultMeetingState state;

    // 控制计时处理逻辑
    private HandlerTimer ticker;
    /**
     * Reset to 0 on every real state change, so it always measures time spent in the current
     * state.
     */
    int elapsedSeconds;         // 经过的秒数，由timer驱动
    /**
     * Copied from elapsedSeconds when the remote side ends the talk; showOverState formats it as
     * the call length.
     */
    int completedSeconds;       // 已经完成的秒数

    // 最大诊断时长（分钟），通过配置获取
    private int maxDurationMinutes;

    // 主动结束连麦时置位，用于区分被动挂断
    private boolean callPending = false;

    /**
     * Created and added to R.id.fragment_container only when the context is an AHBaseActivity;
     * switchToState forwards each new state to it.
     */
    private ReserveUserInfoFragment reserveUserInfoFragment;

    /**
     * All three constructors inflate and wire the same layout through initViews.
     */
    public LiveConsultMeetingBoard(Context context) {
        super(context);
        initViews(context);
    }

    public LiveConsultMeetingBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveConsultMeetingBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Binds every view, attaches the listeners, creates the ticker, reads the talk-time cap and
     * subscribes to the view model. It ends by casting the context to AHBaseActivity, so the board
     * can only be hosted in that activity type.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.live_consult_meeting_board, this);
        touchOutside = findViewById(R.id.touch_outside);
        boardContainerExpand =  findViewById(R.id.board_container_expand);
        // Fixes the expanded board at half the screen height, e.g. 2400 px tall gives 1200 px.
        boardContainerExpand.getLayoutParams().height = (int) (0.5 * DensityUtil.getDisplayMetrics().heightPixels);
        boardContainerShrink =  findViewById(R.id.board_container_shrink);

        shrinkBtn =  findViewById(R.id.shrink);

        rightBtn = findViewById(R.id.right_btn);
        titleText = findViewById(R.id.title);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        subTitleText = findViewById(R.id.sub_title);
        reserveEnterText = findViewById(R.id.reserve_enter_text);
        reserveEnter = findViewById(R.id.reserve_enter);
        emptyContainer = findViewById(R.id.empty_container);
        emptyTitleText = findViewById(R.id.empty_title_tv);


        startCallBtn = findViewById(R.id.start_call_btn);
        startCallBtn.setText("开始呼叫");
        cancelCallBtn = findViewById(R.id.cancel_call_btn);
        cancelCallBtn.setText("取消呼叫");
        recallBtn = findViewById(R.id.recall_btn);
        recallBtn.setText("重新呼叫");
        passDiagnoseBtn = findViewById(R.id.pass_diagnose_btn);
        passDiagnoseBtn.setText("下一位");
        changeNextBtn = findViewById(R.id.change_next_btn);
        changeNextBtn.setText("下一位");
        hangUpBtn = findViewById(R.id.hang_up_btn);
        shareBtn = findViewById(R.id.share_btn);

        shrinkBoardQueueNum = findViewById(R.id.shrink_board_queue_num_no);
        shrinkBoardContent = findViewById(R.id.shrink_board_content);
        shrinkBoardHangUpBtn = findViewById(R.id.shrink_board_hang_up_btn);

        // Each wrapper listener class receives this board so it can call back into the
        // package-private methods.
        backBtn.setOnClickListener(new MeetingBoardClickListener(this));
        touchOutside.setOnClickListener(new ToggleClickListener(this));
        shrinkBtn.setOnClickListener(new ConfirmClickListener(this));
        boardContainerShrink.setOnClickListener(new SecondaryClickListener(this));
        rightBtn.setOnClickListener(new StateDependentClickListener(this));
        reserveEnter.setOnClickListener(new ReserveUsersClickListener(this));

        if (context instanceof AHBaseActivity) {
            reserveUserInfoFragment = ReserveUserInfoFragment.newInstanceWithType(ReserveUserInfoFragment.avchatType);
            FragmentTransaction transaction = ((AHBaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, reserveUserInfoFragment);
            transaction.commit();
        }


        // The action buttons and the shrunk hang-up button share onClick, which branches on the
        // view id.
        startCallBtn.setOnClickListener(this);
        cancelCallBtn.setOnClickListener(this);
        passDiagnoseBtn.setOnClickListener(this);
        changeNextBtn.setOnClickListener(this);
        recallBtn.setOnClickListener(this);
        hangUpBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        shrinkBoardHangUpBtn.setOnClickListener(this);

        // 定时器
        ticker = new HandlerTimer(1000, new ElapsedTickRunnable(this));
        // The config value is a number of seconds; integer division turns it into whole minutes,
        // e.g. "600" gives 10 and "90" gives 1.
        String maxDiagnoseTimeStr = LiveConfigHelper.getInstance().getLiveConfig().getLiveDiagnoseDurationMax();
        if (!TextUtils.isEmpty(maxDiagnoseTimeStr)) {
            try {
                this.maxDurationMinutes = Integer.parseInt(maxDiagnoseTimeStr) / 60;
            } catch (NumberFormatException e) {
                // A non-numeric value falls back to 10000 minutes, which in practice means no
                // limit.
                this.maxDurationMinutes = 10000;
            }
        }else{
            this.maxDurationMinutes = 10000; // 默认不设上限
        }
        initViewModel();
    }

    /**
     * The view model comes from the activity, so other components scoped to the same activity see
     * the same diagnose list and current diagnose data.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of((AHBaseActivity)getContext()).get(LiveConsultViewModel.class);
        viewModel.getDiagnoseList().observe((AHBaseActivity)getContext(), new DiagnoseListObserver(this));
        viewModel.getCurrentDiagnoseInfo().observe((AHBaseActivity)getContext(), new CurrentDiagnoseObserver(this));
    }

    /**
     * Only two scene transitions matter here. The call being answered (calling to meeting)
     * switches to talking. Returning from meeting to plain living asks the scene for attendee info
     * through AttendeeInfoCallback.
     */
    public void onSceneStateChanged(AHLiveSceneState fromState, AHLiveSceneState toState) {
        if (fromState == AHLiveSceneState.STATE_STREAMER_CALLING && toState == AHLiveSceneState.STATE_STREAMER_MEETING) {
            // 进入通话状态
            switchToState(LiveConsultMeetingState.AHVoiceChatCardTalkingType);
        } else if (fromState == AHLiveSceneState.STATE_STREAMER_MEETING && toState == AHLiveSceneState.STATE_STREAMER_LIVING) {
            liveScene.fetchAttendeeInfo(new AttendeeInfoCallback(this));
        }
    }

    /**
     * Volume and up-stream events are left out of the log, and everything else is logged as JSON.
     * Only a refuse event changes state, and only while the board is still calling.
     */
    public void onRoomEvent(RtcEventInfo eventInfo) {
        if (eventInfo.event != AHRtcEventEnum.VOLUME_CALLBACK && eventInfo.event != AHRtcEventEnum.LIVE_UP_STREAM) {
            LogFacade.warn(LOG_TAG, "onRoomEvent|" + JSON.toJSONString(eventInfo));
        }
        if (eventInfo.event == AHRtcEventEnum.refuse && state == LiveConsultMeetingState.AHVoiceChatCardCallingType) {
            // 拒绝呼叫的状态
            switchToState(LiveConsultMeetingState.AHVoiceChatCardRefuseType);
        }
    }

    /**
     * Reaching STATE_MEETING clears callPending, so a flag left from an earlier end does not hide
     * the next passive hang-up.
     */
    public void onEngineStateChanged(AHRtcEngineState fromState, AHRtcEngineState toState) {
        if (toState == AHRtcEngineState.STATE_MEETING) {
            // 进入连麦状态
            callPending = false;
            return;
        }
        // Leaving the meeting with callPending false means the other side ended the call. If the
        // board is talking, the talk time is frozen into completedSeconds before switching to the
        // over state, because the switch resets elapsedSeconds to 0.
        if (fromState == AHRtcEngineState.STATE_MEETING && toState == AHRtcEngineState.STATE_JOINED) {
            // 会话挂断的流程处理，主动结束时不提示
            if (!callPending) {
                // 被动挂断
                if (state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
                    MessageUtils.showToast("对方已挂断");
                    completedSeconds = elapsedSeconds;
                    switchToState(LiveConsultMeetingState.AHVoiceChatCardOverType);
                }
            }
        }
    }

    /**
     * Central state setter. Asking for the current state again only redraws the views. A real
     * change also dismisses the popup menu, expands the board, restarts the ticker and notifies
     * the reservation fragment.
     */
    void switchToState(LiveConsultMeetingState toState) {
        LogFacade.warn(LOG_TAG, "switchToState|" + toState);
        // 切换到指定状态
        boolean switchInside = toState != state;
        state = toState;
        if (switchInside) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            // Each new state opens expanded, even if the previous one was shrunk.
            shrunk = false; // 重置收起逻辑
        }
        // Redraws after the shrunk flag has been reset, so the expanded layout is used.
        refreshUiForState();
        if (switchInside) {
            // 处理计时逻辑
            elapsedSeconds = 0;
            // Restarts the ticker from zero; onTick is then called at once so the first second
            // shows text without waiting for a tick.
            ticker.restart();
            onTick();
            reserveUserInfoFragment.onStateChanged(toState);
        }
    }

    /**
     * Draws the views for the current state and the shrunk flag. It is called on each state switch
     * and on expand or collapse. It returns early while state is null.
     */
    final void refreshUiForState() {
        if (state == null) {
            return;
        }

        switch (state) {
            case AHVoiceChatCardNormalType: {
                showNormalState();
            }
            break;
            case AHVoiceChatCardCallingType: {
                showCallingState();
                return;
            }
            case AHVoiceChatCardTimeOutType: {
                showTimeoutState();
                return;
            }
            case AHVoiceChatCardRefuseType: {
                showRefuseState();
                return;
            }
            case AHVoiceChatCardTalkingType: {
                showTalkingState();
                return;
            }
            case AHVoiceChatCardDiscontinueType: {
                showDiscontinueState();
                return;
            }
            case AHVoiceChatCardOverType: {
                showOverState();
            }
            break;
            default: {
                break;
            }
        }
    }

    /**
     * Idle board with three cases: no appointment data at all, appointments but nobody waiting
     * now, or a waiting user who can be called.
     */
    private void showNormalState() {
        touchOutside.setVisibility(View.VISIBLE);
        boardContainerExpand.setVisibility(View.VISIBLE);
        boardContainerShrink.setVisibility(View.GONE);
        shrinkBtn.setVisibility(View.GONE);


        // A null currentDiagnose is treated the same as noneAppoint, so the board shows the empty
        // list with only the share button.
        if (currentDiagnose == null || currentDiagnose.noneAppoint) {
            // 表示没有预约过
            backBtn.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("申请连麦用户");
            titleText.setGravity(Gravity.CENTER_HORIZONTAL);
            subTitleText.setVisibility(View.GONE);
            reserveEnter.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyTitleText.setText("暂无连麦申请");
            showOnlyButtons(shareBtn);
        }else{
            // Nobody can be called now. The entry shows how many were already served, e.g.
            // diagnosedNum 3 gives 3人已完成连麦 >, and 0 gives 暂无连麦.
            if (currentDiagnose.noneDiagnosable) {
                // 表示当前没有可诊断的用户
                backBtn.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("当前暂无待连麦用户");
                titleText.setTextColor(Color.BLACK);
                titleText.setGravity(Gravity.LEFT);
                subTitleText.setVisibility(View.GONE);
                reserveEnter.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.GONE);
                if (currentDiagnose.diagnosedNum > 0) {
                    reserveEnterText.setText(String.format("%s人已完成连麦 >", currentDiagnose.diagnosedNum));
                }else{
                    reserveEnterText.setText("暂无连麦");
                }
                emptyContainer.setVisibility(View.VISIBLE);
                emptyTitleText.setText("当前暂无等待用户");
                showOnlyButtons(shareBtn);
            }else{
                // The title falls back to "-" when there is no user entry to take a queue number
                // from.
                String queueNo = "-";
                if (currentDiagnose.userDiagnose != null) {
                    queueNo = currentDiagnose.userDiagnose.queueNo;
                }
                backBtn.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(String.format("当前等待：%s号连麦用户", queueNo));
                titleText.setTextColor(Color.BLACK);
                titleText.setGravity(Gravity.LEFT);
                subTitleText.setVisibility(View.GONE);
                reserveEnter.setVisibility(View.VISIBLE);
                // The right button appears only when the waiting user's status equals
                // waitDiagnoseStatus or skippedStatus.
                String status = currentDiagnose.userDiagnose.status;
                rightBtn.setVisibility(AHLiveConstants.waitDiagnoseStatus.equals(status)
                        || AHLiveConstants.skippedStatus.equals(status) ? View.VISIBLE : View.GONE);
                if (currentDiagnose.queuingNum > 0) {
                    reserveEnterText.setText(String.format("%s人排队 >", currentDiagnose.queuingNum));
                }else{
                    reserveEnterText.setText("暂无排队");
                }
                emptyContainer.setVisibility(View.GONE);
                showOnlyButtons(startCallBtn);
                startCallBtn.setGreenStyle();
            }
        }
    }

    /**
     * The shrunk bar shows only the queue number; the countdown text comes from onTick. The
     * expanded view shows just the cancel button, and its title and subtitle are also filled by
     * onTick.
     */
    private void showCallingState() {
        if (this.shrunk) {
            touchOutside.setVisibility(View.GONE);
            boardContainerExpand.setVisibility(View.GONE);
            boardContainerShrink.setVisibility(View.VISIBLE);
            String queueNo = "-";
            // Uses callingDiagnose, the snapshot taken when the call started, not the live
            // currentDiagnose.
            if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
                queueNo = callingDiagnose.userDiagnose.queueNo;
                // Pads one-digit queue numbers, e.g. "7" becomes "07"; longer numbers are left as
                // they are.
                if (queueNo.length() == 1) {
                    queueNo = "0" + queueNo;
                }
            }
            shrinkBoardQueueNum.setText(String.format("%s号", queueNo));
        }else{
            touchOutside.setVisibility(View.VISIBLE);
            boardContainerExpand.setVisibility(View.VISIBLE);
            boardContainerShrink.setVisibility(View.GONE);
            shrinkBtn.setVisibility(View.VISIBLE);

            rightBtn.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setTextColor(Color.BLACK);
            subTitleText.setVisibility(View.VISIBLE);
            reserveEnter.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
            showOnlyButtons(cancelCallBtn);
            cancelCallBtn.setWhiteStyle();
        }
    }

    /**
     * Reached from onTick once the ringing passes 30 seconds; it offers recall or skipping to the
     * next user.
     */
    private void showTimeoutState() {
        touchOutside.setVisibility(View.VISIBLE);
        boardContainerExpand.setVisibility(View.VISIBLE);
        boardContainerShrink.setVisibility(View.GONE);
        shrinkBtn.setVisibility(View.GONE);

        rightBtn.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("对方超时未接听");
        titleText.setTextColor(0xffff4433);
        subTitleText.setVisibility(View.VISIBLE);
        subTitleText.setText("可尝试重新呼叫或下一位");
        reserveEnter.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        showOnlyButtons(recallBtn, passDiagnoseBtn);
        recallBtn.setWhiteStyle();
        passDiagnoseBtn.setGreenStyle();
    }

    /**
     * Same layout as the timeout state, with the refusal title; reached through onRoomEvent when a
     * refuse event arrives while calling.
     */
    private void showRefuseState() {
        touchOutside.setVisibility(View.VISIBLE);
        boardContainerExpand.setVisibility(View.VISIBLE);
        boardContainerShrink.setVisibility(View.GONE);
        shrinkBtn.setVisibility(View.GONE);

        rightBtn.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("对方已拒绝");
        titleText.setTextColor(0xffff4433);
        subTitleText.setVisibility(View.VISIBLE);
        subTitleText.setText("可尝试重新呼叫或下一位");
        reserveEnter.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        showOnlyButtons(recallBtn, passDiagnoseBtn);
        recallBtn.setWhiteStyle();
        passDiagnoseBtn.setGreenStyle();
    }

    /**
     * While talking, the time text in both the title and the shrunk bar comes from onTick. The
     * expanded layout adds the right button and the hang-up button.
     */
    private void showTalkingState() {
        if (this.shrunk) {
            touchOutside.setVisibility(View.GONE);
            boardContainerExpand.setVisibility(View.GONE);
            boardContainerShrink.setVisibility(View.VISIBLE);
            String queueNo = "-";
            if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
                queueNo = callingDiagnose.userDiagnose.queueNo;
                if (queueNo.length() == 1) {
                    queueNo = "0" + queueNo;
                }
            }
            shrinkBoardQueueNum.setText(String.format("%s号", queueNo));
        } else {
            touchOutside.setVisibility(View.VISIBLE);
            boardContainerExpand.setVisibility(View.VISIBLE);
            boardContainerShrink.setVisibility(View.GONE);
            shrinkBtn.setVisibility(View.VISIBLE);

            rightBtn.setVisibility(View.VISIBLE);
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText("请注意保护\u2f64户隐私信息");
            reserveEnter.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
            showOnlyButtons(hangUpBtn);
        }
    }

    /**
     * Offers only a recall, together with the current queue length. It reads currentDiagnose
     * directly, so currentDiagnose must be set before this state is entered.
     */
    private void showDiscontinueState() {
        touchOutside.setVisibility(View.VISIBLE);
        boardContainerExpand.setVisibility(View.VISIBLE);
        boardContainerShrink.setVisibility(View.GONE);
        shrinkBtn.setVisibility(View.GONE);

        rightBtn.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("连麦中断，可重新呼叫");
        titleText.setTextColor(0xffff4433);
        subTitleText.setVisibility(View.GONE);
        reserveEnter.setVisibility(View.VISIBLE);

        // For example, queuingNum 4 shows 4人排队 >, and 0 shows 暂无排队.
        if (currentDiagnose.queuingNum > 0) {
            reserveEnterText.setText(String.format("%s人排队 >", currentDiagnose.queuingNum));
        }else{
            reserveEnterText.setText("暂无排队");
        }

        emptyContainer.setVisibility(View.GONE);
        showOnlyButtons(recallBtn);
        recallBtn.setGreenStyle();
    }

    /**
     * Final summary after a call, with a button to fetch the next user.
     */
    private void showOverState() {
        touchOutside.setVisibility(View.VISIBLE);
        boardContainerExpand.setVisibility(View.VISIBLE);
        boardContainerShrink.setVisibility(View.GONE);
        shrinkBtn.setVisibility(View.GONE);

        rightBtn.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("连麦结束");
        titleText.setTextColor(Color.BLACK);
        subTitleText.setVisibility(View.VISIBLE);
        // The length comes from completedSeconds, e.g. 125 shows 02:05.
        subTitleText.setText(String.format("连麦时长： %s", getMeetingCompleteTime()));
        reserveEnter.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        showOnlyButtons(changeNextBtn);
        changeNextBtn.setGreenStyle();
    }

    /**
     * Runs once per ticker period and once from each real state switch. It only acts while calling
     * or talking; in any other state it changes nothing.
     */
    final void onTick() {
        // 定时刷新UI并切换相关状态
        if (state == LiveConsultMeetingState.AHVoiceChatCardCallingType) {
            // Counts down from 30 and never goes below 0. At elapsedSeconds 7 the title is
            // 正在呼叫对方（23s） followed by 7 % 4 = 3 dots, so the dot count cycles through 0 to 3.
            String content = String.format("正在呼叫对方（%ss）", Math.max(30 - elapsedSeconds, 0));
            int validDotNum = elapsedSeconds % 4;
            for (int i = 0; i < validDotNum; i++) {
                content += ".";
            }
            titleText.setText(content);
            shrinkBoardContent.setText(content);

            // 显示不同的内容
            if (elapsedSeconds < 10) {
                // The hint changes every 10 seconds: 0–9, 10–19, then 20 onward.
                subTitleText.setText("连麦接通后，请注意保护用户隐私");
            }else if (elapsedSeconds < 20) {
                subTitleText.setText("对方手机可能不在身边，请耐心等待");
            }else if (elapsedSeconds < 30) {
                subTitleText.setText("若超过30秒未接通，可呼叫下一位");
            }else{
                // 已经超时了
                subTitleText.setText("若超过30秒未接通，可呼叫下一位");
                // At 30 seconds a signal is sent to the called user and the board moves to the
                // timeout state. That switch resets elapsedSeconds and calls onTick again, which
                // does nothing in the timeout state.
                if (elapsedSeconds >= 30) {
                    // Reads callingDiagnose without a null check, so ringing assumes a call was
                    // started from a real queue entry.
                    String userId = callingDiagnose.userDiagnose.userId;
                    liveScene.sendSignal(userId, null, null);
                    MessageUtils.showToast("超时未接听");
                    switchToState(LiveConsultMeetingState.AHVoiceChatCardTimeOutType);
                }
            }
        }else if (state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {

            // 通话中状态，到达最大时长时自动结束连麦
            if (elapsedSeconds > (maxDurationMinutes - 1) * 60) {
                // With maxDurationMinutes 10, text turns red from 541 s, and at exactly 600 s
                // onTalkingTimeout ends the call. The check uses ==, so the end fires only on the
                // tick that lands on that second.
                titleText.setTextColor(0xffff4433);
                shrinkBoardContent.setTextColor(0xffff4433);
                if (elapsedSeconds == maxDurationMinutes * 60) {
                    MessageUtils.showToast("时间已到，自动结束连麦");
                    LogFacade.warn(LOG_TAG, "meeting timeout");
                    onTalkingTimeout();
                }
            }else{
                titleText.setTextColor(Color.BLACK);
                shrinkBoardContent.setTextColor(Color.BLACK);
                // The one-minute warning fires once, at exactly 540 s when the cap is 10 minutes.
                if (elapsedSeconds == (maxDurationMinutes - 1) * 60) {
                    MessageUtils.showToast("距连麦结束还有1分钟");
                }
            }
            // The time text is written after the color checks, on every tick while talking.
            String timeFormat = getTalkingTimeFormat();
            titleText.setText(timeFormat);
            shrinkBoardContent.setText(timeFormat);
        }
    }

    /**
     * Hides all seven action buttons and then shows only the ones passed in; passing none leaves
     * the slot empty.
     */
    private void showOnlyButtons(View... views) {
        startCallBtn.setVisibility(View.GONE);
        cancelCallBtn.setVisibility(View.GONE);
        passDiagnoseBtn.setVisibility(View.GONE);
        changeNextBtn.setVisibility(View.GONE);
        recallBtn.setVisibility(View.GONE);
        hangUpBtn.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
        if (views != null && views.length > 0) {
            for (View v : views) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    // 处理返回按钮，返回True表示被消费，不需要继续传递了
    public boolean onBackPressed() {
        // Back during calling or talking first shrinks the board and consumes the press. When the
        // board is already shrunk, the press is passed on.
        if (state == LiveConsultMeetingState.AHVoiceChatCardCallingType
                || state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
            if (!shrunk) {
                // 收起面板
                collapseBoard();
                return true;
            }else{
                return false;
            }
        }else{

            // In any other state, back is consumed only inside StreamerActivity, where it
            // hides the board.
            if (getContext() instanceof StreamerActivity) {
                hide();
                return true;
            }else{
                return false;
            }
        }
    }


    // 展开面板
    final void expandBoard() {
        // Both expand and collapse only flip the flag and redraw; the state and the timer are left
        // as they are.
        this.shrunk = false;
        refreshUiForState();
    }

    // 收起面板
    void collapseBoard() {
        shrunk = true;
        refreshUiForState();
    }

    // 通话状态下的菜单
    void showTalkingMenu(View anchor) {
        // Wraps the context with the popup style so the menu uses the board's theme. The menu is
        // stored in popupMenu so a later state change can dismiss it.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AH_PopupMenuStyle);
        popupMenu = new PopupMenu(wrapper, anchor);
        popupMenu.inflate(R.menu.ah_live_consult_meeting_board_talking_pop_menu);
        popupMenu.setOnMenuItemClickListener(new MeetingMenuItemListener(this));
        popupMenu.show();
    }

    // 拒绝状态下的菜单
    final void showRefuseMenu(View anchor) {
        // Same as the talking menu but with the refuse menu resource and RefuseMenuItemListener.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AH_PopupMenuStyle);
        popupMenu = new PopupMenu(wrapper, anchor);
        popupMenu.inflate(R.menu.ah_live_consult_meeting_board_refuse_pop_menu);
        popupMenu.setOnMenuItemClickListener(new RefuseMenuItemListener(this));
        popupMenu.show();
    }

    /**
     * Sends the first invitation to the user in callingDiagnose. It does nothing if there is no
     * snapshot or user entry. The result goes to InviteCallback.
     */
    final void startCall() {
        if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
            List<AHRtcUser> invitedUsers = new ArrayList<>();
            AHRtcUser user = new AHRtcUser();
            user.userId = String.valueOf(callingDiagnose.userDiagnose.userId);
            // The invited user carries a push template id and a JSON string of push parameters, so
            // the remote device can be alerted.
            user.role = "patient";
            user.pushTemplateId = "remindUserLinkMic";

            Map<String, String> pushParams = new HashMap<>();
            pushParams.put("queueNo", callingDiagnose.userDiagnose.queueNo);
            pushParams.put("doctorName", doctorName);
            pushParams.put("roomId", roomId);
            pushParams.put("liveId", liveId);
            pushParams.put("doctorId", doctorId);
            pushParams.put("hospitalId", hospitalId);
            user.pushParams = JSON.toJSONString(pushParams);

            invitedUsers.add(user);
            LogFacade.warn(LOG_TAG, "start call button click|" + JSONObject.toJSONString(invitedUsers));
            Map<String, String> extInfo = new HashMap<>();
            // The doctorUid field is filled with the app key from AppInfoService.
            extInfo.put("doctorUid", ServiceRegistry.getInstance().get(AppInfoService.class).getAppKey());
            extInfo.put("liveId", liveId);
            extInfo.put("roomId", roomId);
            extInfo.put("doctorName", doctorName);
            extInfo.put("doctorPic", doctorPic);
            extInfo.put("doctorId", doctorId);
            extInfo.put("queueNo", callingDiagnose.userDiagnose.queueNo);
            extInfo.put("inviteUserId", callingDiagnose.userDiagnose.userId);
            liveScene.inviteUsers(invitedUsers, extInfo, new InviteCallback(this));
        }
    }

    /**
     * Dispatches every action button by view id. Start and recall first take a fresh snapshot of
     * currentDiagnose into callingDiagnose. The other actions act on that stored snapshot.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_call_btn) {
            // clone() is called on currentDiagnose without a null check, so the start button must
            // only be visible while a user is waiting.
            callingDiagnose = (CurrentDiagnoseInfo) currentDiagnose.clone();

            HashMap<String, String> utMap = new HashMap<>();
            if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
                utMap.put("user_id", callingDiagnose.userDiagnose.userId);
            }
            utMap.put("avchat_status", getStatusUTPropertie());
            LiveTracker.getInstance().trackClick((BaseActivity)getContext(), "live_avchat", "call", utMap);

            // A syllabus with status 2 makes the streamer confirm first in a dialog, and
            // EndKnowDialogListener takes over from there. Any other status, or no syllabus,
            // starts the call at once.
            Syllabus syllabus = liveScene.getCurrentSyllabus();
            if (syllabus != null &&
                    syllabus.status == 2) {
                // 当前知识点未讲解完时，弹窗提醒
                new TitledTwoButtonDialog(getContext())
                        .setTitle("开始连麦前，请确保当前知识点已经讲解完")
                        .setContent("当前知识点:" + syllabus.description)
                        .setButtonTexts("继续讲解", "已讲解完")
                        .setListener(new EndKnowDialogListener(this, syllabus))
                        .show();
            }else{
                startCall();
            }
        }else if (id == R.id.cancel_call_btn) {
            cancelCall();
        }else if (id == R.id.recall_btn) {
            // Recall takes the snapshot again from the current entry rather than reusing the old
            // callingDiagnose.
            callingDiagnose = (CurrentDiagnoseInfo) currentDiagnose.clone();

            HashMap<String, String> utMap = new HashMap<>();
            if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
                utMap.put("user_id", callingDiagnose.userDiagnose.userId);
            }
            utMap.put("avchat_status", getStatusUTPropertie());
            LiveTracker.getInstance().trackClick((BaseActivity)getContext(), "live_avchat", "recall", utMap);

            // Unlike startCall, the recall invitation has no push template or push parameters. It
            // shows a loading spinner on the recall button until RecallCallback runs.
            if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
                List<AHRtcUser> invitedUsers = new ArrayList<>();
                AHRtcUser user = new AHRtcUser();
                user.userId = String.valueOf(callingDiagnose.userDiagnose.userId);
                user.role = "patient";
                invitedUsers.add(user);
                LogFacade.warn(LOG_TAG, "recall button click|" + JSONObject.toJSONString(invitedUsers));
                Map<String, String> extInfo = new HashMap<>();
                extInfo.put("doctorUid", ServiceRegistry.getInstance().get(AppInfoService.class).getAppKey());
                extInfo.put("liveId", liveId);
                extInfo.put("roomId", roomId);
                extInfo.put("doctorName", doctorName);
                extInfo.put("doctorPic", doctorPic);
                extInfo.put("doctorId", doctorId);
                extInfo.put("queueNo", callingDiagnose.userDiagnose.queueNo);
                extInfo.put("inviteUserId", callingDiagnose.userDiagnose.userId);
                recallBtn.showLoading();
                liveScene.inviteUsers(invitedUsers, extInfo, new RecallCallback(this));
            }
        }else if (id == R.id.pass_diagnose_btn) {
            // Skipping shows a loading spinner and sends signal 208 with the live, room and queue
            // numbers to the skipped user. KickRemoteCallback gets the queue number to work with.
            if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
                String queueNo = callingDiagnose.userDiagnose.queueNo;
                String userId = callingDiagnose.userDiagnose.userId;
                LogFacade.warn(LOG_TAG, "pass diagnose click | queueNo:" + queueNo);

                HashMap<String, String> utMap = new HashMap<>();
                utMap.put("user_id", callingDiagnose.userDiagnose.userId);
                utMap.put("avchat_status", getStatusUTPropertie());
                LiveTracker.getInstance().trackClick((BaseActivity)getContext(), "live_avchat", "next", utMap);


                passDiagnoseBtn.showLoading();
                // 跳过，向用户端发送指定信号
                Map<String, String> params = new HashMap<>();
                params.put("liveId", liveId);
                params.put("roomId", roomId);
                params.put("queueNo", callingDiagnose.userDiagnose.queueNo);
                liveScene.sendToUser(userId, 208, params, new KickRemoteCallback(this, queueNo));
            }
        }else if (id == R.id.change_next_btn) {
            // 获取下一位连麦用户的数据
            if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
                String queueNo = callingDiagnose.userDiagnose.queueNo;
                LogFacade.warn(LOG_TAG, "change next button click | queueNo:" + queueNo);

                HashMap<String, String> utMap = new HashMap<>();
                utMap.put("user_id", callingDiagnose.userDiagnose.userId);
                utMap.put("avchat_status", getStatusUTPropertie());
                LiveTracker.getInstance().trackClick((BaseActivity)getContext(), "live_avchat", "next", utMap);


                // Fetches the next entry through the view model; ChangeNextCallback receives the
                // result.
                changeNextBtn.showLoading();
                viewModel.fetchCurrentDiagnose(liveId, new ChangeNextCallback(this));
            }
        }else if (id == R.id.hang_up_btn) {
            this.hangUp();
        }else if (id == R.id.share_btn) {
            this.share();
        }else if (id == R.id.shrink_board_hang_up_btn) {
            // The shrunk hang-up button cancels while ringing and hangs up while talking; in any
            // other state it does nothing.
            if (state == LiveConsultMeetingState.AHVoiceChatCardCallingType) {
                this.cancelCall();
            }else if (state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
                this.hangUp();
            }
        }
    }

    /**
     * Sends the cancel payload as a message to the called user and shows a loading spinner on the
     * cancel button until CancelInviteCallback runs. It needs a call snapshot.
     */
    private void cancelCall() {
        if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {

            HashMap<String, String> utMap = new HashMap<>();
            utMap.put("user_id", callingDiagnose.userDiagnose.userId);
            utMap.put("avchat_status", getStatusUTPropertie());
            LiveTracker.getInstance().trackClick((BaseActivity)getContext(), "live_avchat", "cancelavchat", utMap);

            String userId = callingDiagnose.userDiagnose.userId;
            LogFacade.warn(LOG_TAG, "cancel call button click|" + userId);

            // 在邀请状态下，点击取消邀请
            Map<String, String> extInfo = new HashMap<>();
            extInfo.put("doctorUid", ServiceRegistry.getInstance().get(AppInfoService.class).getAppKey());
            extInfo.put("liveId", liveId);
            extInfo.put("roomId", roomId);
            extInfo.put("doctorName", doctorName);
            extInfo.put("doctorPic", doctorPic);
            extInfo.put("doctorId", doctorId);
            extInfo.put("queueNo", callingDiagnose.userDiagnose.queueNo);
            extInfo.put("inviteUserId", callingDiagnose.userDiagnose.userId);
            cancelCallBtn.showLoading();
            liveScene.sendMessage(userId, extInfo, new CancelInviteCallback(this));
        }
    }

    /**
     * Only logs the click, tracks it and asks for confirmation. Ending the call is left to
     * AvchatEndDialogListener.
     */
    void hangUp() {
        if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
            LogFacade.warn(LOG_TAG, "hang up button click");

            HashMap<String, String> utMap = new HashMap<>();
            utMap.put("user_id", callingDiagnose.userDiagnose.userId);
            utMap.put("avchat_status", getStatusUTPropertie());
            LiveTracker.getInstance().trackClick((BaseActivity)getContext(), "live_avchat", "endavchat", utMap);

            // 在通话中点击挂断
            new TitledTwoButtonDialog(getContext())
                    .setContent("确定要结束本次连麦吗？")
                    .setListener(new AvchatEndDialogListener(this))
                    .show();
        }
    }

    private void share() {
        if (TextUtils.isEmpty(shareDescription)) {
            MessageUtils.showToast("暂时无法分享，请稍等");
            return;
        }

        // Any failure while building the link or reading the live info is caught and only logged,
        // so a failed share shows no message to the user.
        try {
            // A configured path template overrides the built-in one. Either way it is filled with
            // the business type, room, live, doctor and hospital ids, in that order.
            String realPath = ServiceRegistry.getInstance().get(ValueLookup.class)
                    .getStringValue("briretec_live_consult_config", "living_share_url");

            if (TextUtils.isEmpty(realPath)) {
                realPath = "/native/live_consult_route/watching?bizType=%s&roomId=%s&liveId=%s&doctorId=%s&hospitalId=%s";
            }
            // The filled path is URL-encoded once to go inside the jump link. The whole jump link
            // is then encoded again when it is appended to shareUrl, so the path ends up encoded
            // twice.
            String encodeRealPath = URLEncoder.encode(String.format(realPath,
                    AHLiveConstants.advisoryLiveBizType, roomId, liveId, doctorId, hospitalId));
            // 上面是对应到业务参数，需要对他进行Encode，下面是对应到走到AH的跳转地址的参数，所以也需要进行一次Encode
            shareUrl = "https://share.example/h5/share?client=a&biz=live&link=";
            String jumpUri = "aklink://app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz=" + encodeRealPath;
            shareUrl += URLEncoder.encode(jumpUri);

            // Extra fields passed as JSON to the share dialog, taken from the scene's live info;
            // liveStatus is always sent as LIVING.
            Map<String, String> extMp = new HashMap<>();
            extMp.put("liveId", this.liveId);
            extMp.put("liveStatus", "LIVING");
            extMp.put("liveTime", liveScene.getLiveInfo().liveFixedProperties.liveStartTime);
            extMp.put("originPicUrl", liveScene.getLiveInfo().liveFixedProperties.cover);
            extMp.put("streamerAvatarUrl", liveScene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("pic"));
            extMp.put("streamerDepartment", liveScene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("departName"));
            extMp.put("streamerName", liveScene.getLiveInfo().liveFixedProperties.hostInfo.nickName);
            extMp.put("streamerOrganization", liveScene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("hospitalName"));
            extMp.put("streamerTitle", liveScene.getLiveInfo().liveFixedProperties.hostInfo.extraInfo.get("doctorTitle"));
            extMp.put("title", liveScene.getLiveInfo().liveFixedProperties.topic);

            // A configured share picture is used when present. Otherwise the automatically made
            // picture is used, and in that case shareUrl and three numeric layout values are
            // passed as well.
            String cachePicUrl = liveInfo.getExtraInfo("sharePic");
            // 优先使用配置的分享图片，否则使用自动生成的分享图片
            if (!TextUtils.isEmpty(cachePicUrl)) {
                // 使用分享图片分享
                ShareHelper.openShareDialog(shareUrl, "advisory_live", shareTitle, shareDescription, sharePicUrl,
                        "liveD", "{\"liveId\":\"" + liveId + "\"}", cachePicUrl, null, 0, 0, 0,
                        "LIGHTS_NEW", "309", JSONObject.toJSONString(extMp));
            }else{
                // 使用自动分享图片
                String shareLightsUrl = liveInfo.getExtraInfo("autoSharePic");
                ShareHelper.openShareDialog(shareUrl, "advisory_live", shareTitle, shareDescription, sharePicUrl,
                        "liveD", "{\"liveId\":\"" + liveId + "\"}", shareLightsUrl, shareUrl, 36, 40, 68,
                        "LIGHTS_NEW", "309", JSONObject.toJSONString(extMp));

            }
        }catch (Exception e) {
            LogFacade.warn(LOG_TAG, "onShare exception: " + e.getMessage());
        }
    }

    // 通话达到最大时长，自动结束连麦
    final void onTalkingTimeout() {
        // Ends a call that reached the talk-time cap: it sets callPending so the coming engine
        // hang-up is not shown as a remote hang-up, then sends signal 203 with
        // KickRemoteOverCallback.
        if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
            String userId = callingDiagnose.userDiagnose.userId;
            Map<String, String> extInfo = new HashMap<>();
            extInfo.put("liveId", liveId);
            extInfo.put("roomId", roomId);
            extInfo.put("queueNo", callingDiagnose.userDiagnose.queueNo);
            callPending = true;
            liveScene.sendToUser(userId, 203, extInfo, new KickRemoteOverCallback(this));
        }
    }

    /**
     * Same pattern as onTalkingTimeout but with signal 210 and KickRemoteDiscontinueCallback;
     * callPending is set before sending for the same reason.
     */
    final void onCallTimeoutAction() {
        if (callingDiagnose != null && callingDiagnose.userDiagnose != null) {
            String userId = callingDiagnose.userDiagnose.userId;
            Map<String, String> extInfo = new HashMap<>();
            extInfo.put("liveId", liveId);
            extInfo.put("roomId", roomId);
            extInfo.put("queueNo", callingDiagnose.userDiagnose.queueNo);
            callPending = true;
            liveScene.sendToUser(userId, 210, extInfo, new KickRemoteDiscontinueCallback(this));
        }
    }

    /**
     * With a 10-minute cap: up to 540 s it shows elapsed time, e.g. 125 gives 已接通 02:05. From 541
     * to 569 s it counts the remaining time, e.g. 550 gives 倒计时 00:50. From 570 s it shows, e.g.
     * at 580, 00:20 后自动结束连麦.
     */
    private String getTalkingTimeFormat() {
        if (elapsedSeconds <= (maxDurationMinutes - 1) * 60) {
            DecimalFormat df = new DecimalFormat("00");

            // Minutes are taken modulo one hour, so hours are dropped, e.g. 3725 s shows 02:05.
            String str = df.format((elapsedSeconds % (60 * 60)) / 60) + ":" + df.format(elapsedSeconds % 60);
            return String.format("已接通 %s", str);

        }else if (elapsedSeconds < (maxDurationMinutes - 1) * 60 + 30) {
            DecimalFormat df = new DecimalFormat("00");
            // Remaining time is clamped at 0, so it never shows negative values past the cap.
            String str = df.format((Math.max(maxDurationMinutes * 60 - elapsedSeconds, 0) % (60 * 60)) / 60) + ":" + df.format(Math.max(maxDurationMinutes * 60 - elapsedSeconds, 0) % 60);
            return String.format("倒计时 %s", str);
        }else{
            DecimalFormat df = new DecimalFormat("00");
            String str = df.format((Math.max(maxDurationMinutes * 60 - elapsedSeconds, 0) % (60 * 60)) / 60) + ":" + df.format(Math.max(maxDurationMinutes * 60 - elapsedSeconds, 0) % 60);
            return String.format("%s 后自动结束连麦", str);
        }
    }

    /**
     * Formats completedSeconds as minutes and seconds, modulo one hour like the talking timer.
     */
    private String getMeetingCompleteTime() {
        DecimalFormat df = new DecimalFormat("00");
        return df.format((completedSeconds % (60 * 60)) / 60) + ":" + df.format(completedSeconds % 60);
    }

    /**
     * Clearing state makes the next switchToState a real change even when the target equals the
     * old state, so show() always restarts the timer.
     */
    public void reset() {
        this.state = null;
    }
    public void setScene(StreamerScene2 scene) {
        this.liveScene = scene;
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * Pulls the doctor fields used in call payloads and the share title, description and picture
     * from the host info. liveFixedProperties, hostInfo and extraInfo must be present.
     */
    public void bindLiveInfo(AHLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        this.doctorName = liveInfo.liveFixedProperties.hostInfo.nickName;
        this.doctorPic = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("pic");
        this.doctorId = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorId");
        this.hospitalId = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departId");

        // A missing prefix becomes an empty string, so the title is just the topic.
        String livePrefix = LiveConfigHelper.getInstance().getLiveConfig().getLiveSharePrefixTitle();
        if(TextUtils.isEmpty(livePrefix)){
            livePrefix = "";
        }
        this.shareTitle = livePrefix + liveInfo.liveFixedProperties.topic;
        this.sharePicUrl = liveInfo.liveFixedProperties.cover;
        // The name is followed by a space, and the hospital, department and title are joined with
        // no separator.
        this.shareDescription = liveInfo.liveFixedProperties.hostInfo.nickName + " " +
                liveInfo.liveFixedProperties.hostInfo.extraInfo.get("hospitalName")
                + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departName")
                + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorTitle");
        this.liveInfoJson = JSON.toJSONString(liveInfo);
    }

    /**
     * Opening the board always starts in the normal state with a fresh timer, because reset()
     * forces a real state change.
     */
    public void show() {
        this.reset();
        this.setVisibility(View.VISIBLE);
        this.switchToState(LiveConsultMeetingState.AHVoiceChatCardNormalType);
    }

    /**
     * Cancels the ticker so onTick stops while hidden; state and callingDiagnose are kept.
     */
    public void hide() {
        this.setVisibility(View.GONE);
        // 停掉定时器
        this.ticker.cancel();
    }

    /**
     * Maps the state, and the shrunk flag for calling and talking, to the avchat_status value sent
     * with click tracking.
     */
    final String getStatusUTPropertie() {
        if (state == LiveConsultMeetingState.AHVoiceChatCardNormalType) {
            return "normal";
        }else if (state == LiveConsultMeetingState.AHVoiceChatCardCallingType) {
            if (shrunk) {
                return "calling-shrink";
            }else{
                return "calling-expand";
            }
        }else if (state == LiveConsultMeetingState.AHVoiceChatCardTimeOutType) {
            return "timeout";
        }else if (state == LiveConsultMeetingState.AHVoiceChatCardRefuseType) {
            return "refuse";
        }else if (state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
            if (shrunk) {
                return "talking-shrink";
            }else{
                return "talking-expand";
            }
        }else if (state == LiveConsultMeetingState.AHVoiceChatCardDiscontinueType) {
            return "discontinue";
        }else if (state == LiveConsultMeetingState.AHVoiceChatCardOverType) {
            return "over";
        }
        // A null state, before show(), is reported as an empty string.
        return "";
    }
}
