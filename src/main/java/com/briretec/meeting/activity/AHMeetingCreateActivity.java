/*
 * Builds the form for scheduling a new meeting or editing an existing one; edit mode is chosen
 * when the launching Intent carries a conferenceInfo extra. onCreate must call initViews,
 * initAdapter, initMemberList, configureRoom and fillFormData in that order, because each later
 * step uses views or the adapter set up by earlier ones. Members are picked on a separate invite
 * screen through request code 101. The current user, whose id is the Base64 form of the app key,
 * is kept first in the list but left out of what is sent. On submit the form is copied into one
 * shared AHRtcRoomConfig and handed to ConferenceBusiness to create or update the room.
 */
package com.briretec.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.meeting.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.meeting.dialog.TimePickerDialog;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomConfig;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.taobao.selvodor.GlobalConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 创建会议
 */
@Route(path = "/conference/meetingCreate")
public class AHMeetingCreateActivity extends AHBaseActivity implements View.OnClickListener {
    private EditText titleInput;
    TextView preStartTime;
    TextView preEndTime;
    TextView membersLabel;
    EditText descriptionInput;
    TextView descriptionLimit;
    private TextView titleLabel;
    private RecyclerView membersRecyclerView;
    /**
     * Holds the displayed members; the current user is placed first both on create and after
     * member selection.
     */
    AHMeetingAdapter<AHConferenceInfo.MemberDTO> memberAdapter;
    private String roomId;
    private AHConferenceInfo conferenceInfo;
    /**
     * 0 means create and 1 means edit. Submit still takes the create path when roomId is empty,
     * even in edit mode.
     */
    private int mode = 0;
    /**
     * One instance lives for the whole page: configureRoom fills its fixed fields once, and each
     * submit overwrites the form-derived fields.
     */
    private final AHRtcRoomConfig roomConfig = new AHRtcRoomConfig();
    /**
     * Tracking value: "1" while creating, "2" while editing.
     */
    private String option = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_activity_conference_create);
        roomId = getIntent().getStringExtra("roomId");
        conferenceInfo = (AHConferenceInfo) getIntent().getSerializableExtra("conferenceInfo");
        if (conferenceInfo != null) {
            // A non-null conferenceInfo is what switches the page into edit mode.
            mode = 1;// 编辑会议；
            option = "2";
        }
        initViews();
        initAdapter();
        initMemberList();
        configureRoom();
        fillFormData();

    }

    private void fillFormData() {
        if (mode != 0 && conferenceInfo != null) {
            titleLabel.setText("编辑会议");
            ((TextView)findViewById(R.id.tv_create_room)).setText("保存");
            // The end time shown is preStartTime + estimateDuration, both treated as milliseconds;
            // a 10:00 start plus 5400000 displays 11:30.
            preStartTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(conferenceInfo.preStartTime));
            preEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(conferenceInfo.preStartTime + conferenceInfo.estimateDuration));
            titleInput.setText(conferenceInfo.title);
            descriptionInput.setText(conferenceInfo.description);
            // The host comes first, then the other members; a null host or a null list is skipped.
            List<AHConferenceInfo.MemberDTO> memberDTOList = new ArrayList<>();
            if (conferenceInfo.hostMemberDTO != null) {
                memberDTOList.add(conferenceInfo.hostMemberDTO);
            }
            if (conferenceInfo.memberDTOList != null) {
                memberDTOList.addAll(conferenceInfo.memberDTOList);
            }
            memberAdapter.setItems(memberDTOList);
        } else {
            List<AHConferenceInfo.MemberDTO> memberDTOList = new ArrayList<>();
            // A new meeting starts with only the current user as a member.
            memberDTOList.add(createSelfMember());
            memberAdapter.setItems(memberDTOList);
            setDefaultTimes();
            titleInput.setText(String.format("%s发起的视频会议", AppInfoHelper.getTtid()));
        }

    }

    /**
     * The hour of now + 1h is kept and the minutes are forced to ":00". At 14:37 this gives a
     * start of "… 15:00" and an end of "… 16:00".
     */
    private void setDefaultTimes() {
        long now = System.currentTimeMillis();
        preStartTime.setText(new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(now + 60 * 60 * 1000)) + ":00");
        preEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(now + 60 * 60 * 1000 + 60 * 60 * 1000)) + ":00");
    }

    /**
     * Fixed room settings: public join, capacity 2, and a 30000 ms join timeout. Submit never
     * changes them.
     */
    private void configureRoom() {
        roomConfig.attendeeJoinWay = "public";
        roomConfig.attendeeCapacity = 2;
        roomConfig.joinRoomTimeoutMillis = 30000;
    }

    /**
     * Must run before initMemberList, which attaches this adapter to the RecyclerView.
     */
    private void initAdapter() {
        memberAdapter = new MeetingMemberAdapter2(this, R.layout.rtc_conference_member_item);
    }

    /**
     * A row-wrapping flexbox lays member items left to right, starting new lines as needed, with
     * items centred vertically.
     */
    private void initMemberList() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.CENTER);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        membersRecyclerView.setLayoutManager(layoutManager);
        membersRecyclerView.setAdapter(memberAdapter);
    }

    /**
     * Only the back button is registered without ClickThrottle; select, submit and both time rows
     * are throttled.
     */
    private void initViews() {
        titleInput = findViewById(R.id.edit_room_name);
        preStartTime = findViewById(R.id.pre_start_time);
        preEndTime = findViewById(R.id.pre_end_time);
        membersRecyclerView = findViewById(R.id.membersRecyclerView);
        membersLabel = findViewById(R.id.meeting_members);
        descriptionInput = findViewById(R.id.edit_room_description);
        descriptionLimit = findViewById(R.id.tv_description_limit);
        titleLabel = findViewById(R.id.tv_title);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.select_member).setOnClickListener(ClickThrottle.throttle(this));
        findViewById(R.id.tv_create_room).setOnClickListener(ClickThrottle.throttle(this));
        findViewById(R.id.ll_pre_start_time).setOnClickListener(ClickThrottle.throttle(this));
        findViewById(R.id.ll_pre_end_time).setOnClickListener(ClickThrottle.throttle(this));
        markRequired((TextView) findViewById(R.id.tv_room_name_label));
        markRequired((TextView) findViewById(R.id.tv_pre_start_time_label));
        markRequired((TextView) findViewById(R.id.tv_pre_end_time_label));
        descriptionInput.addTextChangedListener(new DescriptionTextWatcher(this));
        titleInput.setOnFocusChangeListener(new TopicFocusListener(this));
        descriptionInput.setOnFocusChangeListener(new ContentFocusListener(this));
    }

    // 给必填的标签添加"*"号
    private void markRequired(TextView textView) {
        // Adds "*" and colours only that character: for a label of length n, the span covers [n,
        // n+1).
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString() + "*");
        ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(GlobalConfig.getApplication().getResources().getColor(R.color.ah_color_base_warning));
        builder.setSpan(redForegroundColorSpan, textView.getText().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ic_back){
            onBackPressed();
        } else if (v.getId() == R.id.select_member) {
            // The current user is left out of the list sent to the invite screen; onActivityResult
            // puts them back at the front.
            UserTrack.trackEvent("a2ox2.schedule.editarea.addcontact", "doctormeeting", getPageUTParams());
            List<AHConferenceInfo.MemberDTO> memberList = new ArrayList<>();
            for (AHConferenceInfo.MemberDTO memberDTO : memberAdapter.getItems()) {
                if (TextUtils.equals(memberDTO.userId, android.util.Base64.encodeToString(AppInfoHelper.getAppKey().getBytes(), Base64.NO_WRAP))) {
                    continue;
                }
                memberList.add(memberDTO);
            }
            Intent intent = new Intent(this, AHInviteMeetingStaffActivity.class);
            intent.putParcelableArrayListExtra("memberlist", (ArrayList<? extends Parcelable>) memberList);
            // Request code 101 is the code onActivityResult checks for.
            startActivityForResult(intent, 101);
        } else if (v.getId() == R.id.tv_create_room) {
            // Uses the same create-versus-update test as the submit branch below to pick the
            // tracking event.
            if (mode == 0 || TextUtils.isEmpty(roomId)) {
                UserTrack.trackEvent("a2ox2.schedule.editarea.submit", "doctormeeting", null);
            } else {
                UserTrack.trackEvent("a2ox2.schedule.submit.save", "doctormeeting", null);
            }
            // 先隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Both inputs are cleared because either one may hold focus.
                imm.hideSoftInputFromWindow(descriptionInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                imm.hideSoftInputFromWindow(titleInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The title is reset to "" first, so an empty input stops here with a toast and leaves
            // "" in the shared config.
            roomConfig.title = "";
            HashMap<String, String> extendInfo = new HashMap<>();
            if (titleInput.getText().length() > 0) {
                roomConfig.title = titleInput.getText().toString();
            } else {
                MessageUtils.showToast(getActivity(), "输入会议主题");
                return;
            }

            // The invitee list leaves out members with an empty id and the current user.
            List<AHRtcRoomConfig.InviteeUser> userList = new ArrayList<>();
            for (AHConferenceInfo.MemberDTO memberDTO : memberAdapter.getItems()) {
                if (TextUtils.isEmpty(memberDTO.userId) || TextUtils.equals(memberDTO.userId, android.util.Base64.encodeToString(AppInfoHelper.getAppKey().getBytes(), Base64.NO_WRAP))) {
                    continue;
                }
                userList.add(new AHRtcRoomConfig.InviteeUser(new AHRtcRoomConfig.User(memberDTO.userId)));
            }
            roomConfig.userList = userList;
            // A parse failure only logs the stack trace; submission continues with whatever times
            // roomConfig held before.
            try {
                roomConfig.preStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(preStartTime.getText().toString()).getTime();
                roomConfig.preEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(preEndTime.getText().toString()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(descriptionInput.getText())) {
                roomConfig.description = descriptionInput.getText().toString();
            } else {
                // An empty description is stored as null rather than "".
                roomConfig.description = null;
            }
            // Progress is shown before the asynchronous call; the create and edit callbacks each
            // receive this activity.
            showProgress();
            if (mode == 0 || TextUtils.isEmpty(roomId)) {
                // 创建
                createRoom(extendInfo);
            } else {
                // 更新
                updateRoom(extendInfo);
            }
        } else if (v.getId() == R.id.ll_pre_start_time) {
            UserTrack.trackEvent("a2ox2.schedule.editarea.starttime", "doctormeeting", getPageUTParams());
            // The start picker opens at the time currently shown, and every pick is normalised
            // through setStartTime.
            new TimePickerDialog(this)
                    .setTime(parseTime(preStartTime.getText().toString()))
                    .setOnPickListener(time -> setStartTime(time))
                    .show();
        } else if (v.getId() == R.id.ll_pre_end_time) {
            UserTrack.trackEvent("a2ox2.schedule.editarea.endtime", "doctormeeting", getPageUTParams());
            // The end picker opens at the current end text; the picked value goes to
            // MeetingTimePickListener.
            new TimePickerDialog(this)
                    .setTime(parseTime(preEndTime.getText().toString()))
                    .setOnPickListener(new MeetingTimePickListener(this))
                    .show();
        }
    }

    private void setStartTime(long time) {
        // A time in the past is replaced by now + 15 minutes.
        if (time < System.currentTimeMillis()) {
            time = System.currentTimeMillis() + 15 * 60 * 1000;
        }

        int minute = 0;
        try {
            // Dividing the minute by 15 gives an index from 0 to 3, so the time rounds down to a
            // quarter hour: 10:47 gives index 3 and shows "10:45".
            minute = Integer.parseInt(new SimpleDateFormat("mm").format(new Date(time))) / 15;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String[] minutes = new String[]{"00", "15", "30", "45"};
        preStartTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:").format(new Date(time)) + minutes[minute]);
        // If the start is not before the end, the end is moved to start + 1h; a 16:30 start with a
        // 16:00 end gives 17:30. An unparseable end text parses to -1, so it is reset the same
        // way.
        if (parseTime(preStartTime.getText().toString()) >= parseTime(preEndTime.getText().toString())) {
            preEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(parseTime(preStartTime.getText().toString()) + 60 * 60 * 1000)));
        }
    }

    private void updateRoom(HashMap<String, String> extendInfo) {
        ConferenceBusiness.getInstance().updateConference(roomId, roomConfig, extendInfo, new MeetingEditCallback(this));
    }

    private void createRoom(HashMap<String, String> extendInfo) {
        ConferenceBusiness.getInstance().createConference(roomConfig, extendInfo, new MeetingCreateCallback(this));
    }

    /**
     * Returns epoch milliseconds, or -1 when the text does not match "yyyy-MM-dd HH:mm".
     */
    public long parseTime(String timeStr) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private AHConferenceInfo.MemberDTO createSelfMember() {
        AHConferenceInfo.MemberDTO selfMember = new AHConferenceInfo.MemberDTO();
        selfMember.nickName = AppInfoHelper.getTtid();
        // This expression is repeated in every self check on this page, so all of them must encode
        // the app key the same way.
        selfMember.userId = android.util.Base64.encodeToString(AppInfoHelper.getAppKey().getBytes(), Base64.NO_WRAP);
        return selfMember;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; a null or empty list leaves the
        // current members unchanged.
        if (requestCode == 101 && data != null) {
            ArrayList<AHConferenceInfo.MemberDTO> dtoList = data.getParcelableArrayListExtra("memberlist");
            if (dtoList != null && dtoList.size() > 0) {
                AHConferenceInfo.MemberDTO selfMember = createSelfMember();
                // 把自己放在第一个位置
                Iterator<AHConferenceInfo.MemberDTO> iterator = dtoList.iterator();
                // Every copy of the current user is removed before the reinsert at index 0, so
                // they appear exactly once and first.
                while (iterator.hasNext()) {
                    AHConferenceInfo.MemberDTO next = iterator.next();
                    if (TextUtils.equals(selfMember.userId, next.userId)) {
                        iterator.remove();
                    }
                }
                dtoList.add(0, selfMember);
                memberAdapter.setItems(dtoList);
            }
        }
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> ut = new HashMap<>();
        // option is only ever set to "1" or "2" here, so the key is always present.
        if (!TextUtils.isEmpty(option)) {
            ut.put("option", option);
        }
        return ut;
    }

    /**
     * Returns the same event category string that every trackEvent call on this page uses.
     */
    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public String getspm() {
        return "a2ox2.schedule.0.0";
    }
}
