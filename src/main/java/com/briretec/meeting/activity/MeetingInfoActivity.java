/*
 * Shows one meeting, chosen by the roomId intent extra, and lets the user copy its passport or
 * link, share it, join it, or, as host, edit or cancel it. onCreate binds the views and the member
 * list, then loadMeetingInfo requests the detail; ConferenceInfoCallback hands the result to
 * showMeetingInfo, which fills the page or closes it for ended or cancelled meetings. The stored
 * conferenceInfo is shared state that join, edit and share need before they act. Results from the
 * edit and join screens come back through onActivityResult and trigger a reload, and the
 * activity's own result tells the caller either to refresh or which final status was reached.
 */
package com.briretec.meeting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.MeetingFloatWindowService;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.meeting.business.MeetingApiBusiness;
import com.briretec.meeting.dialog.TwoButtonDialog;
import com.briretec.meeting.utils.ShareUtil;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议信息详情页面
 */
@Route(path = "/conference/meetingDetail")
public class MeetingInfoActivity extends AHBaseActivity implements View.OnClickListener {

    /**
     * Read once from the intent; used for loading, editing, cancelling and the returned result.
     */
    private String roomId;

    private TextView passportView;
    private TextView linkView;
    private RecyclerView membersRecyclerView;
    private View descriptionLayout;
    private TextView descriptionView;
    /**
     * Package-visible so MeetingMemberAdapter can rewrite the attendee count whenever its items
     * change.
     */
    TextView membersCountView;

    private View joinRoomView;
    private View destroyRoomView;
    private View modifyRoomView;

    private AHMeetingAdapter<AHConferenceInfo.MemberDTO> membersAdapter;

    /**
     * Stays null until showMeetingInfo accepts a meeting that is neither ended nor cancelled;
     * while it is null, join, edit and share do nothing.
     */
    private AHConferenceInfo conferenceInfo;

    /**
     * Labels for meetingStatus 0 to 3 (not started, in progress, ended, cancelled); any other
     * value finds no label.
     */
    private static final HashMap<Integer, String> STATUS_LABELS = new HashMap<Integer, String>(){
        {
            put(0, "未开始");
            put(1, "进行中");
            put(2, "已结束");
            put(3, "已取消");
        }
    };

    /**
     * Holds the cancel request; it is destroyed before being replaced and again in onDestroy.
     */
    private MeetingApiBusiness meetingBusiness;

    /**
     * Set when the confirm screen opened by the join button returns; once true, an ended meeting
     * closes without opening the statistics page.
     */
    private boolean hasJoined;
    /**
     * Reported as a page tracking parameter only when present.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_activity_conference_info);
        roomId = getIntent().getStringExtra("roomId");
        source = getIntent().getStringExtra("source");
        // Without a roomId nothing can be loaded, so the page closes before any view is bound.
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        bindViews();
        // initAdapter must run before initRecyclerView so that the RecyclerView receives a
        // non-null adapter.
        initAdapter();
        initRecyclerView();

        loadMeetingInfo();
    }

    private void initAdapter() {
        membersAdapter = new MeetingMemberAdapter(this, R.layout.rtc_conference_member_item);
    }

    private void initRecyclerView() {
        membersRecyclerView = findViewById(R.id.membersRecyclerView);
        // Wraps member names into rows that are left-aligned and vertically centred, so names of
        // different widths pack together.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.CENTER);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        membersRecyclerView.setLayoutManager(layoutManager);
        membersRecyclerView.setAdapter(membersAdapter);
    }

    private void loadMeetingInfo(){
        // Also called after the edit and join results return, so each call fetches the full detail
        // again and repaints the page.
        showProgress();
        ConferenceBusiness.getInstance().getConferenceDetail(roomId, new ConferenceInfoCallback(this));
    }

    private void bindViews() {
        // These buttons reach onClick through ClickThrottle; the copy buttons registered in
        // showMeetingInfo use this activity directly.
        findViewById(R.id.ic_back).setOnClickListener(ClickThrottle.throttle(this));
        findViewById(R.id.share_view).setOnClickListener(ClickThrottle.throttle(this));
        passportView = findViewById(R.id.tv_passport);
        linkView = findViewById(R.id.tv_link);
        membersCountView = findViewById(R.id.meeting_members);
        joinRoomView = findViewById(R.id.tv_join_room);
        destroyRoomView = findViewById(R.id.tv_destroy_room);
        modifyRoomView = findViewById(R.id.tv_modify_room);
        descriptionLayout = findViewById(R.id.ll_description);
        descriptionView = findViewById(R.id.tv_description);

        joinRoomView.setOnClickListener(ClickThrottle.throttle(this));
        destroyRoomView.setOnClickListener(ClickThrottle.throttle(this));
        modifyRoomView.setOnClickListener(ClickThrottle.throttle(this));
    }

    void showMeetingInfo(AHConferenceInfo conferenceInfo) {
        // A null detail leaves the page unchanged.
        if (conferenceInfo == null) {
            return;
        }

        // Ended (status 2): the caller receives the final status and the page closes; unless the
        // user has just returned from joining, the statistics page for this room opens in its
        // place.
        if (conferenceInfo.meetingStatus == 2) {
            MessageUtils.showToast("该会议已结束");
            setEndedResult();
            finish();
            if (!hasJoined) {
                Intent intent = new Intent(getActivity(), AHMeetingStatisticsActivity.class);
                intent.putExtra("roomId", conferenceInfo.roomId);
                intent.putExtra("source", "particular");
                startActivity(intent);
            }
            return;
        }

        // Cancelled (status 3): the status goes back to the caller and the page closes with no
        // further screen.
        if (conferenceInfo.meetingStatus == 3) {
            MessageUtils.showToast("该会议已取消");
            setCanceledResult();
            finish();
            return;
        }

        // The description section is shown only when the text is non-empty.
        if(!TextUtils.isEmpty(conferenceInfo.description)){
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionView.setText(conferenceInfo.description);
        }

        // Stored only for meetings that are neither ended nor cancelled, because both of those
        // cases returned above.
        this.conferenceInfo = conferenceInfo;

        joinRoomView.setVisibility(View.VISIBLE);
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.room_name)).setText(conferenceInfo.title);
        ((TextView)findViewById(R.id.tv_meeting_status)).setText(STATUS_LABELS.get(conferenceInfo.meetingStatus));
        // Uses the default locale and time zone. A meeting that starts and ends on the same date
        // shows the date once, e.g. start 09:00 with a one-hour estimateDuration in milliseconds
        // gives "date 09:00~10:00"; one that crosses midnight repeats the date before the end
        // time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd E");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        TextView timeText = findViewById(R.id.tv_time);
        if(TextUtils.equals(dateFormat.format(new Date(conferenceInfo.preStartTime)),
                dateFormat.format(new Date(conferenceInfo.preStartTime + conferenceInfo.estimateDuration)))){
            timeText.setText(String.format("%s %s~%s",
                    dateFormat.format(new Date(conferenceInfo.preStartTime)),
                    timeFormat.format(new Date(conferenceInfo.preStartTime)),
                    timeFormat.format(new Date(conferenceInfo.preStartTime + conferenceInfo.estimateDuration))));
        } else {
            timeText.setText(String.format("%s %s~%s %s",
                    dateFormat.format(new Date(conferenceInfo.preStartTime)),
                    timeFormat.format(new Date(conferenceInfo.preStartTime)),
                    dateFormat.format(new Date(conferenceInfo.preStartTime + conferenceInfo.estimateDuration)),
                    timeFormat.format(new Date(conferenceInfo.preStartTime + conferenceInfo.estimateDuration))));
        }

        //口令、链接
        passportView.setText(conferenceInfo.passport);
        linkView.setText(conferenceInfo.url);
        findViewById(R.id.tv_passport_copy).setOnClickListener(this);
        findViewById(R.id.tv_link_copy).setOnClickListener(this);

        // The host goes first, then the other members; either part may be absent. setItems on this
        // adapter also updates the attendee count text.
        List<AHConferenceInfo.MemberDTO> memberDTOS = new ArrayList<>();
        if(conferenceInfo.hostMemberDTO != null){
            memberDTOS.add(conferenceInfo.hostMemberDTO);
        }
        if(conferenceInfo.memberDTOList != null){
            memberDTOS.addAll(conferenceInfo.memberDTOList);
        }
        membersAdapter.setItems(memberDTOS);

        // The ended and cancelled statuses returned earlier, so only 0, 1 or unknown values reach
        // this switch; only the host gets edit and cancel, and only before the meeting starts.
        switch (conferenceInfo.meetingStatus) {
            case 0:
                joinRoomView.setVisibility(View.VISIBLE);
                if (isHost(conferenceInfo)) {
                    destroyRoomView.setVisibility(View.VISIBLE);
                    modifyRoomView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                joinRoomView.setVisibility(View.VISIBLE);
                destroyRoomView.setVisibility(View.GONE);
                modifyRoomView.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                joinRoomView.setVisibility(View.GONE);
                destroyRoomView.setVisibility(View.GONE);
                modifyRoomView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The user counts as host when the host member's userId equals the app key Base64-encoded with
     * flag 2 (NO_WRAP, no line breaks); a missing host means false.
     */
    private boolean isHost(AHConferenceInfo conferenceInfo){
        if (conferenceInfo == null || conferenceInfo.hostMemberDTO == null) {
            return false;
        }
        return TextUtils.equals(conferenceInfo.hostMemberDTO.userId, Base64.encodeToString(AppInfoHelper.getAppKey().getBytes(), 2));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_back) {
            this.finish();
            return;
        }

        // Tracking runs first; the toast appears only if the clipboard write did not throw.
        if (v.getId() == R.id.tv_passport_copy) {
            UserTrack.trackEvent("a2ox2.particular.password.copy","doctormeeting",null);
            if (copyToClipboard(passportView.getText().toString())) {
                MessageUtils.showToast("口令已复制");
            }
            return;
        }

        if (v.getId() == R.id.tv_link_copy) {
            UserTrack.trackEvent("a2ox2.particular.link.linkcopy","doctormeeting",null);
            if (copyToClipboard(linkView.getText().toString())) {
                MessageUtils.showToast("链接已复制");
            }
            return;
        }

        if (v.getId() == R.id.tv_join_room) {
            UserTrack.trackEvent("a2ox2.particular.moderatorarea.enter","doctormeeting",null);
            if (conferenceInfo == null) {
                return;
            }

            // If the floating window service is already running, the user goes back to that
            // meeting instead of the confirm page, with isRunningForRoom for this room passed
            // along.
            if(MeetingFloatWindowService.isServiceRunning()){
                MeetingFloatWindowService.openMeetingActivity(MeetingFloatWindowService.isRunningForRoom(conferenceInfo.roomId));
                return;
            }

            // The confirm page gets the planned end as start plus estimated duration; when it
            // returns with any result code, request 101 marks hasJoined and reloads.
            Bundle extras = new Bundle();
            extras.putString("roomId", conferenceInfo.roomId);
            extras.putString("passport", conferenceInfo.passport);
            extras.putString("title", conferenceInfo.title);
            extras.putInt("memberCount", conferenceInfo.roomMemberCount());
            extras.putLong("preStartTime", conferenceInfo.preStartTime);
            extras.putLong("preEndTime", conferenceInfo.preStartTime + conferenceInfo.estimateDuration);
            extras.putString("source", "particular");
            Intent intent = new Intent(getActivity(), AHMeetingConfirmActivity.class);
            intent.putExtras(extras);
            startActivityForResult(intent, 101);
            return;
        }

        if (v.getId() == R.id.tv_destroy_room) {
            UserTrack.trackEvent("a2ox2.particular.moderatorarea.cancel","doctormeeting",null);
            // Cancelling asks for confirmation first; CancelDialogListener calls cancelMeeting
            // only on confirm.
            new TwoButtonDialog(this)
                    .setContent("确定要取消会议？")
                    .setButtonTexts("取消", "确认")
                    .setCallback(new CancelDialogListener(this)).show();
            return;
        }

        if (v.getId() == R.id.tv_modify_room) {
            UserTrack.trackEvent("a2ox2.particular.moderatorarea.edit","doctormeeting",null);
            if (conferenceInfo == null) {
                return;
            }
            // Opens the create screen preloaded with the current detail; request code 100 is
            // handled in onActivityResult.
            Intent intent = new Intent(getActivity(), AHMeetingCreateActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("conferenceInfo", conferenceInfo);
            startActivityForResult(intent, 100);
            return;
        }

        if (v.getId() == R.id.share_view) {
            if (conferenceInfo == null) {
                return;
            }
            // Shares the meeting link with its title, a fixed subtitle and a fixed icon.
            ShareUtil.openShareDialog(conferenceInfo.url, "meeting", conferenceInfo.title, "云桥音视频会议，专业高效的会议平台", "https://img.cdn.example/imgextra/i1/O1CN01H9sqAb1Ml8XcYFjiW_!!6000000001474-2-tps-256-256.png");
            return;
        }
    }


    /**
     * Package-visible for CancelDialogListener. Any earlier request object is destroyed before a
     * new one is built, so only one cancel request is held at a time; the request id is the hash
     * code of a fixed string, and MeetingInfoResultCallback receives the outcome.
     */
    final void cancelMeeting(){
        if(TextUtils.isEmpty(roomId)){
            return;
        }

        showProgress();

        if(meetingBusiness != null){
            meetingBusiness.destroy();
        }
        meetingBusiness = new MeetingApiBusiness();
        meetingBusiness.cancelMeeting("mtop.briretec.common.rtc.meeting.cancelmeeting".hashCode(), roomId, new MeetingInfoResultCallback(this));
    }

    /**
     * The ended and cancelled results carry roomId, the final status and needRefresh false; the
     * refresh result carries only needRefresh true.
     */
    private void setEndedResult(){
        Intent intent = new Intent();
        intent.putExtra("needRefresh", false);
        intent.putExtra("roomId", roomId);
        intent.putExtra("meetingStatus", 2);
        setResult(RESULT_OK, intent);
    }

    final void setCanceledResult(){
        Intent intent = new Intent();
        intent.putExtra("needRefresh", false);
        intent.putExtra("roomId", roomId);
        intent.putExtra("meetingStatus", 3);
        setResult(RESULT_OK, intent);
    }

    private void setRefreshResult(){
        Intent intent = new Intent();
        intent.putExtra("needRefresh", true);
        setResult(RESULT_OK, intent);
    }

    /**
     * Returns false instead of throwing when the clipboard cannot be written, so callers show
     * their toast only on success.
     */
    private boolean copyToClipboard(String text){
        try{
            ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 (edit): only a RESULT_OK return marks the caller for refresh and reloads;
        // any other result changes nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setRefreshResult();
                loadMeetingInfo();
            }
            return;
        }

        // Request 101 (join) reloads whatever the result code; the hasJoined flag then keeps an
        // ended meeting from opening statistics.
        if (requestCode == 101) {
            hasJoined = true;
            loadMeetingInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases any cancel request still held when the page is destroyed.
        if(meetingBusiness != null){
            meetingBusiness.destroy();
        }
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> pageUTParams = new HashMap<>();
        // With no source the map is returned empty.
        if (!TextUtils.isEmpty(source)) {
            pageUTParams.put("source", source);
        }
        return pageUTParams;
    }

    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public String getspm() {
        return "a2ox2.particular.0.0";
    }
}
