/*
 * Shows members who have not joined, with invite-all and back actions. Members may be pushed in
 * before the view exists, so they are held in pendingMembers until initViews hands that list to
 * the adapter. setMembers, removeMember, addMember and getMemberCount each check whether the
 * adapter exists yet and act on the buffer or the adapter.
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

import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.res.R;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.meeting.adapter.AHMeetingMembersManagerAdapter;
import com.briretec.meeting.utils.RecycleViewSplitLine;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.List;

public class NotJoinMembersFragment extends AHBaseFragment {
    /**
     * Null means no list has been received yet. Once set, the same list object is given to the
     * adapter at setup.
     */
    List<AHConferenceInfo.MemberDTO> pendingMembers = null;
    AHMeetingMembersManagerAdapter adapter;

    View rootView;
    RecyclerView recyclerView;
    TextView inviteAllView;
    TextView inviteView;
    String roomId = null;


    public static NotJoinMembersFragment newInstance(String roomId) {
        NotJoinMembersFragment notJoinMembersFragment = new NotJoinMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        notJoinMembersFragment.setArguments(bundle);
        return notJoinMembersFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once; on later calls it is detached from its previous parent so it
        // can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rtc_conference_fragment_meetingmembers_manager_invite, container, false);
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
        // pendingMembers may still be null here if setMembers was never called.
        adapter = new AHMeetingMembersManagerAdapter(getActivity(), pendingMembers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewSplitLine(getContext(), 1, R.color.ahui_color_white_f5, 0.5f));
        recyclerView.setAdapter(adapter);
        inviteAllView = rootView.findViewById(R.id.tv_inviteall);
        inviteView = rootView.findViewById(R.id.tv_invite_members);
        checkLoginState();
    }

    private void checkLoginState() {
        inviteAllView.setOnClickListener(new NotJoinMembersInviteClickListener(this));
        inviteView.setOnClickListener(new NotJoinMembersBackClickListener(this));
    }

    public void setMembers(List<AHConferenceInfo.MemberDTO> members) {
        // Before the view exists, only the reference is kept; it becomes the adapter's list when
        // initViews runs.
        if (adapter == null) {
            this.pendingMembers = members;
        } else {
            adapter.setItems(members);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeMember(AHConferenceInfo.MemberDTO member) {
        // With no adapter and no buffered list, the removal is dropped.
        if (adapter == null && pendingMembers == null) {
            return;
        }
        if (adapter == null && pendingMembers != null) {
            // Edits the buffered list in place, so the adapter created later starts without this
            // member.
            pendingMembers.remove(member);
            return;
        }
        // An adapter holding a null list is left alone.
        if (adapter != null && adapter.getItems() == null) {
            return;
        }
        ((AHBaseAdapter) adapter).removeItem(member);
        adapter.notifyDataSetChanged();
    }

    public void addMember(AHConferenceInfo.MemberDTO member) {
        // Before any setMembers call, the addition is lost, because there is no list to put it in.
        if (adapter == null && pendingMembers == null) {
            return;
        }
        if (adapter == null && pendingMembers != null) {
            pendingMembers.add(member);
            return;
        }
        adapter.addItem(member);
        adapter.notifyDataSetChanged();
    }

    public int getMemberCount() {
        // Returns 0, the buffered size or the adapter's size, depending on what exists yet.
        if (adapter == null && pendingMembers == null) {
            return 0;
        }
        if (adapter == null && pendingMembers != null) {
            return pendingMembers.size();
        }
        return adapter.getItems().size();
    }

}
