/*
 * Shows a bar announcing a live session, lets the user subscribe to its reminder, and sends
 * exposure and click tracking events. The constructor builds the SubscribeBarView and registers
 * itself as its listener. It then resets the shared AHVideoPlayViewModel's showCreator to false
 * and observes its subscribed flag through LiveVisibilityObserver, which shows or hides the bar.
 * bindLiveInfo has to run before the click callbacks, because they read the liveId it stores.
 * Subscribing goes through the view model's praise call, and LiveNoticeObserver hides the bar once
 * followEnabled reports true.
 */
package com.briretec.client.videoplay.component;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.videoplay.bean.AHLiveInfo;
import com.briretec.client.videoplay.component.view.SubscribeBarView;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示主播预告
 */
public class LiveNoticeComponent implements ViewComponent<AHLiveInfo>, SubscribeBarView.SubscribeBarListener {
    private AHBaseActivity activity;
    SubscribeBarView noticeView;

    //数据源
    private String liveId;

    public LiveNoticeComponent(AHBaseActivity activity) {
        this.activity = activity;
        noticeView = new SubscribeBarView(activity);
        noticeView.setListener(this);

        // ViewModelProviders scoped to the activity gives every component on this screen the same
        // AHVideoPlayViewModel, so these writes and observers share state with the other
        // components.
        AHVideoPlayViewModel viewModel = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
        // While showCreator is false, LiveVisibilityObserver never makes the bar VISIBLE when
        // subscribed turns false; it only reveals the bar after showCreator becomes true.
        viewModel.showCreator.setValue(false);
        viewModel.subscribed.observe(activity, new LiveVisibilityObserver(this, viewModel));
    }




    @Override
    public View getView() {
        return noticeView.getView();
    }

    @Override
    public void release() {
        noticeView = null;
    }


    public void bindLiveInfo(AHLiveInfo ahLiveInfo) {
        // Kept so the click handlers can put the same live id in their tracking maps and in the
        // preview page bundle.
        liveId = ahLiveInfo.getLiveId();
        //事件埋点
        Map<String,String> item = new HashMap<>();
        item.put("user_id", AppInfoHelper.getAppKey());
        item.put("live_id", liveId);
        item.put("logkey", "livenotice");
        // The exposure event is tied to the bar's own view, together with the app key, live id and
        // log key in the props map.
        UserTrack.trackExposureWithProps("alihospital_app.videoplay.livenotice.0", noticeView.getView(), "live", item,true);


        // The subject and the current reminded state decide how the bar first renders its
        // subscribe control.
        noticeView.bindSubscribe(ahLiveInfo.getSubject(), ahLiveInfo.getReminded());
    }


    @Override
    public void onSubscribeTitleClicked() {
        //事件埋点
        Map<String,String> item = new HashMap<>();
        item.put("user_id", AppInfoHelper.getAppKey());
        item.put("live_id", liveId);
        item.put("logkey", "card");
        UserTrack.trackEventWithProps("alihospital_app.videoplay.livenotice.card", "live", item,true);

        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        // Opens the preview page by its class name string and passes the stored id under the key
        // "liveId".
        PageJumpUtil.jumpToActivity(activity, "com.briretec.live.consult.activity.liveconsult.LivePreviewActivity",bundle);
    }

    @Override
    public void onSubscribeClicked() {
        //事件埋点
        Map<String,String> item = new HashMap<>();
        item.put("live_id", liveId);
        item.put("logkey", "notice");
        UserTrack.trackEventWithProps("alihospital_app.videoplay.livenotice.notice", "live", item,true);


        //开始订阅
        AHVideoPlayViewModel viewModel = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
        // Sends the subscribe request for this live id with the argument "1". Each click then
        // registers another LiveNoticeObserver on followEnabled, and that observer hides the bar
        // once the flag becomes true.
        viewModel.praise(liveId, "1");
        viewModel.followEnabled.observe(activity, new LiveNoticeObserver(this));
    }
}
