/*
 * Event payload carrying whether the local microphone and camera are muted.
 */
package com.briretec.meeting.component.eventbus;

public class AHLocalUserStatusEvent {

    /**
     * 本地麦克风是否关闭
     */
    public boolean isMicMuted;

    /**
     * 本地摄像头是否关闭
     */
    public boolean isCameraMuted;
}
