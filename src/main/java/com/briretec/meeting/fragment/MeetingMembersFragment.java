/*
 * Manages members of a running conference: muting one member or everyone, confirming removal, and
 * invitation, with separate listener classes calling back into toggleMute and kickMember. The room
 * controller is looked up from the roomId argument through ConferenceBusiness.getRoom. The host
 * pushes list changes through setMembers, updateMute, removeMember and insertMember. The view and
 * the adapter are created once and kept for the fragment's lifetime.
 */
package com.briretec.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.res.R;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.meeting.adapter.AHMeetingMembersManagerAdapter;
import com.briretec.meeting.dialog.MeetingControlDialog;
import com.briretec.meeting.dialog.TwoButtonDialog;
import com.briretec.meeting.utils.RecycleViewSplitLine;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.rtc.core.rtc.conference.ConferenceRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingMembersFragment extends AHBaseFragment {
    /**
     * Starts empty and is handed to the adapter at setup; later updates go through the adapter's
     * items.
     */
    List<AHConferenceInfo.MemberDTO> members = new ArrayList<>();
    AHMeetingMembersManagerAdapter adapter;

    View rootView;
    RecyclerView recyclerView;
    MeetingControlDialog loadingDialog;

    ConferenceRoom conferenceController;
    TextView muteAllView;
    TextView inviteView;
    AHRtcRoomInfo roomInfo;

    String roomId = null;


    /**
     * The roomId goes into the arguments so it can be read back in initViews.
     */
    public static MeetingMembersFragment newInstance(String roomId) {
        MeetingMembersFragment meetingMembersFragment = new MeetingMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        meetingMembersFragment.setArguments(bundle);
        return meetingMembersFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once; on later calls it is detached from its previous parent so it
        // can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rtc_conference_fragment_meetingmembers_manager, container, false);
            initViews();
            return rootView;
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("roomId");
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        muteAllView = rootView.findViewById(R.id.mute_all_members);
        inviteView = rootView.findViewById(R.id.tv_invite_members);
        adapter = new AHMeetingMembersManagerAdapter(getActivity(), members);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewSplitLine(getContext(), 1, R.color.ahui_color_white_f5, 0.5f));
        recyclerView.setAdapter(adapter);
        loadingDialog = new MeetingControlDialog(getActivity());
        roomInfo = new AHRtcRoomInfo();
        roomInfo.roomId = roomId;
        // Only roomId is set on the room info passed to getRoom.
        conferenceController = ConferenceBusiness.getInstance().getRoom(roomInfo);
        checkLoginState();
    }

    /**
     * Only attaches the click and dialog listeners; each listener receives this fragment so it can
     * call back into it.
     */
    private void checkLoginState() {
        adapter.setOnItemClickListener(new MeetingMemberClickListener(this));
        loadingDialog.setActionListener(new MeetingMembersDialogListener(this));
        muteAllView.setOnClickListener(new MuteAllClickListener(this));
        inviteView.setOnClickListener(new MembersManagerClickListener(this));
    }

    /**
     * Position 0 is toggled directly: mute 0 calls setMuted(true) and the field becomes 1 - 0 = 1,
     * and mute 1 does the reverse. Any other position shows loading and makes a remote call whose
     * result comes back through a callback. When isAttendee is false, everyone is muted whatever
     * the position.
     */
    final void toggleMute(boolean isAttendee, int position) {
        if (position == 0) {
            conferenceController.setMuted(adapter.getItems().get(0).mute == 0);
            adapter.getItems().get(0).mute = 1 - adapter.getItems().get(0).mute;

            adapter.notifyItemChanged(0);
        } else {
            showLoading(rootView);
            if (isAttendee) {
                boolean isMuted = adapter.getItems().get(position).mute == 0;
                Map<String, String> param = new HashMap<>();
                // The tracking option is "2" when the member's mute field is 0, and "1" otherwise.
                param.put("option", isMuted ? "2" : "1");
                UserTrack.trackEvent("a2ox2.members.memlist.muteswitch", "doctormeeting", param);
                conferenceController.disableMic2(isMuted, adapter.getItems().get(position).userId, null, null, null, new MuteMemberCallback(this, position, isMuted));
            } else {
                UserTrack.trackEvent("a2ox2.members.bottombar.muteall", "doctormeeting", null);
                conferenceController.disableAllMic2(true, null, null, new MuteAllCallback(this));
            }
        }
    }

    final void kickMember(int position) {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(getActivity())
                .setContent("确定要挂断" + adapter.getItems().get(position).nickName + "吗")
                .setButtonTexts("取消", "确定");
        // The listener gets the position and the dialog itself, so it can act on the right member
        // and close the dialog.
        twoButtonDialog.setCallback(new RemoveMemberDialogListener(this, position, twoButtonDialog));
        twoButtonDialog.show();
    }

    public void setMembers(List<AHConferenceInfo.MemberDTO> members) {
        adapter.setItems(members);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignored until the view has been created. Matches userId case-insensitively, updates only the
     * first match, and redraws only when the value really changes.
     */
    public void updateMute(String teamUid, int mute) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).userId.equalsIgnoreCase(teamUid)) {
                if (adapter.getItems().get(i).mute != mute) {
                    adapter.getItems().get(i).mute = mute;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    public void removeMember(AHConferenceInfo.MemberDTO member) {
        ((AHBaseAdapter) adapter).removeItem(member);
        adapter.notifyDataSetChanged();
    }

    public void insertMember(AHConferenceInfo.MemberDTO member) {
        adapter.addItem(member);
        adapter.notifyItemInserted(adapter.getItemCount());
        adapter.notifyItemChanged(adapter.getItemCount());
    }

    /**
     * Requires the adapter, so it must not be called before the view exists.
     */
    public int getMemberCount() {
        return adapter.getItems().size();
    }
}
