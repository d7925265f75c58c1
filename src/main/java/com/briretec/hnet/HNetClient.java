/*
 * Sends requests and receives responses and pushes over one ConnectionManager. send stamps each
 * request with a new mid and device headers, stores a Request2 context in pendingRequests and
 * posts a timeout check on a main-looper Handler, then encodes and sends the body through
 * ThreadPools.dispatch. Incoming messages go through ThreadPools.submitCallback: a message with a
 * status code completes the pending request with the same mid, and one with a URL goes to the push
 * listener. Timeout checks resend requests that have retries left and fail the rest.
 */
package com.briretec.hnet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.hnet.connection.ConnectionListener;
import com.briretec.hnet.connection.MessageReceiver;
import com.briretec.hnet.connection.ReceiveMsg;
import com.briretec.hnet.model.HNetError;
import com.briretec.hnet.model.HNetRequest;
import com.briretec.hnet.model.HNetResponse;
import com.briretec.hnet.model.HNetSyncMsg;
import com.briretec.hnet.model.JsonMessageCodec;
import com.briretec.hnet.model.MessageCodec;
import com.briretec.hnet.model.ResponseHead;
import com.briretec.hnet.a.Request2;
import com.briretec.hnet.a.RequestFilter;
import com.briretec.hnet.b.Callback;
import com.briretec.hnet.b.HNetLog;
import com.briretec.hnet.b.HNetUtils;
import com.briretec.hnet.b.ThreadPools;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HNetClient {

    private final String tag;

    private final MessageCodec codec;
    private final MessageReceiver receiveListener = msg -> onMessageReceived(msg);
    private final ClientConfig config;
    private ConnectionListener connectionListener;
    private PushListener pushListener;

    /**
     * Requests awaiting a response, keyed by mid; it is read and changed by the timeout handler,
     * dispatched send tasks and receive callbacks.
     */
    private final Map<String, Request2> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Each filter is given the context just before its request body is encoded.
     */
    private final List<RequestFilter> requestListeners = new ArrayList<>();

    private final Handler handler;
    /**
     * Every send posts this message after that request's timeout, and each delivery scans all
     * pending requests, not only the one that posted it.
     */
    private final int timeoutWhat = 0x1771;
    private Handler.Callback messageCallback = msg -> checkTimeouts(msg);

    private void onMessageReceived(ReceiveMsg msg) {
        ThreadPools.submitCallback(() -> dispatchReceived(msg));
    }

    private void dispatchReceived(ReceiveMsg msg) {
        handleReceived(msg);
    }

    private boolean checkTimeouts(Message msg) {
        if (msg.what == timeoutWhat) {
            try {
                long currentMsec = SystemClock.elapsedRealtime();
                // Mids are collected first so that retryRequest and remove, which both change
                // pendingRequests, run after the scan and not inside it.
                List<String> timeout = new ArrayList<>();
                List<String> retries = new ArrayList<>();
                for (Request2 reqContext : pendingRequests.values()) {
                    // A request is due once elapsed time reaches its timeout; e.g. started at
                    // 10000 ms with timeout 5000, it is due at any check at 15000 ms or later.
                    // Marking it -2 makes a later send task skip it.
                    if (currentMsec - reqContext.startTime >= reqContext.filter.timeout) {
                        reqContext.status = -2;
                        // Requests with retries left are resent under a new mid; the others are
                        // removed and failed with code 20003.
                        if (reqContext.filter.retryCount > 0) {
                            retries.add(reqContext.filter.getMid());
                        } else {
                            timeout.add(reqContext.filter.getMid());
                        }
                    }
                }
                for (String mid : retries) {
                    retryRequest(mid);
                }
                for (String mid : timeout) {
                    Request2 reqContext = pendingRequests.remove(mid);
                    if (reqContext != null) {
                        failRequest(reqContext, "请求超时", "request timeout");
                    }
                }

                return true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    private ConnectionManager connectionManager;

    public HNetClient(String tag, ClientConfig config) {
        this.tag = tag;
        this.config = config;
        codec = new JsonMessageCodec();
        handler = new Handler(Looper.getMainLooper(), messageCallback);
        ensureConnectionManager();
    }

    /**
     * Builds the manager only when none exists and wires this client's receiver and current
     * connection listener into it, so connect after disconnect starts a fresh manager.
     */
    private void ensureConnectionManager() {
        if (connectionManager == null) {
            connectionManager = new ConnectionManager(tag, config);
            connectionManager.getConnection().setReceiver(receiveListener);
            connectionManager.setListener(connectionListener);
        }
    }

    /**
     * HNet生命周期方法: 建立连接.
     */
    public void connect() {
        ensureConnectionManager();
        connectionManager.connectAsync();
    }

    /**
     * HNet生命周期方法: 断开连接.
     */
    public void disconnect() {
        // The field is read once so the null check and close act on the same manager.
        ConnectionManager manager = connectionManager;
        if (manager != null) {
            manager.close();
            connectionManager = null;
        }
    }

    /**
     * HNet监听器: 设置连接监听器.
     */
    public void setConnectionListener(ConnectionListener connectionListener) {
        // Kept in the field so that a manager created later by connect gets this listener too.
        this.connectionListener = connectionListener;
        ConnectionManager manager = connectionManager;
        if (manager != null) {
            manager.setListener(this.connectionListener);
        }
    }

    /**
     * HNet监听器: 设置PUSH监听器.
     */
    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * HNet监听器: 添加请求监听器.
     */
    public void addRequestListener(RequestFilter listener) {
        requestListeners.add(listener);
    }

    private void notifyRequestListeners(Request2 reqContext) {
        for (RequestFilter listener : requestListeners) {
            listener.accept(reqContext);
        }
    }

    private Request2 createContext(HNetRequest request, ResponseCallback callback) {
        Request2 reqContext = new Request2();
        reqContext.filter = request;
        reqContext.listener = callback;
        reqContext.startTime = SystemClock.elapsedRealtime();
        return reqContext;
    }

    /**
     * Removes the old context, decrements retryCount on the same request object and sends it
     * again, which gives it a new mid and a new context with a fresh start time; e.g. retryCount 2
     * sends once more with 1 left. The callback moves to the new context and is then cleared on
     * the old one.
     */
    private void retryRequest(String mid) {
        Request2 reqContext = pendingRequests.remove(mid);
        if (reqContext == null) {
            return;
        }
        HNetRequest request = reqContext.filter;
        request.retryCount--;
        LogFacade.warn("HNet.instance", "request:[" + tag + "] [mid:" + request.getMid() + "] retryNo=" + request.retryCount);
        HNetLog.log(tag, "retry", request.getMid());
        send(request, reqContext.listener);
        reqContext.listener = null;
    }

    public void send(HNetRequest request, final ResponseCallback callback) {
        // Every call makes a new mid, including a resend, so a late reply to the old mid finds no
        // pending request.
        final String mid = HNetUtils.newRequestId();
        request.setMid(mid);
        request.addHeader("did", config.deviceId);
        request.addHeader("ua", config.userAgent);

        Request2 reqContext = createContext(request, callback);
        pendingRequests.put(mid, reqContext);

        LogFacade.warn("HNet.instance", "request:[" + tag + "] [mid:" + mid + "] " + request);
        HNetLog.log(tag, "send", mid, request);
        // Each send queues its own timeout message after request.timeout ms.
        handler.sendEmptyMessageDelayed(timeoutWhat, request.timeout);
        // The key passed back to sendPreparedBody is what looks up the pending context.
        ThreadPools.dispatch((Callback<String>) key -> sendPreparedBody(mid, key), mid, request.isCacheable());
    }

    private void sendPreparedBody(String mid, String key) {
        // Only a context still pending with status 0 is sent; one that was removed, timed out (-2)
        // or cancelled (-1) is skipped.
        Request2 reqContext = pendingRequests.get(key);
        if (reqContext == null) {
            LogFacade.warn("HNet.instance", "request:[" + tag + "] [mid:" + mid + "] skipped: reqContext=null");
            return;
        }
        if (reqContext.status != 0) {
            LogFacade.warn("HNet.instance", "request:[" + tag + "] [mid:" + mid + "] skipped: status=" + reqContext.describeStatus());
            return;
        }
        // Status 1 is set before filters run, so a second task for the same key would be skipped.
        reqContext.status = 1;
        notifyRequestListeners(reqContext);

        boolean ret = false;
        String body = null;
        // If encoding fails, the request fails with code 20003 and is dropped from
        // pendingRequests.
        try {
            body = codec.encodeRequest(reqContext.filter);
        } catch (Exception e) {
            e.printStackTrace();
            failRequest(reqContext, "系统内部错误", "parseSend exception:" + e.getMessage());
            pendingRequests.remove(key);
            return;
        }

        // handleReceived subtracts endTime, taken after encoding, from the message timestamp to
        // get response.timestamp, and subtracts startTime to get response.elapsed.
        reqContext.endTime = SystemClock.elapsedRealtime();

        ConnectionManager manager = connectionManager;
        if (manager != null) {
            // The send result is only logged; a false result leaves the request pending until its
            // timeout check handles it.
            ret = manager.getConnection().send(body);
        } else {
            failRequest(reqContext, "系统内部错误", "connect not init");
            pendingRequests.remove(key);
        }
        LogFacade.warn("HNet.instance", "sendBody:[" + tag + "] [mid:" + mid + "] " + ret + " " + body);
    }

    /**
     * Acknowledgements are encoded and sent through ThreadPools.dispatch with no pending entry and
     * no timeout; without a manager the ack is dropped.
     */
    public void sendAck(ResponseHead response) {
        LogFacade.warn("HNet.instance", "ack:[" + tag + "] [mid:" + response.mid + "] " + response.statusCode);
        ThreadPools.dispatch(v -> sendAckBody(response, v), null, false);
    }

    private void sendAckBody(ResponseHead response, Object obj) {
        String body = codec.encodeResponse(response);
        LogFacade.warn("HNet.instance", "sendBody:[" + tag + "] [mid:" + response.mid + "] send:" + body);
        ConnectionManager manager = connectionManager;
        if (manager != null) {
            manager.getConnection().send(body);
        }
    }

    private void handleReceived(ReceiveMsg msg) {
        // A non-empty StatusCode means a response, otherwise a non-empty URL means a push;
        // anything else is logged as illegal data.
        if (!TextUtils.isEmpty(msg.StatusCode)) {
            HNetResponse response = codec.decodeResponse(msg);
            LogFacade.warn("HNet.instance", "response:[" + tag + "] " + response);

            if (!TextUtils.isEmpty(response.mid)) {
                // check and remove requestContext
                Request2 reqContext = pendingRequests.remove(response.mid);
                // Because the context is removed by mid, a second response with the same mid is
                // logged as request not exist.
                if (reqContext != null) {
                    response.timestamp = msg.timestamp - reqContext.endTime;
                    response.elapsed = msg.timestamp - reqContext.startTime;
                    HNetLog.logResponse(tag, response);
                    if (reqContext.status == -2) {
                        LogFacade.error("HNet.instance", "response:[" + tag + "] [t:" + response.timestamp + "] [mid:" + response.mid + "] timeout");
                        HNetLog.log(tag, "onResponse", response.mid, "timeout", null);
                        return;
                    }
                    // The callback runs here, inside the ThreadPools.submitCallback task, and is
                    // cleared afterwards so this context does not call it again.
                    if (reqContext.listener != null) {
                        reqContext.response = response;
                        if (response.isSuccess()) {
                            reqContext.listener.onSuccess(response);
                        } else {
                            reqContext.listener.onFailure(response);
                        }
                        reqContext.listener = null;
                    } else {
                        LogFacade.error("HNet.instance", "response:[" + tag + "] [mid:" + response.mid + "] [t=" + response.timestamp + "] request callback null");
                        HNetLog.log(tag, "onResponse", response.mid, "callbackNotExist", null);
                    }
                } else {
                    LogFacade.error("HNet.instance", "response:[" + tag + "] [mid:" + response.mid + "] request not exist");
                    HNetLog.log(tag, "onResponse", response.mid, "reqContextNotExist", null);
                }

            }

        } else if (!TextUtils.isEmpty(msg.URL)) {
            // A push is decoded only when a push listener is set; otherwise it is dropped without
            // logging.
            if (pushListener != null) {
                HNetSyncMsg syncMsg = codec.decodeSyncMsg(msg);
                LogFacade.warn("HNet.instance", "onPush:[" + tag + "] " + syncMsg);
                HNetLog.log(tag, "onPush", syncMsg.mid);
                pushListener.onReceived(syncMsg);
            }
        } else {
            LogFacade.error("HNet.instance", "onPush:[" + tag + "] error:" + msg);
            HNetLog.log(tag, "onPush", "", "illegalData", JSON.toJSONString(msg));

        }
    }

    /**
     * Builds a failure response with code 20003 and an HNetError carrying both texts, delivers it
     * through ThreadPools.submitCallback, and clears the listener inside that task after calling
     * it.
     */
    private void failRequest(Request2 reqContext, String errorTitle, String errorBody) {
        HNetLog.log(tag, "callbackError", reqContext.filter.getMid(), errorTitle + " " + errorBody);
        if (reqContext.listener != null) {
            ThreadPools.submitCallback(() -> {
                reqContext.listener.onFailure(new HNetResponse(reqContext.filter.getMid(), reqContext.filter.getUrl(), 20003, new HNetError("20003", errorTitle, errorBody)));
                reqContext.listener = null;
            });
        }
    }

    private void cancelAllRequests() {
        // Each context is marked -1 so that a queued send task skips it; those with a callback are
        // failed, then the map is emptied.
        for (Request2 reqContext : pendingRequests.values()) {
            reqContext.status = -1;
            if (reqContext.listener != null) {
                failRequest(reqContext, "操作已取消", "req canceled");
            }
        }
        pendingRequests.clear();
    }

    public void close() {
        // With the push listener cleared, pushes that still arrive are dropped; pending requests
        // are cancelled before the connection is closed.
        pushListener = null;
        cancelAllRequests();
        requestListeners.clear();
        disconnect();
    }

}
