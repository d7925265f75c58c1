/*
 * Generic contract for an RTC session: joining, leaving or refusing a room, user config, and
 * muting local or remote audio and video. Each of these calls receives a listener of type T with
 * its arguments, while room listeners of type V are added and removed and a RemoteUserListener is
 * set. Room info and the local user are read back through getters.
 */
package com.briretec.rtccore;

import com.briretec.rtccore.bean.AHRoomInfo;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.listener.RemoteUserListener;
import com.briretec.rtccore.listener.RoomEventListener;

import java.util.Map;

public interface RtcEngineApi<T extends RtcStateListener, V extends RoomEventListener> {

    //房间相关
    void joinRoom(int userRole, Map<String, String> initExts, T listener);

    void leaveRoom(T listener);

    void refuseJoin(T listener);


    void onUserConfig(Map<String, String> exts, T listener);

    //本地音视频
    void muteLocalVideo(boolean muted, T listener);

    void muteLocalAudio(boolean muted, T listener);

    //远端音视频
    void muteRemoteVideo(boolean muted, T listener);

    void muteRemoteAudio(boolean muted, T listener);

    //设置回调
    void addRoomListener(V listener);

    void setRemoteUserListener(RemoteUserListener listener);

    void removeRoomListener(V listener);



    /**
     * 获取流类型
     */
    int getStreamType(boolean isLarge);


    /**
     * 获取音频质量
     */
    int getAudioQuality(boolean localAudio);

    public AHRoomInfo getRoomInfo();


    public AHRtcChatUser getLocalUser();
}
