/*
 * Keeps the in-memory message list for one chat conversation and reports every change to the
 * ChatContract.IChatListDataListener passed at construction. A lazily built AHMessageService
 * registers this object as its IMessageDataListener, so the service's callbacks drive the list.
 * Older pages are prepended, new messages are appended, updates replace or remove entries, and
 * media callbacks fill in URLs in place. Synthetic time-tag items with msgType 7301 are inserted
 * wherever messages are more than 60000 sendTime units apart, and latestMessageTime tracks the
 * newest tag. Whenever $ipChange is set, each method hands its call to it and skips its own body.
 */
package com.briretec.consult.model;

import android.os.Bundle;

import com.briretec.consult.audio.RecordDownloader;
import com.briretec.consult.contract.ChatContract;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imkit.inter.IMessageDataListener;
import com.briretec.imkit.inter.IMessageService;
import com.briretec.imkit.message.vo.AudioVO;
import com.briretec.imkit.message.vo.CardMedicalRecordVO;
import com.briretec.imkit.message.vo.ImageVO;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.imkit.message.vo.TimeTagVO;
import com.briretec.imkit.service.AHMessageService;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatListModel implements ChatContract.IChatListModel, IMessageDataListener {

    /**
     * When non-null, every method passes its signature string, this and its arguments to this
     * object, returns what it gives back, and does not run the local logic.
     */
    public static transient IpChange $ipChange;

    private IMessageService mMessageService;

    private String patientId;
    private String doctorId;
    private String patientUserId;
    private String cid;

    /**
     * Real messages interleaved with time tags, so positions given to notifyItemDataChange and
     * getItem count the tags too. The list is cleared in place rather than replaced, so the
     * reference returned by getListData stays current.
     */
    private ArrayList<MessageVO> dataList;

    /**
     * Cleared after the first onLoadPreMessageFinish, so notifyFirstLoadSuccess fires only once.
     */
    private boolean isFirstLoad = true;
    /**
     * sendTime of the newest time tag created so far, not of the newest message. onNewMessage
     * compares against it to decide whether a new tag is needed.
     */
    private long latestMessageTime = 0;

    /**
     * Lets updateConversationInfo clear red points only on its first call with non-null data.
     */
    public boolean firstClearRedPoints = true;

    private ChatContract.IChatListDataListener mDataListener;

    /**
     * Reads the ids from the Bundle; "sessionId" is stored as cid. The list is created first so
     * getCount and getItem work before any load.
     */
    public ChatListModel(ChatContract.IChatListDataListener dataListener, Bundle params) {
        mDataListener = dataListener;

        clearListDataAndInit();

        patientId = params.getString("patientId");
        doctorId = params.getString("doctorId");
        patientUserId = params.getString("patientUserId");
        cid = params.getString("sessionId");
    }

    public void updateConversationInfo(ConversationInfoVO data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateConversationInfo.(Lcom/briretec/consult/data/ConversationInfoVO;)V", new Object[] { this, data });
        } else {
            if (data == null) {
                return;
            }
            patientId = data.getPatientId();
            // Uses the patientId just taken from data. Later calls update patientId but do not
            // clear red points again.
            if (firstClearRedPoints) {
                getMessageService().clearRedPoints(patientId, doctorId);
                firstClearRedPoints = false;
            }
        }
    }

    /**
     * Builds the service on first use from cid, doctorId and patientUserId as they are at that
     * moment, so changing those fields later does not reach an existing service. It registers this
     * model as the data listener so that the service's callbacks arrive in the methods below.
     */
    private IMessageService getMessageService() {
        if ($ipChange != null) {
            return ((IMessageService) $ipChange
                    .ipc$dispatch("getMessageService.()Lcom/briretec/imkit/inter/IMessageService;", new Object[] { this }));
        } else {
            if (mMessageService == null) {
                mMessageService = new AHMessageService(cid, doctorId, patientUserId);
                mMessageService.setMessageDataListener(this);
            }
            return mMessageService;
        }
    }

    // 清空列表数据并初始化
    private void clearListDataAndInit() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("clearListDataAndInit.()V", new Object[] { this });
        } else {
            AHLog.Logi("ChatListModel", "clearListDataAndInit");
            // Clearing in place keeps any list reference already handed out through getListData
            // valid.
            if (dataList == null) {
                dataList = new ArrayList<MessageVO>();
            } else {
                dataList.clear();
            }
        }
    }

    /**
     * Fixed page size of 50, passed to the service by requestMoreData.
     */
    public int getPageSize() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getPageSize.()I", new Object[] { this })).intValue();
        } else {
            return 50;
        }
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
        } else {
            // Count includes time tags, not only messages.
            return dataList.size();
        }
    }

    @Override
    public MessageVO getItem(int position) {
        if ($ipChange != null) {
            return ((MessageVO) $ipChange
                    .ipc$dispatch("getItem.(I)Lcom/briretec/imkit/message/vo/MessageVO;", new Object[] { this, position }));
        } else {
            // Out-of-range positions throw IndexOutOfBoundsException from ArrayList.
            return dataList.get(position);
        }
    }

    @Override
    public List<MessageVO> getListData() {
        if ($ipChange != null) {
            return ((List<MessageVO>) $ipChange
                    .ipc$dispatch("getListData.()Ljava/util/List;", new Object[] { this }));
        } else {
            return dataList;
        }
    }

    @Override
    public void requestMoreData() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("requestMoreData.()V", new Object[] { this });
        } else {
            // Asks the service for the next page of getPageSize() messages for this conversation.
            getMessageService().listMessageByConversationCode(getPageSize());
        }
    }

    public void forceRefreshNewMessage() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("forceRefreshNewMessage.()V", new Object[] { this });
        } else {
            getMessageService().forceRefreshNewMessage();
        }
    }

    public ChatContract.IChatListDataListener getDataListener() {
        if ($ipChange != null) {
            return ((ChatContract.IChatListDataListener) $ipChange
                    .ipc$dispatch("getDataListener.()Lcom/briretec/consult/contract/ChatContract$IChatListDataListener;", new Object[] { this }));
        } else {
            return mDataListener;
        }
    }

    public void clearRedPoint() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("clearRedPoint.()V", new Object[] { this });
        } else {
            getMessageService().clearRedPoints(patientId, doctorId);
        }
    }

    @Override
    public void destroy() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("destroy.()V", new Object[] { this });
        } else {
            // A service is only destroyed if one was ever created, so destroy never builds one
            // just to tear it down.
            if (mMessageService != null) {
                mMessageService.destroy();
            }
        }
    }

    //消息监听set
    @Override
    public void onLoadPreMessageFinish(List<MessageVO> messageOVList, boolean hasMore) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onLoadPreMessageFinish.(Ljava/util/List;Z)V",
                    new Object[] { this, messageOVList, hasMore });
        } else {
            // Older messages go in at index 0. Because load is true, a time tag always precedes
            // the page's first message. Example: a page at 1000, 30000 and 95000 becomes [T1000,
            // 1000, 30000, T95000, 95000], since 95000 − 1000 > 60000 but 30000 − 1000 is not.
            AHLog.Logi("ChatListModel", "onLoadPreMessageFinish:" + messageOVList.size());
            if (messageOVList.size() > 0) {
                dataList.addAll(0, addTimeTag(messageOVList, true));
                getDataListener().notifyListDataChange();
            }
            // 通知是否有更多数据
            getDataListener().notifyHasMoreChange(hasMore);

            // Fires even when the first page is empty, and isFirstLoad is cleared either way.
            if (isFirstLoad) {
                getDataListener().notifyFirstLoadSuccess();
            }
            isFirstLoad = false;
        }
    }

    @Override
    public void onNewMessage(List<MessageVO> newMessages) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onNewMessage.(Ljava/util/List;)V",
                    new Object[] { this, newMessages });
        } else {
            // Empty or null batches cause no notification.
            if (newMessages == null || newMessages.size() == 0) {
                return;
            }
            AHLog.Logi("ChatListModel", "onNewMessage:" + newMessages.size());

            // The gap is measured only from the first new message to the last tag time. Example:
            // with latestMessageTime 100000 and messages at 130000 and 200000, the gap is 30000,
            // so no leading tag is added. The second message is then 100000 past the previous tag,
            // so it still gets a tag at 200000.
            if (newMessages.get(0).sendTime - latestMessageTime
                    > 60000L) {
                dataList.addAll(addTimeTag(newMessages, true));
            } else {
                dataList.addAll(addTimeTag(newMessages, false));
            }

            // The list-change notification goes out before notifyNewMessage and the read check.
            getDataListener().notifyListDataChange();

            // 通知收到新消息数据
            getDataListener().notifyNewMessage();
            //收到其他人消息则及已读
            clearRedPointIfReciveOthersMsg(newMessages);
        }
    }

    @Override
    public void onUpdateMessage(List<MessageVO> updateMessages) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onUpdateMessage.(Ljava/util/List;)V",
                    new Object[] { this, updateMessages });
        } else {
            // Each updated message is matched against the list with MessageVO.equals. Only the
            // last matching entry is handled, because the scan runs from the end and breaks on the
            // first hit.
            AHLog.Logi("ChatListModel", "onUpdateMessage:" + updateMessages.size());
            boolean removeTag = false;
            boolean hasUpdateOthersMsg = false;
            for (MessageVO updatedMsgVO: updateMessages) {
                // Any enabled update with senderType 2 leads to one notifyReadMessages after all
                // updates have been applied.
                if (!updatedMsgVO.disabled && updatedMsgVO.senderType == 2) {
                    hasUpdateOthersMsg = true;
                }
                int dataSize = dataList.size();
                // Time tags are skipped, so only real messages can match.
                for (int i = dataSize - 1; i >= 0; i--) {
                    MessageVO msgVO = (MessageVO) dataList.get(i);
                    // 7301: 时间tag
                    if (msgVO.msgType == 7301) {
                        continue;
                    }
                    if (msgVO.equals(updatedMsgVO)) {
                        // A disabled update removes the matching entry; an enabled one replaces
                        // it.
                        if (updatedMsgVO.disabled) {
                            AHLog.Logi("ChatListModel", "removeMsgVO:localId=" + updatedMsgVO.localId + " mid=" + updatedMsgVO.mId + " voIndex=" + i);
                            // A tag directly before the removed message is dropped only if it
                            // would be left with no message after it. This happens when the
                            // message was last, or when the next item is also a tag. Example:
                            // removing B from [T1, A, T2, B] also removes T2, leaving [T1, A].
                            if (i > 0) {
                                boolean removeTimeTag = false;
                                MessageVO previewMsgVO = (MessageVO) dataList.get(i - 1);
                                if (previewMsgVO.msgType == 7301) {
                                    //删除的是最后一条数据
                                    if (i == dataSize - 1) {
                                        removeTimeTag = true;
                                    } else {
                                        MessageVO nextMsgVO = (MessageVO) dataList.get(i + 1);
                                        //如果前后都是时间tag
                                        if (previewMsgVO.msgType == 7301 &&
                                                nextMsgVO.msgType == 7301) {
                                            removeTimeTag = true;
                                        }
                                    }
                                }
                                // The message is removed before the tag at i−1, so that index
                                // still points at the tag when it is removed.
                                dataList.remove(i);
                                if (removeTimeTag) {
                                    //需要更新最近消息时间
                                    removeTag = true;
                                    dataList.remove(i - 1);
                                }
                            } else {
                                // At index 0 there is no preceding tag to check, so only the
                                // message is removed.
                                dataList.remove(i);
                            }
                        } else {
                            AHLog.Logi("ChatListModel", "updatedMsgVO:" + updatedMsgVO.localId);
                            // The list keeps the updated instance itself, and only that position
                            // is reported as changed.
                            dataList.set(i, updatedMsgVO);
                            getDataListener().notifyItemDataChange(i);
                        }
                        break;
                    }
                }
            }

            // After a tag is removed, latestMessageTime is reset to the sendTime of the list's
            // last item if any tag remains. If no tag is left, it keeps its old value.
            if (removeTag) {
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    MessageVO msgVO = (MessageVO) dataList.get(i);
                    if (msgVO.msgType == 7301) {
                        latestMessageTime = dataList.get(dataList.size() - 1).sendTime;
                        break;
                    }
                }
            }
            if (hasUpdateOthersMsg) {
                getDataListener().notifyReadMessages();
            }
        }
    }

    @Override
    public void onMediaUpdate(Map<String, AHIMMediaInfo> updateMedias) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onMediaUpdate.(Ljava/util/Map;)V",
                    new Object[] { this, updateMedias });
        } else {
            // The map is keyed by object key. Every list item of a media type is checked, and its
            // content fields are changed in place on the existing VO.
            AHLog.Logi("ChatListModel", "onMediaUpdate:" + updateMedias.size());
            for (int i = 0; i < dataList.size(); i++) {
                MessageVO msgVO = (MessageVO) dataList.get(i);

                // 3: 语音, 2: 图片, 1034: 病历卡片
                if (msgVO.msgType == 3) {
                    // The cast relies on msgType 3 always carrying an AudioVO; likewise, 2 carries
                    // an ImageVO and 1034 a CardMedicalRecordVO.
                    AudioVO audioVO = (AudioVO) msgVO.content;
                    AHIMMediaInfo mediaInfo = updateMedias.get(audioVO.objectKey);
                    if (mediaInfo != null) {
                        audioVO.url = mediaInfo.url;
                        // Besides setting the URL, an audio update starts a download of the
                        // recording at once.
                        RecordDownloader.getInstance().startDownload(audioVO.url);
                        getDataListener().notifyItemDataChange(i);
                    }
                } else if (msgVO.msgType == 2) {
                    ImageVO imageVO = (ImageVO) msgVO.content;
                    AHIMMediaInfo mediaInfo = updateMedias.get(imageVO.objectKey);
                    if (mediaInfo != null) {
                        imageVO.url = mediaInfo.url;
                        imageVO.thumbUrl = mediaInfo.thumbUrl;
                        getDataListener().notifyItemDataChange(i);
                    }
                } else if (msgVO.msgType == 1034) {
                    CardMedicalRecordVO medicalRecordVO = (CardMedicalRecordVO) msgVO.content;
                    // Cards with a null or empty image list are skipped.
                    if (medicalRecordVO.images == null || medicalRecordVO.images.size() == 0) {
                        continue;
                    }

                    // Each image entry is looked up as a key and overwritten with its URL. The
                    // same position may be notified once per replaced image.
                    for (int j = 0; j < medicalRecordVO.images.size(); j++) {
                        AHIMMediaInfo mediaInfo = updateMedias.get(medicalRecordVO.images.get(j));
                        if (mediaInfo != null) {
                            medicalRecordVO.images.set(j, mediaInfo.url);
                            getDataListener().notifyItemDataChange(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onListMessageFail(int errorCode, String errorMsg) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onListMessageFail.(ILjava/lang/String;)V",
                    new Object[] { this, errorCode, errorMsg });
        } else {
            // Every list-fetch failure is reported to the view as a load-more failure.
            getDataListener().notifyLoadMoreFail(errorCode, errorMsg);
        }
    }

    // 添加时间tag
    private List<MessageVO> addTimeTag(List<MessageVO> messageList, boolean load) {
        // Returns a new list with tags inserted, except that null or empty input is returned as
        // is. Creating a tag can raise latestMessageTime as a side effect.
        if ($ipChange != null) {
            return ((List<MessageVO>) $ipChange.ipc$dispatch("addTimeTag.(Ljava/util/List;Z)Ljava/util/List;",
                    new Object[] { this, messageList, load }));
        } else {
            ArrayList<MessageVO> messageVOList = new ArrayList<MessageVO>();
            if (messageList == null || messageList.size() == 0) {
                return messageList;
            }
            // With load false, gaps are measured from the last tag time. With load true, they are
            // measured from the first message, which gets its own tag.
            long previewMessageTime = latestMessageTime;
            if (load) {
                messageVOList.add(newTimeTag(messageList.get(0).sendTime));
                previewMessageTime = messageList.get(0).sendTime;
            }
            // The first message is added without a gap check. When load is false, the caller has
            // already decided its gap is at most 60000.
            messageVOList.add(messageList.get(0));
            for (int i = 1; i < messageList.size(); i++) {
                // Messages with sendTime 0 are added with no tag and do not move the reference
                // time.
                if (messageList.get(i).sendTime == 0) {
                    messageVOList.add(messageList.get(i));
                    continue;
                }
                // Example: with the reference at 10000, a message at 80000 gives a gap of 70000,
                // which is over 60000. A tag at 80000 is inserted and becomes the new reference.
                if (messageList.get(i).sendTime - previewMessageTime
                        > 60000L) {
                    messageVOList.add(newTimeTag(messageList.get(i).sendTime));
                    previewMessageTime = messageList.get(i).sendTime;
                }
                messageVOList.add(messageList.get(i));
            }
            return messageVOList;
        }
    }

    // 创建时间tag
    private MessageVO newTimeTag(long time) {
        if ($ipChange != null) {
            return ((MessageVO) $ipChange.ipc$dispatch("newTimeTag.(J)Lcom/briretec/imkit/message/vo/MessageVO;",
                    new Object[] { this, time }));
        } else {
            // latestMessageTime only moves forward, so prepending older pages never lowers it.
            MessageVO timeTag = new MessageVO();
            timeTag.msgType = 7301;
            timeTag.content = new TimeTagVO();
            timeTag.sendTime = time;
            if (time > latestMessageTime) {
                latestMessageTime = time;
            }
            return timeTag;
        }
    }
     // 若收到其他人新消息，则进行已读
    private void clearRedPointIfReciveOthersMsg(List<MessageVO> newMessages) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("clearRedPointIfReciveOthersMsg.(Ljava/util/List;)V",
                    new Object[] { this, newMessages });
        } else {
            // Only notifies the listener, once, if any enabled message has senderType 2. It does
            // not call clearRedPoints on the service itself.
            boolean recivedOthersMessage = false;
            for (MessageVO newMessage: newMessages) {
                if (!newMessage.disabled && newMessage.senderType == 2) {
                    recivedOthersMessage = true;
                    break;
                }
            }
            if (recivedOthersMessage) {
                getDataListener().notifyReadMessages();
            }
        }
    }
}
