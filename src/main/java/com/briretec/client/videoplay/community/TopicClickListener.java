/*
 * On a tap on a topic item, records a tracking event and opens the topic's page with the current
 * location added to its URL. The tracking event carries the adapter's topicId as contentid and the
 * topic's own id as topicid. The location values all come from ValueProvider.
 */
package com.briretec.client.videoplay.community;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.ValueProvider;
import com.briretec.client.videoplay.bean.VideoFeedModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener for topic items in the topic list.
 */
class TopicClickListener implements View.OnClickListener {

    final TopicAdapter.TopicViewHolder holder;
    final VideoFeedModel.Topics topic;

    TopicClickListener(TopicAdapter.TopicViewHolder holder, VideoFeedModel.Topics topic) {
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        params.put("contentid", holder.adapter.topicId);
        params.put("topicid", topic.getId());
        UserTrack.trackEvent("alihospital_app.videodetail.topic.topic", "socialtab", params);

        // The four values are inserted as they are returned, with no URL encoding.
        String locInfo = String.format("cityName=%s&cityCode=%s&latitude=%s&longitude=%s",
                ValueProvider.getCityName(), ValueProvider.getCityCode(),
                ValueProvider.getLatitude(), ValueProvider.getLongitude());
        String url = topic.getTopicMainUrl();
        // If the URL already has a query, the location string is joined with "&"; otherwise it
        // starts a new query with "?". For example, a topic URL ending in "/topic" becomes
        // "/topic?cityName=...&cityCode=...".
        url = url.contains("?") ? url + "&" + locInfo : url + "?" + locInfo;
        PageJumpUtil.jumpToActivity(v.getContext(), url);
    }
}
