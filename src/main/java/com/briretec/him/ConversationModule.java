/*
 * Each public method maps to one server path and passes its arguments, in order, as body parts.
 * call and callList differ only in the decoder they hand to send: one for a single object, one for
 * a list. send builds the request with the configured timeout and one retry, and sends it on the
 * HimSession's HNet client. It turns the asynchronous reply into onSuccess or onError on the given
 * callback. A null callback makes the request fire-and-forget, as setSyncState does.
 */
package com.briretec.him;

import android.util.Base64;

import com.briretec.client.serialization.CodecFacade;
import com.briretec.him.config.ConfigManager2;
import com.briretec.him.model.ListUserMessageResultModel;
import com.briretec.him.model.SendResultModel;
import com.briretec.him.model.UserConversationModel;
import com.briretec.him.model.UserMessageModel;
import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.him.rpc.request.MessageReceiverScopeModel;
import com.briretec.him.rpc.request.RequestParams;
import com.briretec.him.rpc.request.SendMessageModel;
import com.briretec.him.rpc.request.TypingModel;
import com.briretec.him.sync.model.SyncInfoModel;
import com.briretec.hnet.ResponseCallback;
import com.briretec.hnet.model.HNetRequest;
import com.briretec.hnet.model.HNetResponse;
import com.briretec.client.uitils.StringParser;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

/**
 * The HIM server's conversation and message calls, sent as requests over the session's HNet
 * connection. Each answer is decoded (Base64, then the response's codec) into the callback's type
 * and handed on as an RpcResponse2; a failed request gives its error code, reason and developer
 * message.
 */
public class ConversationModule {

    /**
     * The HNet client is looked up from this session on every send, not kept here.
     */
    private final HimSession context;

    public ConversationModule(HimSession context) {
        this.context = context;
    }

    public void listByCids(String[] cids, RpcCallback<List<UserConversationModel>> callback) {
        // The cast keeps the String array as one body part instead of spreading it over the
        // varargs.
        callList("/r/Conversation/listByCids", UserConversationModel.class, callback, (Object) cids);
    }

    public void listNewest(long cursor, int count, RpcCallback<List<UserConversationModel>> callback) {
        callList("/r/Conversation/listNewest", UserConversationModel.class, callback, cursor, count);
    }

    public void clearConversation(String cid, RpcCallback callback) {
        // Object.class makes decode return null without reading the body, so the callback only
        // learns that the call succeeded.
        call("/r/Conversation/clear", Object.class, callback, cid);
    }

    public void sendTyping(TypingModel model, RpcCallback callback) {
        call("/r/Conversation/updateTypingStatus", Object.class, callback, model);
    }

    public void sendMessage(SendMessageModel model, MessageReceiverScopeModel receivers, RpcCallback<SendResultModel> callback) {
        call("/r/Message/send", SendResultModel.class, callback, model, receivers);
    }

    public void fetchMessageByMid(String mid, RpcCallback<UserMessageModel> callback) {
        call("/r/Message/getByMid", UserMessageModel.class, callback, mid);
    }

    public void listUserMessages(RequestParams params, RpcCallback<ListUserMessageResultModel> callback) {
        // Body parts are positional, so reordering these four changes the request.
        call("/r/Message/listUserMessages", ListUserMessageResultModel.class, callback,
                params.key, params.timestamp, params.count, params.flag);
    }

    public void getSyncState(RpcCallback<SyncInfoModel> callback) {
        call("/r/Sync/getState", SyncInfoModel.class, callback);
    }

    public void setSyncState(SyncInfoModel syncInfo) {
        // With no callback, a successful reply is dropped and a failure is only logged.
        call("/r/Sync/setState", Object.class, null, syncInfo);
    }

    private <T> void call(String url, final Class<T> type, final RpcCallback<T> callback, Object... body) {
        send(url, body, callback, response -> decode(response, type));
    }

    private <T> void callList(String url, final Class<T> type, final RpcCallback<List<T>> callback, Object... body) {
        send(url, body, callback, response -> CodecFacade.decodeList(response.getProtocol(), bytes(response), type));
    }

    private static <T> T decode(HNetResponse response, Class<T> type) throws Exception {
        // A null body yields null for any type and never reaches the Base64 decoder.
        if (type == Object.class || response.body == null) {
            return null;
        }
        return CodecFacade.decodeObject(response.getProtocol(), bytes(response), type);
    }

    private static byte[] bytes(HNetResponse response) {
        // Base64.decode throws IllegalArgumentException on malformed input, which send catches and
        // reports as a decode failure.
        return Base64.decode(response.body, Base64.NO_WRAP);
    }

    private interface Decoder<T> {
        T decode(HNetResponse response) throws Exception;
    }

    private <T> void send(String url, Object[] body, final RpcCallback<T> callback, final Decoder<T> decoder) {
        HNetRequest request = new HNetRequest();
        // The config gives seconds and the request takes milliseconds, so 10 becomes 10000. The L
        // literal makes the product a long, so a large value cannot overflow int.
        request.timeout = ConfigManager2.getInstance().getTimeoutSeconds() * 1000L;
        request.setUrl(url);
        request.setEnabled(true);
        request.setCacheable(true);
        request.retryCount = 1;
        for (Object part : body) {
            request.addBody(part);
        }
        context.getHnetClient().send(request, new ResponseCallback() {
            @Override
            public void onSuccess(HNetResponse response) {
                if (callback == null) {
                    return;
                }
                // callback.onSuccess runs inside this try. Any exception, whether from decoding or
                // from the callback's own onSuccess, is logged and reported as onError with code
                // -1.
                try {
                    callback.onSuccess(new RpcResponse2<>(decoder.decode(response)));
                } catch (Exception e) {
                    LogFacade.error("HAIM.Rpc", url + " decode exception:" + e.getMessage());
                    callback.onError(new RpcResponse2(-1, "解析失败", "decode exception:" + e.getMessage()));
                }
            }

            @Override
            public void onFailure(HNetResponse response) {
                LogFacade.error("HAIM.Rpc", url + " fail:" + response);
                if (callback == null) {
                    return;
                }
                // The response status is used as the code unless a server error is present. In
                // that case its Code is parsed with the status as the default, and its reason and
                // developer message are passed along.
                int code = response.statusCode;
                String reason = null;
                String developerMessage = null;
                if (response.error != null) {
                    code = StringParser.parseIntOrDefault(response.error.Code, code);
                    reason = response.error.Reason;
                    developerMessage = response.error.DeveloperMessage;
                }
                callback.onError(new RpcResponse2(code, reason, developerMessage));
            }
        });
    }
}
