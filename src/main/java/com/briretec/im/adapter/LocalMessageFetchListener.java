/*
 * Receives the result of a single local message lookup. It converts the SDK message to AHIMMessage
 * and schedules LocalMessageNotifyTask through the adapter's runTask. A failed lookup is only
 * logged, so no listener hears of it.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgGetLocalMsgListener;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

class LocalMessageFetchListener implements AIMMsgGetLocalMsgListener {
    MessageServiceImpl adapter;

    LocalMessageFetchListener(MessageServiceImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public void OnSuccess(AIMMessage aimMessage) {
        LogFacade.warn("AIM_Adapter.MsgService", "notifyLocalExtensionChanged GetLocalMessage OnSuccess");
        AHIMMessage message = MessageConverter.convertMessage(aimMessage);
        // Conversion happens here before scheduling; the task only fans the result out.
        adapter.runTask(new LocalMessageNotifyTask(this, message));
    }

    @Override
    public void OnFailure(AIMError aimError) {
        LogFacade.warn("AIM_Adapter.MsgService", "notifyLocalExtensionChanged GetLocalMessage OnFailure");
    }
}
