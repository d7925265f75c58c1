/*
 * Listener with an initialize callback and setConfig, which takes the RtcErrorInfo subtype T.
 */
package com.briretec.rtccore;

import com.briretec.rtccore.constant.RtcErrorInfo;

public interface RtcStateListener<T extends RtcErrorInfo> {

    /**
     * 初始化
     */
    void initialize();

    void setConfig(T info);




}
