/*
 * Live component that shows a red packet countdown badge. The view starts hidden, and onLiveInfo
 * decides from the live info's redPacketData extra whether to show it. The remaining time is the
 * packet's expire time minus the server time, with the device clock as fallback. The badge is
 * shown only for receiving or finished packets that still have time left. The liveInfo, doctorId
 * and redPacketData fields are package-visible because RedPacketClickListener reads them on click.
 */
package com.briretec.livestreamer.topic;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.custom.redpacket.LiveRoomRedPacketView;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.live.consult.bean.RedPacketData;
import com.briretec.live.streamer.scene.StreamerScene2;
import com.briretec.media.utils.LongParser;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包view
 */
public class RedPacketViewHolder extends BaseLiveComponent {
    private static final String TAG = "com.briretec.livestreamer.b.g";

    private LiveRoomRedPacketView redPacketView;
    /**
     * Replaced on every onLiveInfo call, even when no packet data follows.
     */
    AHLiveInfo liveInfo;
    String doctorId;
    /**
     * Kept from an earlier call when the new extra is empty, because that path returns before
     * reassigning. Set to null when the parse yields nothing.
     */
    RedPacketData redPacketData;

    public RedPacketViewHolder(FragmentActivity mContext, String doctorId, StreamerScene2 callback) {
        super(mContext);
        this.doctorId = doctorId;
        redPacketView = new LiveRoomRedPacketView(mContext);
        // Hidden until onLiveInfo reaches show; later calls that return early do not hide it
        // again.
        redPacketView.setVisibility(View.GONE);
        redPacketView.setOnClickListener(new RedPacketClickListener(this, doctorId, mContext, callback));
    }

    @Override
    public View getView() {
        return redPacketView;
    }

    @Override
    public void release() {
        super.release();
        // super.release runs first, then the view's countdown is stopped.
        redPacketView.stopCountdown();
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
        super.onSceneStateChanged(state);
    }

    @Override
    public void onLiveInfo(AHLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        try {

            String redPacketDataStr = liveInfo.getExtraInfo("redPacketData");
            // An empty or missing extra returns early and leaves the view and the previous
            // redPacketData as they were.
            if (TextUtils.isEmpty(redPacketDataStr)) {
                return;
            }

            redPacketData = liveInfo.paresExtraInfo("redPacketData", RedPacketData.class);

            if (redPacketData == null) {
                return;
            }
            LogFacade.warn(TAG, "onRedPacketDataChange|"+ JSON.toJSONString(redPacketData));

            // 结束时间只做解析，结果不使用
            LongParser.parseLongOrZero(redPacketData.finishTime);

            long expire =  LongParser.parseLongOrZero(redPacketData.expireTime);
            // Server time is preferred. For example, expireTime "1000500" and serverTimeMillis
            // 1000000 give 500 ms. A null or non-positive serverTimeMillis, or null
            // liveFixedProperties, falls back to System.currentTimeMillis().
            long remainexpireMilis = expire - (liveInfo.liveFixedProperties == null ? System.currentTimeMillis() : (liveInfo.liveFixedProperties.serverTimeMillis == null || liveInfo.liveFixedProperties.serverTimeMillis <= 0 ? System.currentTimeMillis() : liveInfo.liveFixedProperties.serverTimeMillis));

            LogFacade.warn(TAG, "remainMiliS|" +remainexpireMilis );

            // 领取中或者已结束
            if (!(RedPacketData.RedPacketStatus.receiving == redPacketData.status
                  || RedPacketData.RedPacketStatus.finish == redPacketData.status)
                  || remainexpireMilis <= 0) {
                // Reached when the status is neither receiving nor finish, or when no time is left
                // (a remainder of 0 or -200 ms, for example). The view keeps its current state.
                return;
            }


            Map<String, String> params = new HashMap<>();
            // liveFixedProperties is dereferenced here. If it is null, the resulting exception is
            // caught below and the badge is not shown.
            params.put("live_id", this.liveInfo.liveFixedProperties.liveId);
            params.put("doctor_id", doctorId);
            params.put("rpstatus", "" + redPacketData.status);

            UserTrack.trackCustomExposure("a2ox2.live_living.redpacket.0", "live", params);

            // The countdown restarts with the fresh remainder before the status and show calls, so
            // each qualifying update resets it.
            redPacketView.restartCountdown(remainexpireMilis);
            redPacketView.setStatus(redPacketData.status);
            redPacketView.show(false);

        } catch (Exception ex) {
            // Any exception, including a failed parse of the extra, is logged here and does not
            // propagate to the caller.
            LogFacade.errorWithThrowable(TAG, "onLiveInfoChanged|", ex);
        }
    }


}
