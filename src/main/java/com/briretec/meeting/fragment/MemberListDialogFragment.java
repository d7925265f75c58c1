/*
 * Shows the conference member list in a dialog, filled from the activity-scoped MeetingViewModel.
 * The base dialog supplies the layout id and calls bindViews, which attaches the adapter and
 * starts observing the member list. Each update replaces the adapter's items.
 */
package com.briretec.meeting.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.res.R;
import com.briretec.meeting.MeetingViewModel;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.meeting.dialog.BaseDialogFragment;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.handmark.pulltorefresh.library.TMPullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.TMRecyclerView;

public class MemberListDialogFragment extends BaseDialogFragment {
    private TMPullToRefreshRecyclerView pullToRefreshView;
    private AHMeetingAdapter<AHConferenceInfo.MemberDTO> memberAdapter;
    private TextView titleView;

    @Override
    public void cancel() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.rtc_conference_chat_member_list;
    }

    @Override
    public void bindViews(View view) {
        pullToRefreshView = view.findViewById(R.id.recyclerView);
        titleView = view.findViewById(R.id.tv_title);
        memberAdapter = new MemberListAdapter(this, R.layout.rtc_conference_chat_member_item);
        TMRecyclerView recyclerView = (TMRecyclerView) pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        pullToRefreshView.setAdapter(memberAdapter);

        // The ViewModel comes from the activity, so this dialog sees the same member list as other
        // screens of that activity.
        ViewModelProviders.of(getActivity()).get(MeetingViewModel.class).observeMemberList(getActivity(),
                this::onMembersChanged);
    }


    /**
     * A null list, or a list with no member entries, is ignored, and the items already shown stay
     * on screen.
     */
    private void onMembersChanged(AHConferenceMemberList memberList){
        if (memberList != null && memberList.memberDTOList != null){
            memberAdapter.setItems(memberList.memberDTOList);
        }
    }
}
