/*
 * Shows live connection statistics as two text blocks. Attaching a scene registers this view as
 * that scene's engine listener. Each reportStats call then rewrites the local summary from the
 * connection-level numbers. It also rebuilds the scrollable remote text, with one block for each
 * peer.
 */
package com.briretec.meeting.component;

import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.meeting.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.meeting.MeetingScene;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtccore.listener.RtcStats;

import java.util.Collection;

public class RtcStatsView extends MeetingComponentBase implements RtcStats {
    private final View rootView;

    private TextView localStatsText;

    private TextView remoteStatsText;

    public RtcStatsView(FragmentActivity activity) {
        super(activity);

        rootView = LayoutInflater.from(activity).inflate(R.layout.ah_meeting_rtc_stats,null);

        localStatsText = (TextView) rootView.findViewById(R.id.text_local_stats);

        // The remote list can grow past the view's height, so scrolling is enabled on the TextView
        // itself.
        remoteStatsText = (TextView) rootView.findViewById(R.id.text_remote_stats);
        remoteStatsText.setVerticalScrollBarEnabled(true);
        remoteStatsText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onSceneAttached(MeetingScene scene) {
        super.onSceneAttached(scene);
        // Registering here means reports arrive only once a scene is attached.
        scene.setEngineListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void reportStats(ConnectionStats connectionStats) {
        // The uid and nickname shown come from the app info, not from the stats object.
        String uid = AppInfoHelper.getAppKey();
        String nickName = AppInfoHelper.getTtid();
        long tx = connectionStats.traffic.sendBitrate;
        long rx = connectionStats.traffic.receiveBitrate;
        // Integer division by 1024 rounds down: 5000 bytes shows as 4.
        long txbytes = connectionStats.traffic.sentBytes / 1024L;
        long rxbytes = connectionStats.traffic.receivedBytes / 1024L;
        String networkState = connectionStats.getConnectionStatusLabel();
        String networkStateReason = connectionStats.getDisconnectReasonLabel();
        String downQualityText = connectionStats.getDownQualityLabel();
        String upQualityText = connectionStats.getUpQualityLabel();
        int egwErrorCode = connectionStats.userRole;
        String inKitVersion = connectionStats.appVersion;
        String channel = connectionStats.roomId;
        // The text is replaced on every report, so it always shows only the latest sample.
        localStatsText.setText(
                "uid:"+uid+", 昵称:"+ nickName +"\n" +
                        "总发送码率:"+tx+"Kbps\n" +
                        "总接收码率:"+rx+"Kbps\n" +
                        "总发送字节:"+txbytes+"Kb\n" +
                        "总接收字节:"+rxbytes+"Kb\n" +
                        "网络连接:"+networkState+", 原因:"+ networkStateReason +"\n"+
                        "下行质量:"+downQualityText+"\n"+
                        "上行质量:"+upQualityText+"\n"+
                        "错误码:"+egwErrorCode+", 信息:"+inKitVersion+"\n" +
                        "sdk版本:"+channel+"\n");

        StringBuilder sb = new StringBuilder();
        // One dashed block per peer, in the map's iteration order.
        Collection<PeerStats> remotes = connectionStats.peers.values();
        for (PeerStats ps : remotes) {
            sb.append("----------------------------------------");sb.append("\n");
            sb.append("uid:"); sb.append(ps.userId); sb.append("\n");
            // The nickname line is added only when the peer's Base64-encoded id is found in the
            // member map.
            AHConferenceInfo.MemberDTO fromApi = memberMap.get(Base64.encodeToString(ps.userId.getBytes(), Base64.NO_WRAP));
            if (fromApi != null) {
                sb.append(", 昵称:"); sb.append(fromApi.nickName); sb.append("\n");
            }
            sb.append("下行:"); sb.append(ps.getDownNetQualityLabel()); sb.append(", 上行:"); sb.append(ps.getUpNetQualityLabel()); sb.append("\n");
            sb.append("流类型:"); sb.append(ps.getStreamTypeLabel()); sb.append(", 状态:"); sb.append(ps.getAudioSubscribeLabel());sb.append(", 目标:"); sb.append(ps.muted?"订阅":"取消订阅"); sb.append("\n");
            sb.append("视频流:");sb.append(ps.videoCodec); sb.append("\n");
            sb.append("音频流");sb.append(ps.audioCodec); sb.append("状态:"); sb.append(ps.getVideoSubscribeLabel());sb.append("\n\n");
        }
        remoteStatsText.setText(sb.toString());
    }
}
