/*
 * Hands out the conversation, message and notice services through one getter each.
 */
package com.briretec.im;

public interface AHIMManager {
    AHIMConvService GetConvService();

    AHIMMsgService GetMsgService();

    AHIMNoticeService GetNoticeService();
}
