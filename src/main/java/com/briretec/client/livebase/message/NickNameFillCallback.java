/*
 * Copies loaded nicknames onto a batch of messages, matching each sender by uid and role, then
 * hands the batch to the wrapped prepare callback.
 */
package com.briretec.client.livebase.message;

import android.text.TextUtils;

import com.briretec.imkit.business.outData.AHIMUserInfo;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.userinfo.UserInfoLoader;

import java.util.ArrayList;
import java.util.List;

class NickNameFillCallback implements UserInfoLoader.UserInfoCallback{
    final LiveChatManager.PreHandleCallback callback;
    final LiveChatManager target;
    NickNameFillCallback(LiveChatManager manager, LiveChatManager.PreHandleCallback callback){
        this.target = manager;
        this.callback = callback;
    }
    @Override
    public void onLoaded(Object baseObj, List<AHIMUserInfo> userInfoList) {
        // The loader must be given the message ArrayList as its base object, or this cast fails.
        ArrayList<AHIMMessage> messageList = (ArrayList<AHIMMessage>) baseObj;
        if(userInfoList != null){
            for (int i = 0; i < messageList.size(); i++) {
                AHIMMessage message = messageList.get(i);
                // Messages with no sender, uid or role are skipped and keep their existing
                // nickname.
                if(message.sender != null && !TextUtils.isEmpty(message.sender.uid) && !TextUtils.isEmpty(message.sender.role)) {
                    for (int j = 0; j < userInfoList.size(); j++) {
                        AHIMUserInfo baseInfo = userInfoList.get(j);
                        // The first entry matching both uid and role wins, so a user with the same
                        // uid but another role is not used.
                        if (baseInfo.uid != null && !TextUtils.isEmpty(baseInfo.uid.encryptAppUid)
                                && message.sender.uid.equals(baseInfo.uid.toAHIMUserId().uid)
                                && message.sender.role.equals(baseInfo.uid.role)) {
                            messageList.get(i).nickName = baseInfo.nickName;
                            break;
                        }
                    }
                }
            }
        }
        // Called even when userInfoList is null, so the batch moves on without nicknames.
        callback.onPrepared(messageList);
    }
}
