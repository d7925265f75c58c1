/*
 * Shows meeting members as name chips for MeetingInfoActivity with each item's delete icon hidden.
 * It keeps the activity's attendee count text in step with the list whenever items are replaced or
 * removed.
 */
package com.briretec.meeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.Collection;

class MeetingMemberAdapter extends AHMeetingAdapter<AHConferenceInfo.MemberDTO> {

    final MeetingInfoActivity activity;

    MeetingMemberAdapter(MeetingInfoActivity activity, int layoutItemId) {
        super(layoutItemId);
        this.activity = activity;
    }

    @Override
    public void bindItem(AHBaseViewHolder holder, int i, AHConferenceInfo.MemberDTO item) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.nickName);
        ((ImageView)holder.getView(R.id.img_del)).setVisibility(View.GONE);
    }

    @Override
    public boolean removeItem(AHConferenceInfo.MemberDTO item) {
        // The count is written before the base removal runs, so it is computed as the current
        // count minus one.
        activity.membersCountView.setText(String.format("参会人 %s人", getItemCount() - 1));
        return super.removeItem(item);
    }

    @Override
    public boolean setItems(Collection<AHConferenceInfo.MemberDTO> items) {
        // A null collection shows 0 people.
        activity.membersCountView.setText(String.format("参会人 %s人", (items == null ? 0 : items.size())));
        return super.setItems(items);
    }
}
