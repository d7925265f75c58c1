/*
 * The share runs in two steps: an asynchronous request for the conversation list, then a dialog of
 * conversation names. The callback gets onError if the request fails or returns no conversations.
 * It gets onEvent only after the user taps a row. Dismissing the dialog without a tap reports
 * neither.
 */
package com.briretec.share.core.handler;

import android.app.AlertDialog;
import android.content.Context;

import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.business.AHShareBusiness;
import com.briretec.share.core.business.ConversationListOutData;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Shares into an IM group: loads the user's conversations, lets the user pick one and reports the
 * pick with the IM message (IMDomain / IMMsgType / IMMsgContent) to the share callbacks.
 */
public class ImGroupShareHandler implements ShareHandler {

    @Override
    public void share(Context context, ShareChannelItem item, ShareData data, ShareCallback callback) {
        // A new business object is made for each share and destroyed in both request outcomes once
        // the answer has arrived.
        AHShareBusiness business = new AHShareBusiness();
        business.requestConversationList(new RequestListener() {
            @Override
            public void onSuccess(RemoteRequest request, Object tag, int seq, Object response) {
                business.destroy();
                ConversationListOutData out = (ConversationListOutData) response;
                // A missing level at any point (response, data or convs) leads to the same
                // empty-list error below.
                List<ConversationListOutData.ConversationShareSelectItem> convs =
                        out == null || out.data == null ? null : out.data.convs;
                if (convs == null || convs.isEmpty()) {
                    callback.onError(-1, "没有可分享的群聊", null);
                    return;
                }
                // Dialog rows follow list order, so which maps straight back into convs: tapping
                // row 2 selects convs.get(2).
                String[] names = new String[convs.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = convs.get(i).conversationName;
                }
                new AlertDialog.Builder(context)
                        .setTitle(item.getName())
                        .setItems(names, (dialog, which) -> {
                            ConversationListOutData.ConversationShareSelectItem conv = convs.get(which);
                            Map<String, String> params = new HashMap<>();
                            params.put("conversationId", conv.conversationId);
                            // String.valueOf turns conversationType into text.
                            params.put("conversationType", String.valueOf(conv.conversationType));
                            // The three IM fields are copied from ShareData as they are. A null
                            // field is stored as null, which HashMap accepts.
                            params.put("IMDomain", data.IMDomain);
                            params.put("IMMsgType", data.IMMsgType);
                            params.put("IMMsgContent", data.IMMsgContent);
                            callback.onEvent(item.getChannel(), params);
                        })
                        .show();
            }

            @Override
            public void onError(RemoteRequest request, Object tag, int seq, MtopResponse response) {
                business.destroy();
                // With no response object, a fixed message is used; otherwise the response's
                // retMsg is reported.
                callback.onError(-1, response == null ? "群聊列表获取失败" : response.getRetMsg(), null);
            }
        });
    }
}
