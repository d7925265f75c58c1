/*
 * Binds one row of the meeting summary member list: avatar, nickname, an optional title from
 * extraInfo, host and self tags, and the accumulated speaking time as minutes and seconds. The row
 * at position 0 is always the one tagged as host.
 */
package com.briretec.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.rtc.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class AHMeetingSummaryRecyclerViewAdapter extends AHBaseAdapter<AHConferenceInfo.MemberDTO> {

    private final int layoutType = 1;
    private Context context;
    private int type;

    public AHMeetingSummaryRecyclerViewAdapter(Context context, List<AHConferenceInfo.MemberDTO> items, int type) {
        super(items);
        this.context = context;
        this.type = type;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rtc_conference_item_meeting_statistics_memberlist, parent, false);
        return new AHBaseViewHolder(contentView);
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder vh, int position, @NonNull AHConferenceInfo.MemberDTO item) {
        JKUrlImageView jkUrlImageView = (JKUrlImageView) vh.getView(R.id.iv_avatar);
        jkUrlImageView.setFastCircleViewFeature();
        jkUrlImageView.setImageUrl(item.pic);
        TextView tv_self = (TextView) vh.getView(R.id.tv_self);
        TextView tv_host = (TextView) vh.getView(R.id.tv_host);
        TextView tvname = (TextView) vh.getView(R.id.tvname);
        tvname.setText(item.nickName);

        // The host tag depends only on position, so the list given to the constructor must hold
        // the host first.
        if(position == 0){
            tv_host.setVisibility(View.VISIBLE);
        }
        else{
            tv_host.setVisibility(View.GONE);
        }
        // The self tag is shown when the Base64-decoded userId equals the app key, ignoring case.
        if( AppInfoHelper.getAppKey().equalsIgnoreCase(new String(Base64.decode(item.userId, Base64.DEFAULT)))) {
            tv_self.setVisibility(View.VISIBLE);
        } else {
            tv_self.setVisibility(View.GONE);
        }

        TextView tvtitle = (TextView) vh.getView(R.id.tvtitle);
        // The title view is set only when extraInfo holds a non-empty doctorTitle.
        if(item.extraInfo != null && !TextUtils.isEmpty(item.extraInfo.get("doctorTitle"))){
            tvtitle.setText(item.extraInfo.get("doctorTitle"));
        }

        LinearLayout ll_time=(LinearLayout) vh.getView(R.id.ll_time);
        TextView tv_talktime=(TextView) vh.getView(R.id.tv_talktime);

        // accumulateSpeakTime is in milliseconds; e.g. 125500 becomes 125 whole seconds, and
        // second then holds 125 / 60 = 2, the whole minutes.
        int accumulateSpeakTime =(int) item.accumulateSpeakTime/1000;
        int second = accumulateSpeakTime/60;
        // The seconds shown are the milliseconds left after whole minutes, divided by 1000: 125500
        // - 120000 = 5500, then 5500 / 1000.
        tv_talktime.setText(second+"分"+(item.accumulateSpeakTime-(second * 1000 * 60))/1000+"秒");
        ll_time.setVisibility(View.VISIBLE);

    }

}
