/*
 * Binds meeting members into rows that show name, avatar and join state, and routes a row's invite
 * button to the owning dialog fragment's inviteMember. A status of "2" shows the joined label and
 * hides the invite button; any other status shows the not-joined label and the button.
 */
package com.briretec.meeting.fragment;

import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.taobao.selvodor.view.widget.JKUrlImageView;

class MemberListAdapter extends AHMeetingAdapter<AHConferenceInfo.MemberDTO> {
    final MemberListDialogFragment fragment;

    MemberListAdapter(MemberListDialogFragment fragment, int layoutId) {
        super(layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(AHBaseViewHolder viewHolder, int position, final AHConferenceInfo.MemberDTO item) {
        TextView textView = viewHolder.findView(R.id.tv_member_name);
        textView.setText(item.nickName);

        // status must be non-null here, because equals is called on it; a null status throws
        // NullPointerException during binding.
        if (item.status.equals("2")) {//已加入
            ((TextView)viewHolder.findView(R.id.tv_member_status)).setText("已加入");
            // Both branches set visibility explicitly because holders are recycled. A row reused
            // from a not-joined member must not keep a visible invite button.
            viewHolder.findView(R.id.invite).setVisibility(View.GONE);
        } else {
            ((TextView)viewHolder.findView(R.id.tv_member_status)).setText("未加入");
            viewHolder.findView(R.id.invite).setVisibility(View.VISIBLE);
        }
        ((JKUrlImageView)viewHolder.findView(R.id.img_pic)).setImageUrl(item.pic);

        viewHolder.findView(R.id.invite).setOnClickListener(v->{
            //邀请
            inviteMember(item, v);
        });
    }

    private void inviteMember(AHConferenceInfo.MemberDTO item, View view) {
        fragment.inviteMember(item);
    }
}
