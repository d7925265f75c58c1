/*
 * Lists notice kinds: the owner closing or pausing a live, and upload stream errors.
 */
package com.briretec.rtccore.notice;

public enum RtcNotice {
    //房主关闭直播（Owner指直播间创建者）
    OWNER_CLOSE_LIVE,
    //房主暂停直播（Owner指直播间创建者）
    OWNER_PAUSE_LIVE,
    //上传流出现错误
    UPLOAD_STREAM_ERROR
}
