/*
 * Drives a red packet view in the live room from live-info updates. onLiveInfo parses the packet
 * from the live info's extra data and marks it received when the fixed properties say so. A
 * per-cluster shared preference makes a cluster seen before not receivable. The view is then shown
 * with a countdown to the expiry time, measured against server time. Expired packets return early
 * without touching the view, which starts hidden; release stops the countdown, and subclasses can
 * react to a new cluster through resetForNewCluster.
 */
package com.briretec.client.livebase.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.custom.redpacket.LiveRoomRedPacketView;
import com.briretec.client.livebase.custom.redpacket.RedPacketClickListener;
import com.briretec.live.consult.bean.RedPacketData;
import com.briretec.media.utils.LongParser;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

/**
 * 红包控件
 */
public class LiveRedPacketController extends BaseLiveComponent {

    private static final String LOG_TAG = "com.briretec.client.livebase.a.f";
    protected Context activity2;
    protected LiveRoomRedPacketView redPacketView;
    protected String redPacketJson;
    protected RedPacketData redPacketData;
    /**
     * Holds the last answer of checkReceived; nothing else in this class reads it.
     */
    protected boolean received = false;
    /**
     * Nothing in this class sets it back to true after onLiveInfo clears it, so it stays false for
     * later clusters too.
     */
    protected boolean isReceivable = false;
    private String lastClusterId;

    public LiveRedPacketController(FragmentActivity activity, boolean isReceivable) {
        super(activity);
        activity2 = activity;
        this.isReceivable = isReceivable;
        redPacketView = new LiveRoomRedPacketView(activity);
        redPacketView.setVisibility(View.GONE);
    }

    public void setReadPacketListener(RedPacketClickListener readPacketListener){
        redPacketView.setOnReadPacketClickListener(readPacketListener);
    }

    @Override
    public View getView() {
        return redPacketView;
    }

    @Override
    public void release() {
        super.release();
        redPacketView.stopCountdown();
    }

    @Override
    public void onLiveInfo(AHLiveInfo liveInfo) {
        LogFacade.warn(LOG_TAG, "onLiveInfoChanged|" + JSON.toJSONString(liveInfo));
        try {
            parseRedPacketData(liveInfo);
            if (redPacketData == null) {
                return;
            }

            updateRedPacketStatus(liveInfo, redPacketData);

            // 该红包已经展示过时不再可领取
            if ((boolean) SharedPrefsHelper.getPreference(activity2, "sp_key_live_red_packet_" + redPacketData.clusterId, false)) {
                isReceivable = false;
            }
            SharedPrefsHelper.putPreference(activity2, "sp_key_live_red_packet_" + redPacketData.clusterId, true);
            long expireTime = LongParser.parseLongOrZero(redPacketData.expireTime);

            // The server clock from the live info is used when present and positive; otherwise the
            // device clock is used.
            long serverTimeMillis = System.currentTimeMillis();
            if (liveInfo.liveFixedProperties != null
                    && liveInfo.liveFixedProperties.serverTimeMillis != null
                    && liveInfo.liveFixedProperties.serverTimeMillis > 0) {
                serverTimeMillis = liveInfo.liveFixedProperties.serverTimeMillis;
            }
            // Example: expireTime 1000060000 and server time 1000000000 give a 60000 ms countdown.
            long response = expireTime - serverTimeMillis;
            // An expiry that parses to 0 also lands here, since the difference is then negative;
            // the view keeps whatever state it had.
            if (redPacketData.status == RedPacketData.RedPacketStatus.expired || response <= 0) {
                //如果已经过期了，就不显示了
                LogFacade.warn(LOG_TAG, "onLiveInfoChanged|expired" + liveInfo.getExtraInfo("redPacketData"));
                return;
            }

            // The reset hook runs before show, so a subclass reset happens ahead of the new
            // countdown.
            if (!TextUtils.equals(lastClusterId, redPacketData.clusterId)) {
                //是新红包了
                lastClusterId = redPacketData.clusterId;
                resetForNewCluster();
            }

            redPacketView.show(isReceivable);
            redPacketView.restartCountdown(response);
            redPacketView.setStatus(redPacketData.status);

        } catch (Exception e) {
            LogFacade.errorWithThrowable(LOG_TAG, "onLiveInfoChanged|", e);
        }


    }


    protected void parseRedPacketData(AHLiveInfo liveInfo) {
        redPacketJson = liveInfo.getExtraInfo("redPacketData");
        // When the extra info is empty the field keeps the previously parsed packet, so onLiveInfo
        // goes on with that older data.
        if (TextUtils.isEmpty(redPacketJson)) {
            return;
        }
        redPacketData = liveInfo.paresExtraInfo("redPacketData", RedPacketData.class);
    }

    /**
     * 红包状态更新
     *
     * @param liveInfo       当前liveinfo
     * @param redPacketData 显示或更新红包
     */
    protected void updateRedPacketStatus(AHLiveInfo liveInfo, RedPacketData redPacketData) {
        boolean alreadyReceived = checkReceived(liveInfo);
        if (alreadyReceived) {
            redPacketData.status = RedPacketData.RedPacketStatus.received;
        }
    }

    protected boolean checkReceived(AHLiveInfo liveInfoDo) {
        if (liveInfoDo.liveFixedProperties == null) {
            return false;
        }
        // Only the exact string "true" counts; any other value, null included, gives false.
        received = "true".equals(liveInfoDo.liveFixedProperties.isReceiveRedPacket);
        return received;
    }

    protected void resetForNewCluster() {

    }

    /**
     * Delegates to the view.
     */
    protected int getRemainCount() {
        return redPacketView.getRemainCount();
    }


}
