/*
 * Checks each conversation in a batch against the conversation API and collects the ones that
 * qualify as mixed. fetch issues one local lookup per conversation under the "LIGHTS" domain. Each
 * FetchResultListener may request a server update, copies displayable last-message data onto
 * qualifying remote conversations, then calls onItemDone. completedCount and fetchedConversations
 * build up across all callbacks, and the callback gets the collected list once every item has
 * answered.
 */
package com.briretec.imkit.conversation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMConversationApi;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvStatus;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imkit.business.MixBusiness;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

public class MixConversationFetcher {

    final static String logTag = "com.briretec.imkit.c.c";

    private ConversationFetchCallback callback;
    private AHIMConversationApi convService;
    private ArrayList<AHIMConversation> conversations;
    /**
     * Holds the remote conversations that passed isMixConversation; this is the list handed to the
     * callback.
     */
    ArrayList<AHIMConversation> fetchedConversations = new ArrayList<>();
    /**
     * Counts answered items, whether success or error; reaching conversations.size() fires the
     * callback.
     */
    private int completedCount = 0;

    public MixConversationFetcher(ArrayList<AHIMConversation> offset, AHIMConversationApi service, ConversationFetchCallback callback) {
        conversations = offset;
        convService = service;
        this.callback = callback;
    }

    public void fetch() {
        if (convService == null) {
            LogFacade.error(logTag, "convService is null");
            return;
        }
        // For a null or empty batch the callback is never called.
        if (conversations == null || conversations.size() == 0) {
            return;
        }
        AHIMCid cid;

        for (AHIMConversation conversation : conversations) {
            // The local conversation's cid is reused with the fixed "LIGHTS" domain, whatever
            // domain the local conversation had.
            cid = new AHIMCid("LIGHTS", conversation.cid);
            AHIMConversationFetchParam param = new AHIMConversationFetchParam();
            param.fetchRemote = false;

            convService.fetchConversationList(cid, param, new FetchResultListener(this, conversation));
        }
    }

    private boolean isMixConversation(AHIMConversation conversation) {
        if (conversation == null) {
            return false;
        }
        // For example, a LIGHTS conversation without the extension useMixConv set to "true"
        // qualifies only when mixed use is forced.
        boolean supportMix = TextUtils.equals(conversation.domain, "LIGHTS");
        if (!AHIMConfigManager.getInstance().isForceUseMixed()) {//非强制使用混合IM时使用扩展字段标志
            supportMix = supportMix && TextUtils.equals("true", conversation.extension.get("useMixConv"));
        }
        return supportMix;
    }

    /**
     * Values flow from target into src. At the call site, the remote conversation receives the
     * local conversation's last message, that message's creation time, its display text and the
     * red point.
     */
    final void copyLastMessage(AHIMConversation src, AHIMConversation target) {
        if (null == src || null == target || null == target.lastMsg) {
            return;
        }

        String showMsg = buildLastMessageText(target.lastMsg);
        // Nothing is copied when no display text results, for example for a non-recalled message
        // without a displayContent extension.
        if (TextUtils.isEmpty(showMsg)) {
            return;
        }
        src.lastMsg = target.lastMsg;
        src.lastMsgTime = target.lastMsg.createdAt;
        src.lastContent = showMsg;
        src.redPoint = target.redPoint;
    }

    private String buildLastMessageText(AHIMMessage message) {
        String showMsg;
        // A recalled message shows its recallReason if present, otherwise the sender's nickname
        // plus a fixed suffix. Any other message shows only its displayContent extension.
        if (message.isRecall) {
            showMsg = message.extension.get("recallReason");
            if (TextUtils.isEmpty(showMsg)) {
                showMsg = getSenderNickname(message) + "撤回了一条消息";
            }
        } else {
            showMsg = message.extension.get("displayContent");
        }
        return showMsg;
    }

    /**
     * Returns "" when there is no extension or no userInfo, and the parsed nickname otherwise. If
     * parsing throws, it returns a fixed fallback name instead.
     */
    protected String getSenderNickname(AHIMMessage message) {
        String name = "";
        try {
            if (message.getExtension() != null) {
                if (!TextUtils.isEmpty((String) message.getExtension().get("userInfo"))) {
                    MessageUserInfo userInfo = JSON.parseObject((String) message.getExtension().get("userInfo"), MessageUserInfo.class);
                    name = userInfo.getRealNickName();
                }
            }
        } catch (Exception e) {
            name = "用户";
        }
        return name;
    }

    static class FetchResultListener extends ConversationCallback {

        final MixConversationFetcher fetcher;
        final AHIMConversation conversation;

        FetchResultListener(MixConversationFetcher fetcher, AHIMConversation conversation) {
            this.fetcher = fetcher;
            this.conversation = conversation;
        }


        @Override
        public void onConversation(AHIMConversation remoteConv) {
            // Non-mixed conversations are not collected but still count toward completion.
            if (fetcher.isMixConversation(remoteConv)) {
                // The update check looks at the remote result's status before the last-message
                // data is copied onto it.
                fetcher.updateRemote(remoteConv, conversation);

                fetcher.copyLastMessage(remoteConv, conversation);
                fetcher.fetchedConversations.add(remoteConv);
            }

            fetcher.onItemDone();
        }

        @Override
        public void onError(AHIMError error) {
            // An error is treated like a missing remote conversation, so the update request is
            // always sent.
            fetcher.updateRemote(null, conversation);

            fetcher.onItemDone();
        }
    }

    final void onItemDone() {
        completedCount++;
        // For example, with 3 conversations the callback fires on the third answer, whatever its
        // outcome; if one lookup never answers, it never fires.
        if (completedCount == conversations.size()) {
            callback.onFetched(fetchedConversations);
        }
    }

    final void updateRemote(AHIMConversation remoteConv, AHIMConversation localConv) {
        //会话不存在或状态非正常时，更新远程会话
        if (null != remoteConv && remoteConv.status == AHIMConvStatus.CONV_STATUS_NORMAL) {
            return;
        }

        LogFacade.warn(logTag, "updateRemoteConversation, domain= " + localConv.domain + ", cid=" + localConv.cid);
        AHIMCid cid = new AHIMCid("LIGHTS", localConv.cid);

        MixBusiness business = new MixBusiness();
        // The outcome is only logged by UpdateConversationCallback and does not affect collection
        // or completion.
        business.updateRemoteConversation(cid, new UpdateConversationCallback(this));
    }

    public interface ConversationFetchCallback {
        void onFetched(ArrayList<AHIMConversation> result);
    }
}
