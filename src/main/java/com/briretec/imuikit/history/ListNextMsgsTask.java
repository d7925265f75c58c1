/*
 * Loads a batch of later messages in an Android AsyncTask. On a background thread it saves user
 * info, filters the raw messages and converts them through the owner's service. On the UI thread
 * it hands a copy of the result to the service's listener as a loaded-with-more batch. It then
 * moves the service's nextTimeStamp to the send time of the last converted message, so list order
 * decides where the next page starts.
 */
package com.briretec.imuikit.history;

import android.os.AsyncTask;

import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

class ListNextMsgsTask extends AsyncTask<Void, Void, List> {

    final MessageService.NextMessagesListener owner;
    final boolean refresh;
    final ArrayList messages;

    ListNextMsgsTask(MessageService.NextMessagesListener owner, ArrayList messages, boolean isRefresh) {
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
            // Any failure in the three service calls is caught and logged. The result then stays
            // the empty list, so the UI step still runs and nextTimeStamp is left unchanged.
            LogFacade.error("AHMessageService", "ListNextMsgsListener AsyncTask doInBackground error:" + e.getMessage());
        }
        return result;
    }

    protected void onMessagesLoaded(List<MessageVO> convertMessageList) {
        super.onPostExecute(convertMessageList);
        ArrayList<MessageVO> callBackMessages = new ArrayList<MessageVO>(convertMessageList);
        if (owner.service.listener != null) {
            owner.service.listener.onMessagesLoadedWithMore(callBackMessages, refresh);
        }
        if (convertMessageList.size() > 0) {
            owner.service.nextTimeStamp = convertMessageList.get(convertMessageList.size() - 1).sendTime;
        }

    }
}
