/*
 * Backs a paged message list for one IM session. It lazily builds a MessageService from the
 * session, doctor and patient ids in the bundle and registers itself as that service's load
 * callback. The filtered results go into one list that getCount, getItem and getItems all read.
 * refresh asks the service for the next page of getPageSize messages, and the service answers
 * through the callbacks, which put pages at the front or end of the list, patch entries in place,
 * and drive the loading view. loadMore releases the service without clearing messageModel, so a
 * later refresh reuses that released instance.
 */
package com.briretec.consult.model;

import android.os.Bundle;

import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.mvp.ConsultContract;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.chat.MessageLoadCallback;
import com.briretec.imuikit.history.MessageService;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSelectListModel implements ConsultContract.PagedListView, MessageLoadCallback {

    /**
     * Chat context handed to the MessageService constructor; it is read only once, when the
     * service is first built.
     */
    ChatContext view;

    /**
     * Never null after construction; pages from onMessagesLoadedWithMore go to the front and those
     * from onMessagesLoaded go to the end.
     */
    private ArrayList<MessageVO> messages;
    private ChatViewCallback messageModel;
    /**
     * Stays true until the first batch that survives filtering, so the loading view is dismissed
     * once; batches that filter to empty leave it true.
     */
    private boolean firstLoad = true;

    private ConsultContract.LoadingView2 listView;
    private Bundle args;

    /**
     * The ChatContext parameter is stored in view and the LoadingView2 parameter in listView,
     * which every callback reports to.
     */
    public MessageSelectListModel(ChatContext listView, ConsultContract.LoadingView2 errorView, Bundle args) {
        this.view = listView;
        this.listView = errorView;
        this.args = args;
        clearAndInit();
    }

    /**
     * Built on first use and then reused; a missing bundle key gives a null id, which is passed on
     * unchanged.
     */
    private ChatViewCallback getMessageModel() {
        if (messageModel == null) {
            String sessionId = args.getString("sessionId");
            String doctorId = args.getString("doctorId");
            String patientUserId = args.getString("patientUserId");

            Map bizExt = new HashMap<>();
            bizExt.put("doctorId", doctorId);
            bizExt.put("patientUserId", patientUserId);

            // Registering this object as listener routes every service result back into the
            // callbacks below.
            messageModel = new MessageService(view, new AHIMCid("ALIDOC", sessionId), ConsultIMManager.getInstance().getUserId(), bizExt);
            messageModel.setListener(this);
        }
        return messageModel;
    }

    /**
     * Reuses the existing list when present, so a reference already returned by getItems stays
     * valid after a reset.
     */
    private void clearAndInit() {
        LogFacade.warn("MessageSelectListModel", "clearListDataAndInit");
        if (messages == null) {
            messages = new ArrayList<>();
        } else {
            messages.clear();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus 1.
     */
    public MessageVO getMessage(int position) {
        MessageVO item = messages.get(position);
        return item;
    }

    @Override
    public List<MessageVO> getItems() {
        return messages;
    }

    @Override
    public void refresh() {
        getMessageModel().listNextMessage(getPageSize());
    }

    public ConsultContract.LoadingView2 getListView() {
        return listView;
    }

    @Override
    public void loadMore() {
        // Reached only as the page is destroyed: the service lets go of the IM client's listeners.
        if (messageModel != null) {
            messageModel.release();
        }
    }


    @Override
    public void onMessagesLoadedWithMore(List<MessageVO> list, boolean hasMore) {
        LogFacade.warn("MessageSelectListModel", "onLoadPreMessageFinish:" + list.size());

        List<MessageVO> filtered = filterMessages(list);
        if (filtered.isEmpty()) {
            return;
        }
        // Inserting at 0 puts the whole batch, in its own order, ahead of the existing entries.
        messages.addAll(0, filtered);

        listView.showContent();
        // Uses the unfiltered batch size: a full page of 100 enables refreshing even if only 40
        // pass the filter, while 99 disables it.
        listView.setRefreshing(list.size() >= getPageSize());

        if (firstLoad) {
            listView.dismiss();
        }
        firstLoad = false;
    }

    // 只保留未撤回的 contentType 为 1 的消息
    private List<MessageVO> filterMessages(List<MessageVO> list) {
        List<MessageVO> filtered = new ArrayList<>();
        if (list.size() > 0) {
            for (MessageVO vo : list) {
                if (vo.contentType == 1 && !vo.isRecall)
                    filtered.add(vo);
            }
        }
        return filtered;
    }

    @Override
    public void onMessagesLoaded(List<MessageVO> list) {
        LogFacade.warn("MessageSelectListModel", "onNewMessage:" + list.size());

        List<MessageVO> filtered = filterMessages(list);
        if (filtered.isEmpty()) {
            return;
        }

        messages.addAll(filtered);
        listView.showContent();
        listView.showEmpty();
    }

    @Override
    public void onMessagesAppended(List<MessageVO> list) {
        // Each incoming message replaces or removes at most one stored entry, the first equal one;
        // messages with no equal entry are ignored rather than added.
        for (MessageVO vo : list) {
            for (int i = 0; i < messages.size(); i++) {
                if (vo.equals(messages.get(i))) {
                    if (vo.isRecall) {//撤销消息
                        // Removing by object drops the first equal element, which is index i, and
                        // the break that follows stops the loop from running over the shifted
                        // list.
                        messages.remove(vo);
                        listView.showContent();
                    } else {
                        messages.set(i, vo);
                        listView.showProgress(i);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onMessagesPrepended(List<MessageVO> list, boolean hasMore) {

    }

    @Override
    public void onMessagesUpdated(List<MessageVO> list, boolean hasMore) {

    }

    @Override
    public void onMessagesRemoved(List<MessageVO> list, boolean hasMore) {

    }

    @Override
    public void onLoadFailed(int code, String desc) {
        // The failure is forwarded unchanged, and the list keeps whatever it already holds.
        listView.showError(code, desc);
    }

    @Override
    public void onSendFailed(int code, String desc) {

    }

    @Override
    public void onMediaInfoLoaded(Map<String, AHIMMediaInfo> map) {

    }

    /**
     * Fixed size used both for the service request in refresh and for the refreshing decision in
     * onMessagesLoadedWithMore.
     */
    public int getPageSize() {
        return 100;
    }

}
