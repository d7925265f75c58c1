/*
 * Test screen that drives the RTC voice flows by hand. onCreate binds four buttons to this
 * activity's own onClick and the rest to small listener classes that call back into its
 * package-private methods. It also sets up the remote business helper with fixed auth data and
 * attaches a status listener to the shared engine. Those listener classes read and write this
 * activity's fields directly. The callee list, conference info and IM user id are shared across
 * buttons, so state left by one click carries over to the next. Most buttons launch the patient or
 * doctor voice activity with a fixed JSON payload and fixed users.
 */
package com.briretec.rtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.client.app.R;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.im.model.AHIMUserId;
import com.briretec.rtc.business.RtcRemoteBusiness;
import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.engine.RtcEngineListener;
import com.briretec.rtc.support.RtcAudioPlaybackHelper;
import com.taobao.ecoupon.network.RequestListener;

import java.util.ArrayList;

public class TestRtcActivity extends AHBaseActivity implements View.OnClickListener {

    private Button startDoctorButton;
    private Button startPatientButton;
    private Button startVoiceCallButton;
    private Button startJoinRoomButton;

    private Button playAccompanyAudioButton;
    private Button leaveRoomButton;

    private Button firstCallButton;
    private Button firstCallNoInfoButton;
    private Button patientMtopGetButton;
    private Button doctorMtopGetButton;

    private AHRtcEngine rtcEngine;
    /**
     * Created with the activity and attached to the engine at the end of onCreate; it writes into
     * rtcStateText, which is bound before that point.
     */
    private RtcEngineListener engineListener = new RtcStatusListener(this);

    private EditText roomIdEditText;
    private String roomIdText = new String();
    private String placeholderText = new String();

    /**
     * Package-private so RoomQueryCallback can re-send the query through the same helper with the
     * same auth data when a request fails.
     */
    RtcRemoteBusiness businessHelper;
    RtcAuthInData authInData;

    /**
     * One instance for the activity's lifetime. Each launch path overwrites its user info, and
     * some also set the room id or callees, before putting it in an Intent. Settings not
     * overwritten carry into later launches.
     */
    AHRtcConferenceInfo conferenceInfo;
    /**
     * Built once, so its retry budget is shared by every room query this activity sends.
     */
    private RequestListener responseListener = new RoomQueryCallback(this);

    /**
     * Rewritten by RtcStatusListener on each engine state change.
     */
    TextView rtcStateText;

    /**
     * Grows on each start-doctor or doctor-call click, and nothing here clears it. The same
     * patient can therefore appear several times, and this list is passed to the engine and to the
     * doctor screens.
     */
    ArrayList<AHRtcUserInfo> callees = new ArrayList<>();

    /**
     * Filled in by BindPatientClickListener, which registers a notice parser under it.
     */
    AHIMUserId imUserId = new AHIMUserId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null and the
        // setOnClickListener calls throw.
        setContentView(R.layout.activity_main);

        startDoctorButton = this.findViewById(R.id.start_doctor);
        startPatientButton = this.findViewById(R.id.start_patient);
        startVoiceCallButton = this.findViewById(R.id.start_voice_call);
        startJoinRoomButton = this.findViewById(R.id.start_Join_room);

        playAccompanyAudioButton = this.findViewById(R.id.play_accompany_audio);
        leaveRoomButton = this.findViewById(R.id.leave_room);

        firstCallButton = this.findViewById(R.id.first_call);
        // These four buttons share this activity's onClick, which dispatches by view id; the other
        // buttons get their own listener classes below.
        firstCallButton.setOnClickListener(this);
        firstCallNoInfoButton = this.findViewById(R.id.first_call_no_info);
        firstCallNoInfoButton.setOnClickListener(this);
        patientMtopGetButton = this.findViewById(R.id.patient_mtop_get);
        patientMtopGetButton.setOnClickListener(this);
        doctorMtopGetButton = this.findViewById(R.id.doctor_mtop_get);
        doctorMtopGetButton.setOnClickListener(this);

        roomIdEditText = this.findViewById(R.id.rooom_id);
        rtcStateText = this.findViewById(R.id.rtc_state);

        // Fixed auth data for the room query; callPatientRoom overwrites userName and userId from
        // its user info before each query.
        authInData = new RtcAuthInData();
        authInData.roomTypeName = "ALIDOC_QUICK_CONSULTATION";
        authInData.sourceName = "ALIYUN";
        authInData.userName = "demo_patient_primary";
        authInData.userId = "2653629219";
        businessHelper = new RtcRemoteBusiness();
        // Registered here, before any query can be sent, because both callPatientRoom and the
        // callback's own retries go through this helper.
        businessHelper.setRemoteBusinessRequestListener(responseListener);
        conferenceInfo = new AHRtcConferenceInfo();

        startDoctorButton.setOnClickListener(new StartDoctorClickListener(this));
        startPatientButton.setOnClickListener(new BindPatientClickListener(this));
        startVoiceCallButton.setOnClickListener(new CallDoctorRoomClickListener(this));
        startJoinRoomButton.setOnClickListener(new CallPatientRoomClickListener(this));
        leaveRoomButton.setOnClickListener(new LeaveRoomClickListener(this));
        playAccompanyAudioButton.setOnClickListener(new PlayRingClickListener(this));

        // Attaching the listener last is fine because rtcStateText is already bound, so the first
        // state change can be shown.
        rtcEngine = AHRtcEngine.getInstance(getApplicationContext());
        rtcEngine.setListener(engineListener);
    }

    @Override
    public void onClick(View view) {
        // Only the four ids registered with this in onCreate are handled; any other view id falls
        // through and does nothing.
        int viewId = view.getId();
        if (viewId == R.id.patient_mtop_get) {
            refreshLoginState();
        } else if (viewId == R.id.doctor_mtop_get) {
            launchDoctorImageText();
        } else if (viewId == R.id.first_call) {
            startFirstCall();
        } else if (viewId == R.id.first_call_no_info) {
            startFirstCallNoInfo();
        }
    }

    /**
     * Opens the patient voice screen in the idle call state. It passes a fixed JSON payload that
     * includes a doctorInfo object, and a fixed doctor as the conference user.
     */
    private void startFirstCall() {
        Intent intent = new Intent(this, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);
        intent.putExtra(RtcConstants.rawJsonExtra, "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"demo_user\",\"visitId\":\"2007250036686023\",\"doctorInfo\":{\"answerNum\":null,\"departName\":\"测试耳鼻咽喉科\",\"diseaseNames\":[\"耳聋\",\"咽炎\",\"声带息肉\",\"耳聋耳鸣\",\"hahah1\",\"haha2\"\"感冒\",\"二型糖尿病\"],\"doctorId\":386649,\"doctorName\":\"sample_doctor\",\"doctorPic\":\"https://cdn.example/doc/avatar.png\",\"doctorTitle\":\"主任医师\",\"goodCommentRate\":null,\"hospitalLevelCode\":null,\"hospitalName\":\"Sample Hospital\",\"score\":0}}");
        conferenceInfo.setUserInfo(new AHRtcUserInfo("3945733025", "demo_doctor", "doctor"));
        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        this.startActivity(intent);
    }

    /**
     * Same launch as startFirstCall, except that the JSON payload has no doctorInfo object.
     */
    private void startFirstCallNoInfo() {
        Intent intent = new Intent(this, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);
        intent.putExtra(RtcConstants.rawJsonExtra, "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"demo_user\",\"visitId\":\"2007250036686023\",}");
        conferenceInfo.setUserInfo(new AHRtcUserInfo("3945733025", "demo_doctor", "doctor"));
        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        this.startActivity(intent);
    }

    /**
     * Launches the patient voice screen as startFirstCall does, with a shorter disease list in the
     * payload. It also sets the open-source extra to 2, the value RoomQueryCallback passes as
     * well.
     */
    private void refreshLoginState() {
        Intent intent = new Intent(this, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);
        intent.putExtra(RtcConstants.openActivitySourceExtra, 2);
        intent.putExtra(RtcConstants.rawJsonExtra, "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"demo_user\",\"visitId\":\"2007250036686023\",\"doctorInfo\":{\"answerNum\":null,\"departName\":\"测试耳鼻咽喉科\",\"diseaseNames\":[\"耳聋\",\"咽炎\",\"声带息肉\",\"耳聋耳鸣\"],\"doctorId\":386649,\"doctorName\":\"sample_doctor\",\"doctorPic\":\"https://cdn.example/doc/avatar.png\",\"doctorTitle\":\"主任医师\",\"goodCommentRate\":null,\"hospitalLevelCode\":null,\"hospitalName\":\"Sample Hospital\",\"score\":0}}");
        conferenceInfo.setUserInfo(new AHRtcUserInfo("3945733025", "demo_doctor", "doctor"));
        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        this.startActivity(intent);
    }

    /**
     * Opens the doctor voice screen with a fixed doctor user, the shared callee list and a
     * multi-line JSON payload whose categoryCode differs from the voice-call payloads. Unlike the
     * patient launches, it sets no role extra and no new-task flag.
     */
    private void launchDoctorImageText() {
        Intent intent = new Intent();
        conferenceInfo.setUserInfo(new AHRtcUserInfo("3945733025", "demo_doctor", "doctor"));
        // Passes whatever the list holds now, which may be empty or may hold duplicates from
        // earlier clicks.
        conferenceInfo.setCallees(callees);
        intent.putExtra(RtcConstants.rawJsonExtra, "{\n" +
                "\t\"categoryCode\": \"quick_image_text\",\n" +
                "\t\"doctorId\": \"392846\",\n" +
                "\t\"patientId\": 3600000000178012,\n" +
                "\t\"uiend\": \"MjY1MzgzNTI0Nw==\",\n" +
                "\t\"action\": null,\n" +
                "\t\"userName\": \"sample_user\",\n" +
                "\t\"visitId\": \"2007210036603001\",\n" +
                "\t\"patientInfo\": {\n" +
                "\t\t\"picUrl\": \"https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2558693067,2868064481&fm=26&gp=0.jpg\"\n" +
                "\t},\n" +
                "\t\"doctorInfo\": {\n" +
                "\t\t\"answerNum\": 1,\n" +
                "\t\t\"departName\": \"测试内科\",\n" +
                "\t\t\"diseaseNames\": null,\n" +
                "\t\t\"doctorId\": 392846,\n" +
                "\t\t\"doctorName\": \"Sample Physician\",\n" +
                "\t\t\"doctorPic\": \"https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2558693067,2868064481&fm=26&gp=0.jpg\",\n" +
                "\t\t\"doctorTitle\": \"主任医师\",\n" +
                "\t\t\"goodCommentRate\": \"0.00\",\n" +
                "\t\t\"hospitalLevelCode\": 1,\n" +
                "\t\t\"hospitalName\": \"Sample Hospital\",\n" +
                "\t\t\"score\": 0\n" +
                "\t}\n" +
                "}");
        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        intent.setClass(this, BrireTecRtcVoiceDoctorActivity.class);
        startActivity(intent);
    }

    /**
     * Starts a conference on the engine directly, from a fixed doctor to the shared callee list,
     * without opening another screen.
     */
    final void callDoctorRoom() {
        AHRtcUserInfo userInfo  = new AHRtcUserInfo("3945733025", "demo_doctor", "doctor");
        // Appends before each start, so a second click passes the patient twice, and any entries
        // added by StartDoctorClickListener are included too.
        callees.add(new AHRtcUserInfo("2653629219", "demo_patient", "patient"));
        rtcEngine.startConference(userInfo, callees);
    }
    /**
     * The room id field picks the path. When it is empty, the server is asked for a room and
     * RoomQueryCallback opens the patient screen on success. Otherwise the typed id is joined
     * directly on the engine.
     */
    final void callPatientRoom() {
        AHRtcUserInfo userInfo  = new AHRtcUserInfo("2653629219","demo_patient", "patient");
        // TextUtils.isEmpty is true for null or zero-length text only, so whitespace-only input
        // takes the join path and is sent as the room id.
        if (TextUtils.isEmpty(roomIdEditText.getText())) {
            authInData.userName = userInfo.mName;
            authInData.userId = userInfo.mUserId;
            // Stored on the shared conference info so the screen RoomQueryCallback opens later
            // carries this patient as its user.
            conferenceInfo.setUserInfo(userInfo);
            businessHelper.queryRoom(authInData);
        } else {
            roomIdText = roomIdEditText.getText().toString();
            rtcEngine.joinConference(userInfo, roomIdText);
        }
    }

    /**
     * Builds a new playback helper on every click and prepares the ring file before playing it
     * through the engine.
     */
    final void playRingtone() {
        RtcAudioPlaybackHelper playbackHelper = new RtcAudioPlaybackHelper();
        playbackHelper.prepareAudio("rtc_ring.mp3");
        playbackHelper.playAudio(rtcEngine, "rtc_ring.mp3", -1, false);
    }

    /**
     * Acts on the same engine instance that callDoctorRoom starts and callPatientRoom joins
     * conferences on.
     */
    final void leaveRoom() {
        rtcEngine.leaveConference(1);
    }
}
