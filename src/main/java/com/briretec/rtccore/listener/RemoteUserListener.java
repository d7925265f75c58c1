/*
 * Callbacks about other users in the room: join and leave, audio or video stream changes and
 * mutes, each for one AHRtcChatUser, plus onUsersUpdated for a whole collection.
 * RtcEngineApi.setRemoteUserListener takes this type.
 */
package com.briretec.rtccore.listener;

import com.briretec.rtccore.bean.AHRtcChatUser;

import java.util.Collection;

public interface RemoteUserListener {

    /**
    * 对端用户加入了房间
    */
    void onUserJoined(AHRtcChatUser user);


    /**
     * 房间用户列表更新
     */
    void onUsersUpdated(Collection<AHRtcChatUser> users);

    /**
    * 对端用户离开了房间
    */
    void onUserLeft(AHRtcChatUser user);

    /**
     * 对端用户音频流变化
     */
    void onUserAudioChanged(AHRtcChatUser user);

    /**
     * 对端用户视频流变化
     */
    void onUserVideoChanged(AHRtcChatUser user);

    /**
     * 对端用户音频静音
     */
    void onUserAudioMuted(AHRtcChatUser user);

    /**
     * 对端用户视频静音
     */
    void onUserVideoMuted(AHRtcChatUser user);



}
