/*
 * Binds each DiagnoseInfoD entry into a live playback list row: avatar, queue number, nickname,
 * duration and a state label. Entries whose status equals AHLiveConstants.diagnosedStatus are
 * shown as completed, with a grey label and the playback button and divider visible. Every other
 * status is shown as not connected, with a translucent red label and both views hidden.
 */
package com.briretec.livestreamer.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.live.consult.res.DialogActions;
import com.briretec.client.livebase.adapter.base.AHBaseAdapter;
import com.briretec.client.livebase.adapter.base.AHBaseHolder;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class LivePlaybackAdapter extends AHBaseAdapter<DiagnoseInfoD> {
    public LivePlaybackAdapter(Context context) {
        super(context, DialogActions.layout.live_consult_recycle_item_live_playback);
    }

    @Override
    protected void bindItem(AHBaseHolder holder, DiagnoseInfoD data, int postion) {

        holder.findView(DialogActions.BaseMeetingComponent.ll_top_content);


        // A null entry returns before any field is written, so the row keeps whatever a previously
        // bound item put there.
        if (data == null) {
            return;
        }

        JKUrlImageView userIcon = (JKUrlImageView) holder.findView(DialogActions.BaseMeetingComponent.iv_user_icon);
        userIcon.setImageUrl(data.headUrl);
        userIcon.setFastCircleViewFeature();
        // The queue number gets a suffix; for example, queueNo 12 becomes "12号".
        holder.setText(DialogActions.BaseMeetingComponent.tv_user_number, String.format("%s号", data.queueNo));
        holder.setText(DialogActions.BaseMeetingComponent.tv_user_name, data.nickName);

        TextView stateText = (TextView) holder.findView(DialogActions.BaseMeetingComponent.tv_show_state);
        TextView playback = (TextView) holder.findView(DialogActions.BaseMeetingComponent.tv_playback);
        View line = holder.findView(DialogActions.BaseMeetingComponent.view_split);

        // equals is called on the constant, so data.status is passed as an argument and is not
        // dereferenced here.
        if (AHLiveConstants.diagnosedStatus.equals(data.status)) {
            // Completed entries put a label before the duration; for example, durationDesc "05:30"
            // becomes "连麦时长：05:30". The other branch shows durationDesc on its own.
            holder.setText(DialogActions.BaseMeetingComponent.link_mic_duration ,"连麦时长：" + String.format("%s", data.durationDesc));
            stateText.setTextColor(0xffcccccc);
            stateText.setText("已完成");
            playback.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            holder.setText(DialogActions.BaseMeetingComponent.link_mic_duration ,String.format("%s", data.durationDesc));
            stateText.setTextColor(0xb3ff4433);
            stateText.setText("未连麦");
            // INVISIBLE rather than GONE keeps the space of the playback button and divider, so
            // the row layout does not shift between the two states.
            playback.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        }

    }
}
