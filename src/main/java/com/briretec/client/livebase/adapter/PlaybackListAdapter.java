/*
 * Binds DiagnoseInfoD entries into playback list rows built by AHBaseAdapter. Each row gets queue
 * number and status text, a circular head image loaded from a URL, and a click listener on the row
 * container.
 */
package com.briretec.client.livebase.adapter;

import android.content.Context;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.adapter.base.AHBaseAdapter;
import com.briretec.client.livebase.adapter.base.AHBaseHolder;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

public class PlaybackListAdapter extends AHBaseAdapter<DiagnoseInfoD> {

    private final static String LOG_TAG = PlaybackListAdapter.class.getName();

    protected PlaybackListAdapter() {
        super((Context) null, (int) 0);
    }

    @Override
    protected void bindItem(AHBaseHolder holder, DiagnoseInfoD diagnoseInfo, int position) {
        // A null entry is logged and the row's views are left as they were.
        if (diagnoseInfo == null) {
            LogFacade.error(LOG_TAG, "PlaybackListAdapter diagnoseInfo == null");
            return;
        }
        // The queue number is followed by the suffix 号用户, and statusName goes into the
        // call-duration text view.
        holder.setText(LiveResIds.id.tv_user_number, diagnoseInfo.queueNo + "号用户")
                .setText(LiveResIds.id.tv_call_duration, diagnoseInfo.statusName);
        JKUrlImageView userImageView = (JKUrlImageView) holder.findView(LiveResIds.id.iv_user_icon);
        userImageView.setFastCircleViewFeature();
        userImageView.setImageUrl(diagnoseInfo.headUrl);
        // A new PlaybackClickListener is attached on every bind, replacing the one set for the
        // row's previous item.
        holder.findView(LiveResIds.id.playback_user_container).setOnClickListener(new PlaybackClickListener(this));
    }
}
