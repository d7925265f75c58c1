/*
 * Handles the bottom bar's send-red-packet button. After tracking the click, it blocks a new send
 * while the previous packet's remaining time is positive and shows a toast with the minutes and
 * seconds left. Otherwise it builds the parameters for the send page and opens it. It then
 * requests the streamer scene's floating window, dismisses the red-packet popup and stores a true
 * flag under the live id.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.livebase.util.LiveJumpUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.consult.bean.RedPacketData;
import com.briretec.live.streamer.scene.StreamerScene2;
import com.briretec.media.utils.LongParser;
import com.taobao.diandian.util.LogFacade;
import com.uc.prefs.PreferenceHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class RedPacketClickListener implements View.OnClickListener {

    final BottomBarView bottomBar;

    RedPacketClickListener(BottomBarView view) {
        this.bottomBar = view;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", this.bottomBar.liveId);
        map.put("doctor_id", this.bottomBar.doctorId);
        UserTrack.trackEvent("a2ox2.live_living.sendredpacket.sendredpacket_clk", "live", map);
        if (this.bottomBar.redPacketData != null) {
            long remainTime;
            // The remaining time comes from the red-packet view only while that view is receiving
            // and the stored expiry is still in the future. Otherwise it is the expiry minus the
            // current time, which is zero or negative once expired.
            if (this.bottomBar.redPacketView == null || RedPacketData.RedPacketStatus.receiving != this.bottomBar.redPacketView.getState()
                || LongParser.parseLongOrZero(this.bottomBar.redPacketData.expireTime) <= System.currentTimeMillis()) {
                remainTime = LongParser.parseLongOrZero(this.bottomBar.redPacketData.expireTime) - System.currentTimeMillis();
            } else {
                remainTime = this.bottomBar.redPacketView.getRemainTime();
            }
            LogFacade.warn("AHLiveBottomBarView", "onClick|RedPacketData|" +
                JSON.toJSONString(this.bottomBar.redPacketData) + "|remainMiliS|" + remainTime);
            if (remainTime > 0L) {
                // For example, 125000 ms gives 125 seconds, 0 hours, 2 minutes and 5 seconds, so
                // the toast reads "2分5秒内不可再次发送红包".
                long seconds = remainTime / 1000L;
                long hours = seconds / 3600L;
                long minutes = (seconds - hours * 3600L) / 60L;
                seconds %= 60L;
                String desc = "";
                // Zero parts are left out: 60000 ms gives "1分" with no seconds.
                if (minutes > 0L) {
                    desc = minutes + "分";
                }
                if (seconds > 0L) {
                    desc = desc + seconds + "秒";
                }
                MessageUtils.showToast(desc + "内不可再次发送红包", 2000, 17, 0, 0);
                return;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("domain", "ALIDOC_LIVE");
        params.put("blessingEditable", "true");
        // The conversation name, sender icon and sender nickname are only added when liveInfo and
        // the nested fields each one needs exist.
        if (this.bottomBar.liveInfo != null && this.bottomBar.liveInfo.liveFixedProperties != null) {
            params.put("conversationName", "「直播」" + this.bottomBar.liveInfo.liveFixedProperties.topic);
        }
        if (this.bottomBar.liveInfo != null && this.bottomBar.liveInfo.liveFixedProperties != null
            && this.bottomBar.liveInfo.liveFixedProperties.hostInfo != null
            && this.bottomBar.liveInfo.liveFixedProperties.hostInfo.extraInfo != null
            && this.bottomBar.liveInfo.liveFixedProperties.hostInfo.extraInfo.containsKey("pic")) {
            // If URL-encoding fails, the error is logged and senderIcon is left out, so the
            // remaining parameters are still sent.
            try {
                String value = this.bottomBar.liveInfo.liveFixedProperties.hostInfo.extraInfo.get("pic");
                params.put("senderIcon", URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                LogFacade.error("AHLiveBottomBarView", "encode senderIcon exception: " + e.getMessage());
            }
        }
        if (this.bottomBar.liveInfo != null && this.bottomBar.liveInfo.liveFixedProperties != null && this.bottomBar.liveInfo.liveFixedProperties.hostInfo != null  && !TextUtils.isEmpty(this.bottomBar.liveInfo.liveFixedProperties.hostInfo.nickName)) {
            params.put("senderConvNickname", this.bottomBar.liveInfo.liveFixedProperties.hostInfo.nickName);
        }
        params.put("expire", String.valueOf(300000));
        params.put("sceneId", this.bottomBar.liveId);
        Map<String, String> utParams = new HashMap<>();
        utParams.put("source", "2");
        utParams.put("doctor_id", this.bottomBar.doctorId);
        utParams.put("live_id", this.bottomBar.liveId);
        // The tracking map is nested into the URL parameters as a single JSON string.
        params.put("utParams", JSON.toJSONString(utParams));
        String url = LiveJumpUtils.buildUrl("/send_red_packet", params);
        PageJumpUtil.jumpToActivity(this.bottomBar.context, url);
        ((StreamerScene2) this.bottomBar.scene).requestFloatWindow(null, null);
        if (this.bottomBar.redPacketPopup != null) {
            this.bottomBar.redPacketPopup.dismiss();
        }
        // The live id itself is the preference key, with true as its value.
        PreferenceHelper.putBoolean(this.bottomBar.liveId, true);
    }
}
