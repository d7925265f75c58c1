/*
 * Host-side live scene that runs one RTC room. The constructor fetches the room from AHRtcManager
 * with the same two strings given to the base scene, binds the local camera to the big screen view
 * and registers for room and remote-user events. The live lifecycle is prepareLive (join the
 * room), then startLive and stopLive (network requests); their results reach a StateListener
 * through the three callback classes. Topic and room-info updates keep a current syllabus item and
 * its index. Remote video is moved between rootView and the small remoteScreenContainer, with
 * displayedUser and floatUser swapped on each tap. Live notices become view-model calls, and RTC
 * events become tracking or monitor logs.
 */
package com.briretec.live.streamer.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHLiveTopicSyllabusInfo;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.livebase.constant.AHLiveErrorCode;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtc.core.AHRtcManager;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RemoteUserListener;
import com.briretec.rtccore.listener.RoomEventListener;
import com.alivc.rtc.AliRtcEngine;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class StreamerScene2 extends StreamerScene implements RemoteUserListener, RoomEventListener {
    /**
     * currentSyllabus and currentSyllabusIndex are always assigned together, so the index is
     * non-null whenever a syllabus is selected.
     */
    private Syllabus currentSyllabus;
    private Integer currentSyllabusIndex;
    /**
     * This is replaced wholesale by topic or room-info updates and is read by index in
     * onTopicSwitched.
     */
    private List<Syllabus> syllabusList;

    public StreamerScene2(String str, String str2, FragmentActivity fragmentActivity) {
        super(str, str2, fragmentActivity);
        // The room must be assigned before initScene, because initScene binds views and listeners
        // on it.
        this.room = (AliRtcRoomEngine) AHRtcManager.getInstance().getRoom(str, str2);
        this.room.addRoomListener(this);
        initScene();
        // attachActivity runs last, after the room and views are wired.
        attachActivity(fragmentActivity);
    }

    /**
     * Marks the big screen view as the main view, binds it as the room's local view and registers
     * this scene for remote-user callbacks.
     */
    private void initScene() {
        LogFacade.warn(TAG, "initStreamerScene");
        this.bigScreenView.setIsMainView(true);
        this.room.bindLocalView(this.bigScreenView);
        this.room.setRemoteUserListener(this);
    }

    /**
     * Moves the local user's camera surface from its current parent into rootView at child index
     * 4. It does nothing but log if the surface is already a child of rootView, or if the room has
     * no local user yet.
     */
    public void createDisconnectTimerTask() {
        if (this.room.getLocalUser() == null) {
            LogFacade.error(TAG, "getSelf is null");
            return;
        }
        SurfaceView surfaceView = this.room.getLocalUser().cameraSurface;
        if (surfaceView.getParent() != this.rootView) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            // ViewGroup.addView with index 4 throws unless rootView already holds at least four
            // children.
            this.rootView.addView(surfaceView, 4);
            return;
        }
        LogFacade.error(TAG, "has bind local view");
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    protected void onTopicSyllabusChanged(AHLiveTopicSyllabusInfo aHLiveTopicSyllabusInfo) {
        super.onTopicSyllabusChanged(aHLiveTopicSyllabusInfo);
        // The list is swapped but currentSyllabus is kept, so the selection can still point at an
        // item of the previous list.
        this.syllabusList = aHLiveTopicSyllabusInfo.syllabusList;
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    protected void onTopicSwitched(Integer num) {
        super.onTopicSwitched(num);
        List<Syllabus> list = this.syllabusList;
        // An index past the end is ignored and the previous selection stays; for example, num 3
        // with a three-item list changes nothing.
        if (list != null && num.intValue() < list.size()) {
            this.currentSyllabus = this.syllabusList.get(num);
            this.currentSyllabusIndex = num;
            LogFacade.warn(TAG, "update currentSyllabus onSwitchKnwoledgeSuccess|" + this.currentSyllabus.description + "|" + this.currentSyllabus.knowledgeId);
        }
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    protected void onRoomInfoChanged(AHLiveInfo aHLiveInfo) {
        super.onRoomInfoChanged(aHLiveInfo);
        this.syllabusList = aHLiveInfo.topicList;
        // An existing selection is never replaced here; the scan runs only while nothing is
        // selected.
        if (this.currentSyllabus == null) {
            List<Syllabus> list = this.syllabusList;
            if (list != null) {
                // The loop does not break, so the last item with status 2 wins; statuses [2, 1, 2]
                // select index 2.
                for (int i = 0; i < list.size(); i++) {
                    if (this.syllabusList.get(i).status == 2) {
                        LogFacade.warn(TAG, "update currentSyllabus LiveInfoObserver|" + this.syllabusList.get(i).description + "|" + this.syllabusList.get(i).knowledgeId);
                        this.currentSyllabus = this.syllabusList.get(i);
                        this.currentSyllabusIndex = Integer.valueOf(i);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no syllabus is selected. Otherwise it sends the room id, the selected
     * knowledge id and index, and the status string "2" to the business layer, and the given
     * listener receives the response.
     */
    public void updateCurrentSyllabusStatus(RequestListener requestListener) {
        Syllabus syllabus = this.currentSyllabus;
        if (syllabus != null) {
            this.businessImpl.triggerKnowledgePoint("advisory_live", this.roomInfo.roomId, syllabus.knowledgeId, "2", this.currentSyllabusIndex.intValue(), requestListener);
        }
    }

    public Syllabus getCurrentSyllabus() {
        return this.currentSyllabus;
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    protected void updateConversation(String str) {
        super.updateConversation(str);
        // This runs after super so the presenter receives the message engine as the base update
        // left it.
        getChatBoxPresenter().setChatRoomManager(this.messageEngine);
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    public void onNotice(LiveEvent liveEvent) {
        super.onNotice(liveEvent);
        switch (liveEvent.eventType) {
            // Each live notice maps to one view-model call. Room ids come from roomInfo and counts
            // from keys in the event content.
            case LIVE_INFO_UPDATE:
                this.viewModel.fetchLiveBaseInfo(this.roomType, this.roomInfo.roomId);
                return;
            case KNOWLEDGE_UPDATE:
                if (this.roomInfo == null) {
                    return;
                } else {
                    this.viewModel.fetchTopicList(this.roomType, this.roomInfo.roomId);
                    return;
                }
            case LIKE_UPDATE:
                this.viewModel.setLikeNum(liveEvent.content.get("likeCount"));
                return;
            case ALERT:
            case FORCE_CLOSE_LIVE:
                if (liveEvent.content != null && !TextUtils.isEmpty(liveEvent.content.get("content"))) {
                    // The alert type is 1 for ALERT and 2 for FORCE_CLOSE_LIVE. BIZ_CLOSE_LIVE
                    // uses 4 and FORCE_LEAVE_LINK_MIC uses 3. An event without a non-empty
                    // "content" value shows nothing.
                    this.viewModel.showAlert(liveEvent.eventType == AHLiveEventEnum.ALERT ? 1 : 2, liveEvent.content.get("content"));
                    return;
                }
                return;
            case STREAM_NETWORK_UNKNOW:
                // A null listener is passed, so the result of the continue request is not handled.
                this.businessImpl.liveContinue(this.roomInfo.roomId, null);
                return;
            case BIZ_CLOSE_LIVE:
                if (liveEvent.content != null && !TextUtils.isEmpty(liveEvent.content.get("content"))) {
                    this.viewModel.showAlert(4, liveEvent.content.get("content"));
                    return;
                }
                return;
            case AUDIENCE_NUM_UPDATE:
                // The count is taken as the raw "cumulativeWatchNum" string from the event
                // content.
                this.viewModel.updateWatchCount(liveEvent.content.get("cumulativeWatchNum"));
                // an audience count update also refreshes the live info
                this.viewModel.fetchLiveBaseInfo(this.roomType, this.roomInfo.roomId);
                return;
            default:
                return;
        }
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    public void destroy() {
        // Order matters. The base scene is torn down first, then the room is left without a result
        // listener, both listeners are removed so later room callbacks no longer reach this scene,
        // and finally the scene detaches.
        super.destroy();
        this.room.leaveRoom((RtcStateListener) null);
        this.room.removeRoomListener(this);
        this.room.removeRemoteUserListener(this);
        onDetach();
    }

    /**
     * Fires START_PREVIEW only when a room exists.
     */
    public void startPreview() {
        LogFacade.warn(TAG, "startPreview");
        AliRtcRoomEngine aliRtcRoomEngine = this.room;
        if (aliRtcRoomEngine != null) {
            aliRtcRoomEngine.getDefaultIndex();
            this.stateEngine.fireOperation(AHLiveSceneOperation.START_PREVIEW);
        }
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    public void onRoomEvent(RtcEventInfo rtcEventInfo) {
        super.onRoomEvent(rtcEventInfo);
        if (rtcEventInfo == null) {
            return;
        }
        // hashMap holds the common tracking fields. hashMap2 holds the event payload, which is
        // serialized to JSON as ARG3.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("domain", "AHMEDIA");
        hashMap.put("bizDomain", "advisory_live");
        Map hashMap2 = new HashMap();
        switch (rtcEventInfo.event) {
            case UPLOAD_NETWORK_GOOD:
            case UPLOAD_NETWORK_BAD:
            case UPLOAD_NETWROK_DISCONNECT:
                AHRtcEventEnum aHRtcEventEnum = this.ahRtcEventEnum;
                AHRtcEventEnum aHRtcEventEnum2 = rtcEventInfo.event;
                // Upload-network events are tracked only when they differ from the last one seen.
                // With GOOD, GOOD, BAD only the first GOOD and the BAD are sent. The field starts
                // null, so the first event is always sent.
                if (aHRtcEventEnum != aHRtcEventEnum2) {
                    hashMap.put("ARG1", this.roomType);
                    hashMap.put("ARG2", "PushClientNetwork");
                    hashMap2.put("userId", AppInfoHelper.getUserId());
                    hashMap2.put("networkEvent", rtcEventInfo.event.name());
                    hashMap2.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                    hashMap2.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                    hashMap.put("ARG3", JSON.toJSONString(hashMap2));
                    hashMap.put("action", "PushClientNetwork");
                    // The page name comes from containerActivity, which must be an AHBaseActivity
                    // or the cast throws. All page-view tracking here uses event id "19999".
                    TrackHelper.trackPageView(((AHBaseActivity) this.containerActivity).getPageName(), "19999", hashMap);
                }
                // The last event is recorded even when nothing was tracked, so duplicates stay
                // suppressed.
                this.ahRtcEventEnum = aHRtcEventEnum2;
                return;
            // The performance-recover and performance-low events share one layout and differ only
            // in the perfEvent value.
            case PERFORM_RECOVER:
                hashMap.put("ARG1", this.roomType);
                hashMap.put("ARG2", "PushClientPerf");
                hashMap2.put("userId", AppInfoHelper.getUserId());
                hashMap2.put("perfEvent", "RECOVER");
                hashMap2.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                hashMap2.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                hashMap.put("ARG3", JSON.toJSONString(hashMap2));
                hashMap.put("action", "PushClientPerf");
                TrackHelper.trackPageView(((AHBaseActivity) this.containerActivity).getPageName(), "19999", hashMap);
                return;
            case PERFORM_LOW:
                hashMap.put("ARG1", this.roomType);
                hashMap.put("ARG2", "PushClientPerf");
                hashMap2.put("userId", AppInfoHelper.getUserId());
                hashMap2.put("perfEvent", "");
                hashMap2.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                hashMap2.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                hashMap.put("ARG3", JSON.toJSONString(hashMap2));
                hashMap.put("action", "PushClientPerf");
                TrackHelper.trackPageView(((AHBaseActivity) this.containerActivity).getPageName(), "19999", hashMap);
                return;
            // The RTC error code and message are copied from the event params into the payload.
            case RTC_ERROR:
                hashMap.put("ARG1", this.roomType);
                hashMap.put("ARG2", "PushClientError");
                hashMap2.put("userId", AppInfoHelper.getUserId());
                hashMap2.put("errorType", rtcEventInfo.params.get("errorCode"));
                hashMap2.put("errorMsg", rtcEventInfo.params.get("errorMsg"));
                hashMap2.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                hashMap2.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                hashMap.put("ARG3", JSON.toJSONString(hashMap2));
                hashMap.put("action", "PushClientError");
                TrackHelper.trackPageView(((AHBaseActivity) this.containerActivity).getPageName(), "19999", hashMap);
                return;
            case RTC_NET_CHANGE:
                // Connection changes and upstream stats go to the AHMonitor log instead of page
                // tracking, carrying the listed params plus room and live ids from LiveTracker's
                // common params.
                Map hashMap3 = new HashMap();
                hashMap3.put("aliRtcConnectionStatus", rtcEventInfo.params.get("aliRtcConnectionStatus"));
                hashMap3.put("aliRtcConnectionStatusChangeReason", rtcEventInfo.params.get("aliRtcConnectionStatusChangeReason"));
                hashMap3.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                hashMap3.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                AHMLog aHMLog = new AHMLog("AHMedia", "advisory_live", "rtc_net_change");
                aHMLog.extensions = hashMap3;
                AHMonitor.log(aHMLog);
                return;
            case LIVE_UP_STREAM:
                Map hashMap4 = new HashMap();
                hashMap4.put("upNetworkStatus", rtcEventInfo.params.get("upNetworkStatus"));
                hashMap4.put("upVideoSenderFps", rtcEventInfo.params.get("upVideoSenderFps"));
                hashMap4.put("upVideoBitRate", rtcEventInfo.params.get("upVideoBitRate"));
                hashMap4.put("upVideoEncodeFps", rtcEventInfo.params.get("upVideoEncodeFps"));
                hashMap4.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
                hashMap4.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
                AHMLog aHMLog2 = new AHMLog("AHMedia", "advisory_live", "live_up_stream");
                aHMLog2.extensions = hashMap4;
                AHMonitor.log(aHMLog2);
                return;
            case refuse:
                // The remote side refusing a call only advances the state engine.
                this.stateEngine.fireOperation(AHLiveSceneOperation.REMOTE_REFUSE_CALLING);
                return;
            case FORCE_LEAVE_LINK_MIC:
                // This alert is shown only when the params hold a non-empty "content" value.
                if (rtcEventInfo.params != null && !TextUtils.isEmpty(rtcEventInfo.params.get("content"))) {
                    this.viewModel.showAlert(3, rtcEventInfo.params.get("content"));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Keys already present are overwritten. These params are sent by startLive, so they must be
     * added before it is called.
     */
    public void putExtraParams(Map<String, String> map) {
        this.extraParams.putAll(map);
    }

    /**
     * Joins the RTC room, and join results reach the listener through PrepareLiveListener. With no
     * room, the listener is never called.
     */
    public void prepareLive(StateListener stateListener) {
        LogFacade.warn(TAG, "prepareLive");
        AliRtcRoomEngine aliRtcRoomEngine = this.room;
        if (aliRtcRoomEngine != null) {
            aliRtcRoomEngine.joinRoom(new PrepareLiveListener(this, stateListener));
        }
    }

    public void startLive(StateListener stateListener) {
        LogFacade.warn(TAG, "startLive");
        // The room info's extensions field is assigned the same map object, not a copy, so later
        // putExtraParams calls are visible there too.
        this.room.getRoomInfo2().extensions = this.extraParams;
        // The start result is handled by StartLiveCallback, which also advances the state engine
        // on success.
        this.businessImpl.startLiveVideo(this.roomType, this.roomInfo.roomId, this.extraParams, new StartLiveCallback(this, stateListener));
    }

    public void stopLive(StateListener stateListener) {
        LogFacade.warn(TAG, "stopLive");
        AliRtcRoomEngine aliRtcRoomEngine = this.room;
        if (aliRtcRoomEngine != null) {
            // The stop request is sent only when a room exists, because StopLiveCallback leaves
            // that room on success.
            this.businessImpl.stopLiveVideo(this.roomType, this.roomInfo.roomId, new StopLiveCallback(this, stateListener));
        }
    }

    @Override // com.briretec.live.streamer.scene.StreamerScene
    public void onRoomStateChanged(AHRtcEngineState aHRtcEngineState, AHRtcEngineState aHRtcEngineState2) {
        super.onRoomStateChanged(aHRtcEngineState, aHRtcEngineState2);
        // Only the new state picks the operation, except for STATE_JOINED. Joining from CALLING
        // cancels the call, joining from MEETING stops the meeting, and joining from any other
        // state fires nothing.
        switch (aHRtcEngineState2) {
            case STATE_CALLING:
                this.stateEngine.fireOperation(AHLiveSceneOperation.START_CALLING);
                break;
            case STATE_MEETING:
                this.stateEngine.fireOperation(AHLiveSceneOperation.START_MEETING);
                break;
            case STATE_JOINED:
                if (aHRtcEngineState == AHRtcEngineState.STATE_CALLING) {
                    this.stateEngine.fireOperation(AHLiveSceneOperation.CANCEL_CALLING);
                } else if (aHRtcEngineState == AHRtcEngineState.STATE_MEETING) {
                    this.stateEngine.fireOperation(AHLiveSceneOperation.STOP_MEETING);
                }
                break;
            default:
                break;
        }
    }

    public void registerTextureObserver(AliRtcEngine.AliRtcTextureObserver textureObserver) {
        AliRtcRoomEngine aliRtcRoomEngine = this.room;
        if (aliRtcRoomEngine != null) {
            aliRtcRoomEngine.registerTextureObserver(textureObserver);
        }
    }

    /**
     * Stopping the preview here only unregisters the texture observer set by
     * registerTextureObserver.
     */
    public void stopPreview() {
        AliRtcRoomEngine aliRtcRoomEngine = this.room;
        if (aliRtcRoomEngine != null) {
            aliRtcRoomEngine.unregisterTextureObserver();
        }
    }

    /**
     * Runs a permission task with an empty permission list. On grant the float window service
     * starts; on denial the listener gets FOLLOW_STREAMER_FAIL.
     */
    public void requestFloatWindow(final Bundle bundle, final StateListener stateListener) {
        PermissionHelper.newTask(this.containerActivity, new String[]{})
                .setGrantedCallback(() -> startFloatWindow(bundle, stateListener))
                .setDeniedCallback(() -> onFloatWindowPermissionDenied(stateListener))
                .checkSecurityAndRequest();
    }

    private void startFloatWindow(Bundle bundle, StateListener stateListener) {
        LogFacade.warn(TAG, "start small float window");
        Intent intent = new Intent(GlobalConfig.getApplication(), StreamerWindowService.class);
        intent.putExtra("roomId", this.roomInfo.roomId);
        // Bundle extras are merged after the room id and room type, so a bundle key with the same
        // name overwrites them.
        intent.putExtra("", this.roomType);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        GlobalConfig.getApplication().startService(intent);
        if (stateListener != null) {
            // Starting the service is reported as success right away through initialize().
            stateListener.initialize();
        }
    }

    private static void onFloatWindowPermissionDenied(StateListener stateListener) {
        LogFacade.error(TAG, "can't start float window, need permission: Manifest.permission.SYSTEM_ALERT_WINDOW");
        if (stateListener != null) {
            stateListener.onState(new AHLiveError(AHLiveErrorCode.FOLLOW_STREAMER_FAIL, "need permission"));
        }
    }

    /**
     * Any exception from stopping the service is caught and only logged.
     */
    public void stopFloatWindow() {
        try {
            Intent intent = new Intent(GlobalConfig.getApplication(), StreamerWindowService.class);
            GlobalConfig.getApplication().stopService(intent);
        } catch (Exception unused) {
            LogFacade.error(TAG, "stop service exception");
        }
    }

    @Override // com.briretec.rtccore.listener.RemoteUserListener
    public void onUserJoined(AHRtcChatUser aHRtcChatUser) {
        // The joining user's surface is removed from both containers, and the surface shown in
        // rootView is removed unless it belongs to the local user or to this user. The float
        // container is then hidden (8 is View.GONE) and the layout resets to the local camera in
        // rootView with no float user.
        SurfaceView surfaceView = aHRtcChatUser.cameraSurface;
        if (surfaceView != null) {
            this.remoteScreenContainer.removeView(surfaceView);
            this.rootView.removeView(surfaceView);
        }
        AHRtcChatUser aHRtcChatUser2 = this.displayedUser;
        if (!(aHRtcChatUser2 == this.room.getLocalUser() || aHRtcChatUser2 == aHRtcChatUser)) {
            this.rootView.removeView(this.displayedUser.cameraSurface);
        }
        this.remoteScreenContainer.setVisibility(8);
        this.touchListener.setClickListener(null);
        createDisconnectTimerTask();
        this.displayedUser = this.room.getLocalUser();
        this.floatUser = null;
    }

    /**
     * displayedUser is the user whose surface sits in rootView. floatUser is the user in
     * remoteScreenContainer, or null when that container shows nobody.
     */
    private AHRtcChatUser displayedUser;
    private AHRtcChatUser floatUser;

    /**
     * This holds the last upload-network event seen by onRoomEvent and is used to skip repeated
     * tracking.
     */
    private AHRtcEventEnum ahRtcEventEnum;
    @Override // com.briretec.rtccore.listener.RemoteUserListener
    public void onUserLeft(AHRtcChatUser aHRtcChatUser) {
        SurfaceView surfaceView;
        // Acts only when the user's surface is not already in the float container. The surface is
        // then moved there, the container is shown (0 is View.VISIBLE) and the user becomes
        // floatUser.
        if (aHRtcChatUser != null && (surfaceView = aHRtcChatUser.cameraSurface) != null && this.remoteScreenContainer.indexOfChild(surfaceView) == -1) {
            if (surfaceView.getParent() instanceof ViewGroup) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            this.remoteScreenContainer.setVisibility(0);
            // Z-order is set before the surface is added, so it takes effect when the surface
            // attaches and draws over the main camera surface.
            surfaceView.setZOrderOnTop(true);
            this.remoteScreenContainer.addView(surfaceView);
            surfaceView.setZOrderMediaOverlay(true);
            // A tap on the float view swaps it with the main view through restoreFloatView.
            this.touchListener.setClickListener(() -> restoreFloatView());
            createDisconnectTimerTask();
            this.displayedUser = this.room.getLocalUser();
            this.floatUser = aHRtcChatUser;
        }
    }

    @Override // com.briretec.rtccore.listener.RemoteUserListener
    public void onUserAudioMuted(AHRtcChatUser aHRtcChatUser) {
    }

    @Override // com.briretec.rtccore.listener.RemoteUserListener
    public void onUserVideoMuted(AHRtcChatUser aHRtcChatUser) {
    }

    @Override // com.briretec.rtccore.listener.RemoteUserListener
    public void onUserAudioChanged(AHRtcChatUser aHRtcChatUser) {
        if (aHRtcChatUser != null) {
            SurfaceView surfaceView = aHRtcChatUser.cameraSurface;
            // The decision rests on the user's video flags. With video disabled or muted, the
            // surface is removed and the float container is hidden.
            if (!aHRtcChatUser.isVideoEnable || aHRtcChatUser.isVideoMuted) {
                if (surfaceView != null) {
                    this.remoteScreenContainer.removeView(surfaceView);
                    this.rootView.removeView(surfaceView);
                }
                this.remoteScreenContainer.setVisibility(8);
                createDisconnectTimerTask();
                this.displayedUser = this.room.getLocalUser();
                this.floatUser = null;
            } else if (this.floatUser == null && surfaceView != null && this.remoteScreenContainer.indexOfChild(surfaceView) == -1 && this.rootView.indexOfChild(surfaceView) == -1) {
                // The add is posted to the container's message queue, so the view is attached on a
                // later UI pass while visibility and the fields change now.
                this.remoteScreenContainer.post(() -> showFloatView(surfaceView));
                this.remoteScreenContainer.setVisibility(0);
                createDisconnectTimerTask();
                this.displayedUser = this.room.getLocalUser();
                this.floatUser = aHRtcChatUser;
            }
        }
    }

    /**
     * Detaches the surface from any parent, since a view can have only one parent, and puts it in
     * the float container above the main surface with tap-to-swap armed.
     */
    private void showFloatView(SurfaceView surfaceView) {
        if (surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        surfaceView.setZOrderOnTop(true);
        this.remoteScreenContainer.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        this.touchListener.setClickListener(() -> restoreFloatView());
    }

    private void restoreFloatView() {
        // The click listener is cleared first so taps during the swap do nothing;
        // swapDisplayedUsers arms it again.
        this.touchListener.setClickListener(null);
        AHRtcChatUser aHRtcChatUser = this.floatUser;
        if (aHRtcChatUser != null && this.displayedUser != null) {
            SurfaceView surfaceView = aHRtcChatUser.cameraSurface;
            SurfaceView surfaceView2 = this.displayedUser.cameraSurface;
            if (surfaceView != null && surfaceView2 != null) {
                if (surfaceView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                }
                surfaceView.setZOrderOnTop(false);
                // The float surface moves into rootView at index 4 with top z-order turned off,
                // the same slot createDisconnectTimerTask uses.
                this.rootView.addView(surfaceView, 4);
                surfaceView.setZOrderMediaOverlay(false);
                // Posted so the old main surface moves to the float container only after the new
                // one is in rootView.
                this.remoteScreenContainer.post(() -> swapDisplayedUsers());
            }
        }
    }

    /**
     * Moves the current main surface into the float container at index 0 and swaps the two user
     * fields. With displayed=local and float=remote it leaves displayed=remote and float=local,
     * and the next tap reverses that.
     */
    private void swapDisplayedUsers() {
        SurfaceView surfaceView = this.displayedUser.cameraSurface;
        if (surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        surfaceView.setZOrderOnTop(true);
        this.remoteScreenContainer.addView(surfaceView, 0);
        surfaceView.setZOrderMediaOverlay(true);
        AHRtcChatUser aHRtcChatUser = this.displayedUser;
        this.displayedUser = this.floatUser;
        this.floatUser = aHRtcChatUser;
        this.touchListener.setClickListener(() -> restoreFloatView());
    }

    @Override // com.briretec.rtccore.listener.RemoteUserListener
    public void onUserVideoChanged(AHRtcChatUser aHRtcChatUser) {
    }

    @Override // com.briretec.rtccore.listener.RemoteUserListener
    public void onUsersUpdated(Collection<AHRtcChatUser> collection) {
    }

    /**
     * Empty request callbacks, so any response delivered to the scene itself is ignored.
     */
    @Override // com.taobao.ecoupon.network.RequestListener
    public void onSuccess(RemoteRequest d, Object obj, int i, Object obj2) {
    }

    @Override // com.taobao.ecoupon.network.RequestListener
    public void onError(RemoteRequest d, Object obj, int i, MtopResponse mtopResponse) {
    }
}
