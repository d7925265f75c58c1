/*
 * Receives a page of earlier messages for one conversation and filters it down to a run of
 * countable messages. It then uploads their count with the first and last creation times through
 * StatBusiness. The constructor fixes the conversation, session, biz type and the lower
 * creation-time bound, and the owner supplies the user id for the upload.
 */
package com.briretec.him;

import com.briretec.im.adapter.MsgCountUploader;
import com.briretec.im.AHIMEngine;
import com.briretec.im.business.StatBusiness;
import com.briretec.im.callback.MessagesCallback;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ListPreviousMsgsCallback extends MessagesCallback {
    final long minCreatedAt;

    final String bizType;

    final String conversationId;

    final String sessionId;

    final MsgCountUploader owner;

    ListPreviousMsgsCallback(
        MsgCountUploader owner, long minCreatedAt, String conversationId, String sessionId, String bizType) {
        this.owner = owner;
        this.minCreatedAt = minCreatedAt;
        this.conversationId = conversationId;
        this.sessionId = sessionId;
        this.bizType = bizType;
    }

    @Override
    public void onMessages(ArrayList<AHIMMessage> list, boolean hasMore) {
        try {
            if ((list == null) || (list.size() == 0)) {
                LogFacade.error("HAIM.Stat", "ListPreviousMsgs error, list is null");
                return;
            }

            // Walking backwards means that removing index i does not shift the indices still to
            // visit. Messages older than minCreatedAt and messages with status 2 are dropped.
            for (int i = list.size() - 1; i >= 0; i--) {
                AHIMMessage msg = list.get(i);
                if ((msg.createdAt < this.minCreatedAt) || (msg.status == 2)) {
                    list.remove(i);
                }
            }
            // keep only the leading run of messages with status 0
            int insertError = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).status != 0) {
                    insertError = i;
                    break;
                }
            }
            if (insertError != -1) {
                List<AHIMMessage> subList = list.subList(0, insertError);
                // The subList view is copied into a new list. For example, statuses [0,0,1,0] give
                // insertError 2, so only the first two messages are kept.
                list = new ArrayList<AHIMMessage>(subList);
            }
            if ((list == null) || (list.size() == 0)) {
                LogFacade.error("HAIM.Stat", "ListPreviousMsgs error, list is null after remove");
                return;
            }
            // From and to are the createdAt of the first and the last element, taken in the list's
            // order.
            long fromCreatedAt = list.get(0).createdAt;
            long toCreatedAt = list.get(list.size() - 1).createdAt;
            String uuid = "";
            // Ids are sent only for 20 or fewer messages, formatted by Arrays.toString as "[a,
            // b]"; larger batches send an empty uuid.
            if (list.size() <= 20) {
                String[] mids = new String[list.size()];
                for (int j = 0; j < list.size(); j++) {
                    mids[j] = list.get(j).mid;
                }
                uuid = Arrays.toString(mids);
            }
            new StatBusiness(this.conversationId).
                uploadMsgCount(this.conversationId, this.sessionId, this.owner.userId.uid,
                    fromCreatedAt, toCreatedAt, list.size(), uuid, AHIMEngine.EngineType.AHIMEngineTypeHIM.getValue(),
                    bizType);
        } catch (Throwable t) {
            // Any error, including one from the upload, is printed and swallowed, so nothing is
            // thrown back to the caller.
            t.printStackTrace();
            return;
        }
    }
}
