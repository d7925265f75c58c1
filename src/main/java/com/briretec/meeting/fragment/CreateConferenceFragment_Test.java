/*
 * Collects the settings for a new conference (join way, capacity, title and a one-hour time
 * window) into one AHRtcRoomConfig and submits it through ConferenceBusiness. Defaults are set in
 * onCreate. The two radio-group listener classes call back into onJoinWayChecked and
 * onCapacityChecked, which change that shared config. The create button validates the title,
 * stamps the time window and sends the request. The other buttons open the conference list, the
 * whiteboard, or the member picker, or go back.
 */
package com.briretec.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.meeting.activity.MeetingActivity_Test;
import com.briretec.meeting.activity.WhiteBoardActivity_Test;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomConfig;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.taobao.diandian.util.LogFacade;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CreateConferenceFragment_Test extends Fragment implements View.OnClickListener {
    private static final String TAG = CreateConferenceFragment_Test.class.getSimpleName();

    /**
     * One config per fragment instance, reused across create clicks, so earlier radio choices
     * carry over into every submission.
     */
    private final AHRtcRoomConfig roomConfig = new AHRtcRoomConfig();
    private TextInputEditText passwordEditText;
    private TextInputEditText roomNameEditText;
    private TextInputLayout passwordLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Runs in onCreate, not onViewCreated, so recreating only the view keeps the user's
        // choices instead of resetting them.
        applyDefaultConfig();
    }
    private void applyDefaultConfig(){
        roomConfig.attendeeJoinWay = "public";
        // Capacity 2 matches the two-person radio option; the join timeout is 30 * 1000 = 30000
        // ms.
        roomConfig.attendeeCapacity = 2;
        roomConfig.joinRoomTimeoutMillis = 30 * 1000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rtc_create_conference, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogFacade.info(TAG, "CreateConferenceFragment-onViewCreated");
        View createConferenceView = view.findViewById(R.id.create_conference);
        View listConferenceView = view.findViewById(R.id.conference_list);
        View openBoardView = view.findViewById(R.id.white_board);

        RadioGroup rgRoomType = (RadioGroup) view.findViewById(R.id.rg_room_type);
        RadioGroup rgCapacity = (RadioGroup) view.findViewById(R.id.rg_capacity);
        passwordEditText = view.findViewById(R.id.edit_password);
        roomNameEditText = view.findViewById(R.id.edit_room_name);
        passwordLayout = view.findViewById(R.id.text_input_layout);

        rgRoomType.setOnCheckedChangeListener(new CreateConferenceFirstCheckListener(this));

        rgCapacity.setOnCheckedChangeListener(new CreateConferenceSecondCheckListener(this));

        createConferenceView.setOnClickListener(this);
        listConferenceView.setOnClickListener(this);
        openBoardView.setOnClickListener(this);
        view.findViewById(R.id.ic_back).setOnClickListener(this);
        view.findViewById(R.id.select_member).setOnClickListener(this);
    }

    /**
     * Called from CreateConferenceFirstCheckListener. Only the password and passport options show
     * the input field, each with its own hint; the other two hide it. An unknown id leaves both
     * the config and the field unchanged.
     */
    final void onJoinWayChecked(RadioGroup group, int checkedId){
        if (checkedId == R.id.rb_public) {
            roomConfig.attendeeJoinWay = "public";
            passwordLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_password) {
            roomConfig.attendeeJoinWay = "password";
            passwordLayout.setHint("请输入密码");
            passwordLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_passport) {
            roomConfig.attendeeJoinWay = "passport";
            passwordLayout.setHint("请输入口令");
            passwordLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_invitation) {
            roomConfig.attendeeJoinWay = "invitation";
            passwordLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Called from CreateConferenceSecondCheckListener; rb_two gives 2 and rb_more gives 9, and any
     * other id keeps the current value.
     */
    final void onCapacityChecked(RadioGroup group, int checkedId){
        if (checkedId == R.id.rb_two) {
            roomConfig.attendeeCapacity = 2;
        } else if (checkedId == R.id.rb_more) {
            roomConfig.attendeeCapacity = 9;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.create_conference) {
            // The title is cleared first, so an empty name never leaves a title from an earlier
            // click in the config.
            roomConfig.title = "";
            // An empty map is sent; no extra parameters are added here.
            HashMap<String, String> params = new HashMap<>();
            // Only checks for non-zero length, so a name made only of spaces still passes.
            if (roomNameEditText.getText().length() > 0) {
                roomConfig.title = roomNameEditText.getText().toString();
                roomConfig.preStartTime = Calendar.getInstance().getTimeInMillis();
                // The end time is one hour after the start in milliseconds; for example, a start
                // of 1,000 gives 1,000 + 3,600,000 = 3,601,000.
                roomConfig.preEndTime = roomConfig.preStartTime + 60 * 60 * 1000;
                ConferenceBusiness.getInstance().createConference(roomConfig, params, new CreateConferenceCallback(this));
            } else {
                MessageUtils.showToast(getContext(), "输入名称");
            }
        } else if (id == R.id.conference_list) {
            MeetingActivity_Test activity = ((MeetingActivity_Test) getActivity());
            if (activity != null) {
                activity.showFragment(new ConferenceListFragment_Test());
            }
        } else if (id == R.id.white_board) {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // click arrives.
            PageJumpUtil.jumpToActivity(requireContext(), WhiteBoardActivity_Test.class.getName(), null);
        } else if (id == R.id.ic_back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.select_member) {
            if (getActivity() != null) {
                // The picker is opened with null as its second argument; selections come back
                // through onMembersSelected.
                SelectMemberFragmentDialog.open(getActivity().getSupportFragmentManager(), null, CreateConferenceFragment_Test::onMembersSelected);
            }
        }
    }
    private static void onMembersSelected(List selectedItems){

    }
}
