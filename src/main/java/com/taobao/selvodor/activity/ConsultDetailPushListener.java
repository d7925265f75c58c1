/*
 * Reacts to any incoming push message by reloading the consult records on the detail page; the
 * PushApiOutData payload is never read, so every push causes a reload.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.agoo.AgooPushListener;

public class ConsultDetailPushListener implements AgooPushListener {
    final ConsultDetailActivity activity;

    public ConsultDetailPushListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPushMessage(PushApiOutData pushApiOutData) {
        activity.reloadRecords();
    }
}
