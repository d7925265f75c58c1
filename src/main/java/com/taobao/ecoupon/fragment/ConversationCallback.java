/*
 * Takes the result of a conversation load for HomeNewFragment and writes it into that fragment's
 * shared fields. A non-empty list sets the unread count and session id and pushes the count to the
 * badge. An empty or null list sets showNoticeList instead. Either outcome is then passed to the
 * optional callback.
 */
package com.taobao.ecoupon.fragment;

import com.briretec.im.conversation.ConversationLoader;
import com.briretec.im.model.AHIMConversation;
import com.taobao.ecoupon.orderprompt.BadgeManager;

import java.util.ArrayList;

class ConversationCallback implements ConversationLoader.ConversationListener {
    final HomeNewFragment fragment;
    final HomeNewFragment.DoctorNoticeCallback callback;
    ConversationCallback(HomeNewFragment outerClass,HomeNewFragment.DoctorNoticeCallback callback){
        this.fragment = outerClass;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<AHIMConversation> arrayList) {
        // Only entry 0 is read, so its redPoint becomes the unread count and its cid the session
        // id; any later conversations are ignored.
        if(arrayList!=null && arrayList.size()>0){
            fragment.noticeUnreadNum = arrayList.get(0).redPoint;
            fragment.sessionId = arrayList.get(0).cid;
            fragment.showNoticeList = false;
            BadgeManager.getInstance().updateCount(BadgeManager.notiCenterKey,fragment.noticeUnreadNum);
        }else {
            fragment.showNoticeList = true;
        }
        if(callback!=null) callback.onLoaded();
    }

    @Override
    public void onError(String s) {
        // A null callback means a load error is dropped with no other effect.
        if(callback!=null) callback.onFailed(s);
    }
}
