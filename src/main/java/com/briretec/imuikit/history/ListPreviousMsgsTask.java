/*
 * Loads a batch of earlier messages in an Android AsyncTask, in the same way as the next-page
 * task. On a background thread it saves user info, filters the raw messages and converts them
 * through the owner's service. On the UI thread it passes a copy to the listener as a prepended
 * batch and posts a MessageListHolder on the default EventBus. Last, it moves the service's
 * previousTimeStamp to the send time of the first converted message.
 */
package com.briretec.imuikit.history;

import android.os.AsyncTask;

import com.briretec.imuikit.event.MessageListHolder;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class ListPreviousMsgsTask extends AsyncTask<Void, Void, List>{

    final MessageService.PreviousMessagesListener owner;
    final boolean refresh;
    final ArrayList messages;

    ListPreviousMsgsTask(MessageService.PreviousMessagesListener owner, ArrayList messages, boolean isRefresh) {
        this.owner = owner;
        this.messages = messages;
        this.refresh = isRefresh;
    }

    @Override
    protected List doInBackground(Void... params) {
        List<MessageVO> convertMessageList = queryMessages();
        return convertMessageList;
    }

    @Override
    protected void onPostExecute(List convertMessageList) {
        onMessagesLoaded(convertMessageList);
    }


    protected List<MessageVO> queryMessages() {
        List<MessageVO> result = new ArrayList<MessageVO>();
        try {
            owner.service.saveUserInfo(messages);
            List filterMsg = owner.service.filterNewMessages(messages);
            result = owner.service.convertMessages(filterMsg);
        } catch (Exception e) {
            LogFacade.error("AHMessageService", "ListPreviousMsgsListener AsyncTask doInBackground error:" + e.getMessage());
        }
        return result;
    }

    protected void onMessagesLoaded(List<MessageVO> convertMessageList) {
        super.onPostExecute(convertMessageList);
        ArrayList<MessageVO> callBackMessages = new ArrayList<MessageVO>(convertMessageList);
        if (owner.service.listener != null) {
            owner.service.listener.onMessagesPrepended(callBackMessages, refresh);
        }
        // The holder is built before the update below, so it carries the timestamp from before
        // this batch. On an empty batch, previousTimeStamp stays as it was.
        MessageListHolder holder = new MessageListHolder(owner.service.previousTimeStamp, callBackMessages);
        EventBus.getDefault().post(holder);
        if (convertMessageList.size() > 0) {
            owner.service.previousTimeStamp = convertMessageList.get(0).sendTime;
        }

    }
}
