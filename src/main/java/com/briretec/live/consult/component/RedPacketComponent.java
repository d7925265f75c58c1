/*
 * Red packet controller for the live consultation room. parseRedPacketData records live,
 * conversation and doctor ids for tracking. When red packet data is present, it also builds the
 * scene, receiver and blessing JSON objects that a click passes to the dialog. A click needs a
 * non-empty live id and conversation id, so clicks before live info is parsed only get tracked.
 * After the dialog opens, showFloatWindow may start the watcher scene's float window.
 */
package com.briretec.live.consult.component;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.LiveRedPacketController;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.util.OverlayPermission;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.imuikit.util.RedPacketDialogs;
import com.briretec.live.consult.bean.RedPacketData;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;

import java.util.HashMap;

public class RedPacketComponent extends LiveRedPacketController {

    private JSONObject sceneParams;
    private JSONObject blessingParams;
    private JSONObject receiverParams;
    private String conversationId;
    private String liveId;
    private String doctorId;

    /**
     * Exposure and click events use separate maps, so the click-only "lasttime" key never goes out
     * with the exposure event.
     */
    private final HashMap<String, String> trackParams = new HashMap<>();
    private final HashMap<String, String> clickTrackParams = new HashMap<>();

    public RedPacketComponent(FragmentActivity context, boolean immersive) {
        super(context, immersive);
        setReadPacketListener((view, number) -> onRedPacketClick(context, view, number));
    }

    private void onRedPacketClick(FragmentActivity context, View v, long number) {
        clickTrackParams.put("lasttime", String.valueOf(getRemainCount()));
        LiveTracker.sendPageEvent("alihospital_app.living.redpacket.redpacket_clk", clickTrackParams, false);
        // With ConfigFlag disabled, the click ends after creating RedPacketLoginAction and no
        // dialog opens.
        if (!ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
            ServiceRegistry.getInstance().get(ConfigFlag.class);
            new RedPacketLoginAction(this);
            return;
        }
        if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(conversationId)) {
            return;
        }
        // received is sent as "1" or "0". The three param objects go in as they stand, so any may
        // still be null if parseRedPacketData skipped building it.
        RedPacketDialogs.openLuckRedPacket(context, received ? "1" : "0", sceneParams, blessingParams,
                receiverParams, new RedPacketActionCallback(this));
        if (received) {
            showFloatWindow();
        }
    }

    /**
     * Acts only without overlay permission, and only when the weakly held scene is a watcher scene
     * in the living state.
     */
    final void showFloatWindow() {
        if (!OverlayPermission.hasOverlayPermission()) {
            AHLiveScene scene = sceneRef.get();
            if (scene instanceof AHLiveWatcherScene && sceneState == AHLiveSceneState.STATE_WATCHER_LIVING) {
                ((AHLiveWatcherScene) scene).startFloatWindow(null, null);
            }
        }
    }

    @Override
    protected void parseRedPacketData(AHLiveInfo liveInfo) {
        super.parseRedPacketData(liveInfo);
        // Ids and tracking params are set even without red packet data. The objects below read
        // redPacketData, so they are built only when it exists.
        if (liveInfo.liveFixedProperties == null) {
            return;
        }
        conversationId = liveInfo.liveFixedProperties.conversationId;
        liveId = liveInfo.liveFixedProperties.liveId;
        doctorId = liveInfo.getExtraInfo("doctorId");
        trackParams.put("live_id", liveId);
        trackParams.put("doctor_id", doctorId);

        clickTrackParams.put("live_id", liveId);
        clickTrackParams.put("doctor_id", doctorId);

        if (redPacketData == null) {
            return;
        }
        setSceneInfo(liveId);
        // Comes after conversationId is assigned, because setReceiverInfo copies it into
        // receiverParams.
        setReceiverInfo(liveInfo.liveFixedProperties.topic, liveId);
        // Without host info, blessingParams is not rebuilt and keeps what an earlier call left, or
        // null.
        if (liveInfo.liveFixedProperties.hostInfo == null) {
            return;
        }
        setSenderInfo(liveInfo.getExtraInfo("pic"), liveInfo.liveFixedProperties.hostInfo.nickName);
    }

    /**
     * Reads redPacketData.sendBlessing, so redPacketData must be non-null.
     */
    public void setSenderInfo(String senderIcon, String senderName) {
        blessingParams = new JSONObject();
        blessingParams.put("domain", "ALIDOC_LIVE");
        blessingParams.put("senderAvatar", senderIcon);
        blessingParams.put("senderGroupNickName", senderName);
        blessingParams.put("redPacketContent", redPacketData.sendBlessing);
        blessingParams.put("senderType", "2");
        blessingParams.put("expiredTime", "5分钟");
    }

    public void setSceneInfo(String sceneId) {
        sceneParams = new JSONObject();
        sceneParams.put("domain", "ALIDOC_LIVE");
        sceneParams.put("clusterId", redPacketData.clusterId);
        sceneParams.put("sceneId", sceneId);
    }

    /**
     * Needs non-null redPacketData and reads conversationId and doctorId as last set by
     * parseRedPacketData.
     */
    public void setReceiverInfo(String title, String sceneId) {
        receiverParams = new JSONObject();
        receiverParams.put("convName", title);
        receiverParams.put("receiverIcon", AppInfoHelper.getUserId());
        receiverParams.put("receiverConvNickname", AppInfoHelper.getTtid());
        receiverParams.put("redPacketId", redPacketData.clusterId);
        receiverParams.put("sceneId", sceneId);
        receiverParams.put("conversationId", conversationId);
        receiverParams.put("doctor_id", doctorId);
    }

    @Override
    protected void resetForNewCluster() {
        LiveTracker.sendCustomEvent("alihospital_app.living.redpacket.0", trackParams, false);
    }

    @Override
    protected void updateRedPacketStatus(AHLiveInfo liveInfo, RedPacketData data) {
        // Changes the passed object in place before the base class sees it, so the caller's data
        // also reports receiving afterwards.
        if (data.status == RedPacketData.RedPacketStatus.finish) {
            // Treat a finished red packet as still receiving.
            data.status = RedPacketData.RedPacketStatus.receiving;
        }
        super.updateRedPacketStatus(liveInfo, data);
    }


}
