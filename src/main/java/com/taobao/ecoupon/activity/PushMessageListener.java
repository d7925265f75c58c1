/*
 * Push listener that ignores the message content; on every push it calls the activity's
 * sendTabFollowUpUnread.
 */
package com.taobao.ecoupon.activity;

import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.agoo.AgooPushListener;

class PushMessageListener implements AgooPushListener {
    final PortalActivity activity;

    PushMessageListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPushMessage(PushApiOutData msg) {
        activity.sendTabFollowUpUnread();
    }
}
