/*
 * RoundMessagesCallback that receives a page of history messages for one conversation and uploads
 * a count of today's messages to StatBusiness. It keeps only messages at or after the cutoff that
 * do not have status 2. It then trims the list at the first message whose status is not 0, and
 * sends the count, the first and last timestamps and, for short runs, the message ids. Errors are
 * only logged.
 */
package com.briretec.im.adapter;

import com.briretec.im.AHIMEngine;
import com.briretec.im.business.StatBusiness;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Arrays;

class ListPreviousStatListener extends RoundMessagesCallback {

    final MsgCountUploader owner;
    final long cutoffTime;
    final String domain;
    final String cid;
    final String bizType;

    ListPreviousStatListener(MsgCountUploader owner, long cutoffTime, String domain,
                             String cid, String bizType) {
        this.owner = owner;
        this.cutoffTime = cutoffTime;
        this.domain = domain;
        this.cid = cid;
        this.bizType = bizType;
    }

    @Override
    public void onMessages(ArrayList<AHIMMessage> arrayList, boolean b) {
        if (arrayList == null || arrayList.size() == 0) {
            LogFacade.error(MsgCountUploader.TAG, "ListPreviousMsgs error, list is null");
            return;
        }
        //日期过滤
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            // Walks from the end so that a removal never shifts an index still to be visited. The
            // caller's list is modified in place.
            AHIMMessage message = arrayList.get(i);
            if (message.createdAt < cutoffTime || message.status == 2) {
                arrayList.remove(i);
            }
        }
        //截取到第一条 status 不为 0 的消息之前
        int endPos = -1;
        for (int i = 0; i < arrayList.size();i++) {
            if (arrayList.get(i).status != 0) {
                endPos = i;
                break;
            }
        }
        // Example: if the remaining statuses are [0, 0, 1, 0], endPos is 2 and only the first two
        // messages are kept. If the first status is non-zero, endPos is 0 and the resulting empty
        // copy is caught by the check below.
        if (endPos != -1) {
            arrayList = new ArrayList<>(arrayList.subList(0, endPos));
        }

        if (arrayList == null || arrayList.size() == 0) {
            LogFacade.error(MsgCountUploader.TAG, "ListPreviousMsgs error, list is null after remove");
            return;
        }
        // The timestamps come from the first and last remaining entries in list order.
        long startTimestamp = arrayList.get(0).createdAt;
        long endTimestamp = arrayList.get(arrayList.size() - 1).createdAt;
        String msgIds;
        // Up to 20 ids are sent as Arrays.toString output, for example "[m1, m2]". Longer runs
        // send an empty string and rely on the count alone.
        if (arrayList.size() <= 20) {
            String[] mids = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                mids[i] = arrayList.get(i).mid;
            }
            msgIds = Arrays.toString(mids);
        } else {
            msgIds = "";
        }

        StatBusiness business = new StatBusiness(domain);
        // The engine type is always the DingTalk value, and the user id comes from the owning
        // MsgCountUploader.
        business.uploadMsgCount(this.domain, cid, owner.userId.uid, startTimestamp,
                endTimestamp, arrayList.size(), msgIds,
                AHIMEngine.EngineType.AHIMEngineTypeDingTalk.getValue(), this.bizType);
    }

    @Override
    public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> arrayLists, AHIMError ahimError) {
        LogFacade.error(MsgCountUploader.TAG, "ListPreviousMsgs error: " + ahimError.toString());
    }
}
