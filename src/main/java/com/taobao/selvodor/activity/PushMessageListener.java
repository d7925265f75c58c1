package com.taobao.selvodor.activity;

import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.agoo.AgooPushListener;

class PushMessageListener implements AgooPushListener {

    final NurseWebActivity activity;

    PushMessageListener(NurseWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPushMessage(PushApiOutData pushMessage) {
        // The message content is not passed on; each push just triggers notifyFollowUpUnread.
        activity.notifyFollowUpUnread();
    }
}
