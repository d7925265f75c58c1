/*
 * Supplies the user id and the message, conversation, group-member, push and sync-package APIs,
 * and sets the current conversation with its biz.
 */
package com.briretec.im;

import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;

/**
 * 服务接口
 */
public interface AHIMServiceProvider {

    void setCurrentCid(AHIMCid cid, String biz);

    AHIMUserId getUserId();


    AHIMMessageApi getMessageApi();

    AHIMConversationApi getConversationApi();

    ConnectionManager getPushApi();


    AHIMSyncPackageHandler getSyncPackageHandler();

    AHIMGroupMemberApi getGroupMemberApi();
}
