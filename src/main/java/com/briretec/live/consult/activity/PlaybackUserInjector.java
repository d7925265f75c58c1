/*
 * Binds one DiagnoseInfoD entry to a playback list row. It shows the queue number with a suffix,
 * the duration text, a round avatar from headUrl and a background chosen by isChecked. It also
 * attaches a throttled click handler that selects that entry.
 */
package com.briretec.live.consult.activity;

import android.text.TextUtils;

import com.briretec.client.compat.adapter.viewinjector.ViewBinder;
import com.briretec.client.compat.adapter.viewinjector.ViewInjector;
import com.briretec.client.live.resource.R;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.uitils.ClickThrottle.ThrottledClickListener;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

/**
 * 注入回放用户
 */
class PlaybackUserInjector implements ViewBinder<DiagnoseInfoD> {

    final PlaybackWatcherActivity activity;

    PlaybackUserInjector(PlaybackWatcherActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void bind(DiagnoseInfoD onLiveInfo, ViewInjector viewInjector) {
        LogFacade.error(PlaybackWatcherActivity.TAG, "onInject");
        // A null entry returns before any view in the row is touched.
        if (onLiveInfo == null) {
            LogFacade.error(PlaybackWatcherActivity.TAG, "PlaybackListAdapter diagnoseInfo == null");
            return ;
        }

        viewInjector.setText2(R.id.tv_user_number, onLiveInfo.queueNo + "号用户");
        // The duration description is set only when duration is a non-empty string of digits;
        // otherwise this method leaves the duration view alone.
        if (!TextUtils.isEmpty(onLiveInfo.duration) && TextUtils.isDigitsOnly(onLiveInfo.duration)) {
            viewInjector.setText2(R.id.tv_call_duration, onLiveInfo.durationDesc);
        }
        JKUrlImageView iv = (JKUrlImageView) viewInjector.findView(R.id.iv_user_icon);
        iv.setFastCircleViewFeature();
        iv.setImageUrl(onLiveInfo.headUrl);
        // Both branches set a background, so a reused row does not keep the highlight of the entry
        // it showed before.
        if(onLiveInfo.isChecked){
            viewInjector.setBackgroundResource2(R.id.playback_user_container, R.drawable.live_consult_shape_bg_white_greenline);
        }else{
            viewInjector.setBackgroundResource2(R.id.playback_user_container,R.drawable.live_consult_shape_bg_white);
        }
        viewInjector.setOnClickListener2(R.id.playback_user_container, new ThrottledClickListener(new PlaybackUserClickListener(this, onLiveInfo)));

    }
}
