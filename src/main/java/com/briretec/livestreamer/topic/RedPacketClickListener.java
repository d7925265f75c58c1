/*
 * Click handler for the red packet view. It reports a click tracking event, then opens the red
 * packet detail page through a URL built from the live and packet data, and asks the scene for a
 * float window. Live and packet data are read from the owning RedPacketViewHolder when the click
 * happens, so the values set by its latest onLiveInfo call are used.
 */
package com.briretec.livestreamer.topic;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.livebase.util.LiveJumpUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.streamer.scene.StreamerScene2;

import java.util.HashMap;
import java.util.Map;

class RedPacketClickListener implements View.OnClickListener {
    final RedPacketViewHolder owner;
    final String doctorId;
    final FragmentActivity activity;
    final StreamerScene2 sceneCallback;
    RedPacketClickListener(RedPacketViewHolder owner, String doctorId, FragmentActivity activity, StreamerScene2 sceneCallback) {
        this.owner = owner;
        this.doctorId = doctorId;
        this.activity = activity;
        this.sceneCallback = sceneCallback;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        // liveInfo.liveFixedProperties and redPacketData are read from the holder without null
        // checks, so a click relies on onLiveInfo having filled them.
        params.put("live_id", this.owner.liveInfo.liveFixedProperties.liveId);
        // owner.doctorId and the doctorId field used below both come from the same constructor
        // argument in RedPacketViewHolder.
        params.put("doctor_id", this.owner.doctorId);
        params.put("rpstatus", "" + this.owner.redPacketData.status);
        UserTrack.trackEvent("a2ox2.live_living.redpacket.redpacket_clk", "live", params);

        Map<String, String> param = new HashMap<>();
        param.put("conversationId", this.owner.liveInfo.liveFixedProperties.conversationId);
        param.put("conversationType", "3");
        param.put("redPacketId", this.owner.redPacketData.clusterId);
        param.put("domain", "ALIDOC_LIVE");
        param.put("sceneId", this.owner.redPacketData.sceneId);
        Map<String, String> utParam = new HashMap<>();
        utParam.put("source", "2");
        utParam.put("doctor_id", doctorId);
        // In these utParams, live_id takes redPacketData.sceneId, while the click event above
        // takes liveFixedProperties.liveId.
        utParam.put("live_id", this.owner.redPacketData.sceneId);

        // The utParams map travels as a single JSON string value inside param, holding the source,
        // doctor_id and live_id keys.
        param.put("utParams", JSON.toJSONString(utParam));
        String url = LiveJumpUtils.buildUrl("/flutter/lights/red_packet_detail", param);
        PageJumpUtil.jumpToActivity(this.activity, url);
        // The live goes on in the float window while the detail page is open.
        this.sceneCallback.requestFloatWindow(null, null);
    }
}
