package com.briretec.meeting.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.rtc.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

/**
 * Binds one row of the members-management list: avatar, nickname, and, for members whose status is
 * "2", a right-hand icon plus a microphone icon that reflects the mute flag. Rows with other
 * statuses show only the avatar and the plain nickname.
 */
public class AHMeetingMembersManagerAdapter extends AHBaseAdapter<AHConferenceInfo.MemberDTO> {

    public Context context;

    public AHMeetingMembersManagerAdapter(Context context, List<AHConferenceInfo.MemberDTO> items) {
        super(items);
        this.context = context;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rtc_conference_item_meeting_members_manager, parent, false);
        return new AHBaseViewHolder(contentView);
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder vh, int position, @NonNull AHConferenceInfo.MemberDTO item) {

        JKUrlImageView jkUrlImageView = (JKUrlImageView) vh.getView(R.id.iv_avatar);

        // The avatar is loaded as a circle only when a picture URL is present.
        if(!TextUtils.isEmpty(item.pic)) {
            jkUrlImageView.setFastCircleViewFeature();
            jkUrlImageView.setImageUrl(item.pic);
        }

        TextView tvname = (TextView) vh.getView(R.id.tvname);

        // Status is compared as the string "2", ignoring case; only that status can get the
        // bracketed suffix.
        if(item.status.equalsIgnoreCase("2")){
            // userId is Base64-decoded and compared with the app key, ignoring case; a match
            // appends the bracketed suffix to the nickname.
            if (AppInfoHelper.getAppKey().equalsIgnoreCase(new String(Base64.decode(item.userId,Base64.DEFAULT)))){
                String name = item.nickName+"（自己）";
                SpannableString spannableString = new SpannableString(name);
                // The span covers the four suffix characters; e.g. nickname "Ann" gives seven
                // characters and a span from 3 to 7, drawn at 12 dp because the second argument
                // marks the size as dip.
                spannableString.setSpan(new AbsoluteSizeSpan(12,true),name.length()- 4,name.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvname.setText(spannableString);
            }
            else{
                tvname.setText(item.nickName);
            }
        }
        else{
            tvname.setText(item.nickName);
        }
        if(item.status.equalsIgnoreCase("2")){
            ImageView imIconRight = (ImageView) vh.getView(R.id.im_icon_right);
            imIconRight.setVisibility(View.VISIBLE);
        }

        ImageView imIcon = (ImageView) vh.getView(R.id.im_icon);
        if(item.status.equalsIgnoreCase("2")){
            // mute 0 shows the plain microphone; any other value shows the muted icon.
            if(item.mute == 0){
                imIcon.setImageResource(R.drawable.rtc_conference_mmm_mic);
            }
            else{
                imIcon.setImageResource(R.drawable.rtc_conference_mmm_mic_mute);
            }
        }

    }
}
