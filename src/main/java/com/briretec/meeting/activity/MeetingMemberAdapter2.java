/*
 * Binds rows of the create screen's participant list, each with a name and a delete icon, and
 * keeps the activity's member-count label in step with the list. The label is written before the
 * base adapter changes its items.
 */
package com.briretec.meeting.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.resources.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.Collection;

class MeetingMemberAdapter2 extends AHMeetingAdapter<AHConferenceInfo.MemberDTO> {
    final AHMeetingCreateActivity activity;

    MeetingMemberAdapter2(AHMeetingCreateActivity activity, int itemLayoutId) {
        super(itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(AHBaseViewHolder baseViewHolder, int i, AHConferenceInfo.MemberDTO memberDTO) {
        ((TextView) baseViewHolder.getView(R.id.tv_name)).setText(memberDTO.nickName);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_del);
        // The row whose userId equals the app key encoded as Base64 with no line wraps gets no
        // delete icon and cannot be removed here; every other row gets a throttled
        // MemberRemoveClickListener.
        if (TextUtils.equals(memberDTO.userId, Base64.encodeToString(
            AppInfoHelper.getAppKey().getBytes(), Base64.NO_WRAP))
        ) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.img_del).setOnClickListener(
                ClickThrottle.throttle(new MemberRemoveClickListener(this, memberDTO))
            );
        }
    }

    @Override
    public boolean removeItem(AHConferenceInfo.MemberDTO item) {
        // getItemCount is read before super removes the item, hence the minus one; e.g. 5 rows
        // shows 4.
        activity.membersLabel.setText(String.format("\u53c2\u4f1a\u4eba %s\u4eba", this.getItemCount() - 1));
        return super.removeItem(item);
    }

    @Override
    public boolean setItems(Collection<AHConferenceInfo.MemberDTO> items) {
        // A null collection is shown as 0 members.
        activity.membersLabel.setText(String.format("\u53c2\u4f1a\u4eba %s\u4eba", items == null ? 0 : items.size()));
        return super.setItems(items);
    }
}
