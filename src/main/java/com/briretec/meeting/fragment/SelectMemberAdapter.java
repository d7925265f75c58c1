/*
 * Binds doctor search results into selectable rows for the member picker dialog. Each row shows a
 * checkbox reflecting the item's selected flag, the doctor's name, an optional hospital name and a
 * picture. Changes to the box go to a MemberCheckListener built for that item. The image view's
 * corner setting is applied once when a holder is created, not on every bind.
 */
package com.briretec.meeting.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.res.R;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.meeting.business.out.DoctorResultDTO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

class SelectMemberAdapter extends AHMeetingAdapter {
    final SelectMemberFragmentDialog dialog;

    SelectMemberAdapter(SelectMemberFragmentDialog dialog, int layoutId) {
        super(layoutId);
        this.dialog = dialog;
    }

    @Override
    public void bindItem(AHBaseViewHolder viewHolder, int position, Object item) {
        // The adapter is raw-typed, so items arrive as Object and are cast here; anything other
        // than a DoctorItem throws ClassCastException.
        bindMember(viewHolder, position, (DoctorResultDTO.DoctorItem) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Routing through createItemViewHolder gives every holder the corner setup applied there.
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    @Override
    public AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        AHBaseViewHolder holder = super.createItemViewHolder(parent, viewType);
        JKUrlImageView myImageView = (JKUrlImageView)(holder.findView(R.id.img_cover));
        myImageView.setRoundCornerFeature(0, -1);
        return holder;
    }

    public void bindMember(AHBaseViewHolder viewHolder, int position, final DoctorResultDTO.DoctorItem item) {
        CheckBox checkbox = (CheckBox) viewHolder.findView(R.id.checkbox);
        // Clearing the listener first matters for recycled holders. setChecked fires the current
        // listener, which still belongs to the previous item and would get this item's state.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(item.selected);

        TextView memberName = (TextView) viewHolder.findView(R.id.tv_member_name);
        memberName.setText(item.doctorName);

        // isEmpty covers both null and "", so the hospital line is hidden in either case and shown
        // only with text.
        if (TextUtils.isEmpty(item.hospitalName)) {
            ((TextView)viewHolder.findView(R.id.tv_hospital_name)).setVisibility(View.GONE);
        } else {
            ((TextView)viewHolder.findView(R.id.tv_hospital_name)).setVisibility(View.VISIBLE);
            ((TextView)viewHolder.findView(R.id.tv_hospital_name)).setText(item.hospitalName);
        }

        ((JKUrlImageView)viewHolder.findView(R.id.img_cover)).setImageUrl(item.doctorPic);
        // The listener is attached last, after the checked state is set, so binding a row never
        // triggers a selection change itself.
        checkbox.setOnCheckedChangeListener(new MemberCheckListener(this,item));
    }
}
