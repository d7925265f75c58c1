/*
 * Turns a tap anywhere on a member row into a click on that row's checkbox, so the selection goes
 * through the same checked-change handling as a direct tap on the box.
 */
package com.briretec.meeting.fragment;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.briretec.client.meeting.R;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.meeting.business.out.DoctorResultDTO;

class MemberItemClickListener implements AHMeetingAdapter.OnItemClickListener<DoctorResultDTO.DoctorItem> {
    final SelectMemberFragmentDialog dialog;

    MemberItemClickListener(SelectMemberFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull DoctorResultDTO.DoctorItem item) {
        CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkbox);
        // performClick toggles the box, which fires the checked-change listener attached to it.
        checkbox.performClick();
    }
}
