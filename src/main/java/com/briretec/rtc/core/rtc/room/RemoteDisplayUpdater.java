/*
 * Rebuilds the local render views for one remote user after that user's published tracks change.
 * The constructor captures the room engine, the remote uid and the new video and audio tracks. run
 * first checks that both the engine and the room's chat user map know the uid. It then attaches a
 * fresh canvas for each video track being published and clears the state of any track that is not.
 * Finally it records the track names in the room stats and notifies the room of the audio change.
 */
package com.briretec.rtc.core.rtc.room;

import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;

class RemoteDisplayUpdater implements Runnable {
    final AliRtcRoomEngine owner;
    final String uid;
    final AliRtcEngine.AliRtcVideoTrack videoTrack;
    final AliRtcEngine.AliRtcAudioTrack audioTrack;

    RemoteDisplayUpdater(AliRtcRoomEngine rtcEngine, String str, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
        this.owner = rtcEngine;
        this.uid = str;
        this.videoTrack = aliRtcVideoTrack;
        this.audioTrack = aliRtcAudioTrack;
    }

    @Override
    public void run() {
        // Both lookups must succeed; if either the engine or chatUsers lacks the uid, the method
        // logs and returns without touching views or stats.
        AliRtcRemoteUserInfo userInfo = this.owner.engine.getUserInfo(this.uid);
        if (userInfo == null) {
            MediaLog.error(BaseRtcRoom.TAG, "updateRemoteDisplay remoteUserInfo = null, uid = " + this.uid);
            return;
        }
        AHRtcChatUser aHRtcChatUser = this.owner.chatUsers.get(this.uid);
        if (aHRtcChatUser == null) {
            MediaLog.error(BaseRtcRoom.TAG, "updateRemoteDisplay onlineRemoteUserMap has no user, uid = " + this.uid);
            return;
        }
        userInfo.getCameraCanvas();
        // Read before any new canvas is set, so the rotation of the engine's current screen canvas
        // can be carried over below.
        AliRtcEngine.AliRtcVideoCanvas screenCanvas = userInfo.getScreenCanvas();
        if (this.videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera || this.videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            // Camera and Both each get a new canvas, and its view is cast to AHRtcSurfaceView, so
            // createVideoCanvas must return a view of that type.
            AliRtcEngine.AliRtcVideoCanvas cameraCanvas = this.owner.createVideoCanvas(null);
            aHRtcChatUser.cameraSurface = (AHRtcSurfaceView) cameraCanvas.view;
            int result = this.owner.engine.setRemoteViewConfig(cameraCanvas, this.uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            MediaLog.warn(BaseRtcRoom.TAG, "updateRemoteDisplay|set cameraCanvas|" + result);
        } else {
            aHRtcChatUser.cameraSurface = null;
        }
        if (this.videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen || this.videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            AliRtcEngine.AliRtcRotationMode aliRtcRotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0;
            if (screenCanvas != null) {
                aliRtcRotationMode = screenCanvas.rotationMode;
            }
            AliRtcEngine.AliRtcVideoCanvas screenViewCanvas = this.owner.createVideoCanvas(null);
            screenViewCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeFill;
            // The earlier rotation is applied only when the user already had a screen view; on a
            // first screen share the canvas keeps the rotation createVideoCanvas gave it.
            if (aHRtcChatUser.screenSurface != null) {
                screenViewCanvas.rotationMode = aliRtcRotationMode;
            }
            aHRtcChatUser.screenSurface = (AHRtcSurfaceView) screenViewCanvas.view;
            int result2 = this.owner.engine.setRemoteViewConfig(screenViewCanvas, this.uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
            MediaLog.warn(BaseRtcRoom.TAG, "updateRemoteDisplay|set screenCanvas|" + result2);
        } else {
            // With the Camera or No track the screen share is treated as ended: its view, the
            // share flag and the screen stats are cleared, and the room is told the screen
            // changed.
            aHRtcChatUser.screenSurface = null;
            aHRtcChatUser.isShareScreen = false;
            this.owner.stats.getOrCreatePeer(this.uid).screenStats.reset();
            this.owner.onUserScreenChanged(aHRtcChatUser);
        }
        // For AliRtcVideoTrackNo both branches above have already cleared the camera and screen
        // views, so this only adds a log line.
        if (this.videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
            MediaLog.warn(BaseRtcRoom.TAG, "updateRemoteDisplay|don't support video type: " + this.videoTrack);
        }
        this.owner.stats.getOrCreatePeer(this.uid).videoTrackName = this.videoTrack.name();
        // audioTrack must be non-null, because name() is called on it.
        this.owner.stats.getOrCreatePeer(this.uid).audioTrackName = this.audioTrack.name();
        this.owner.onUserAudioChanged(aHRtcChatUser);
    }
}
