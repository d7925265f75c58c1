/*
 * Base for classes that issue remote calls. Each request is built from a DianApiInData and tracked
 * in a concurrent queue, then either run synchronously or started asynchronously with a result
 * parser. Asynchronous requests get a ListenerWrapper, which removes and destroys the request
 * before passing the outcome on, so finished requests leave the queue by themselves. Before an
 * asynchronous start, InterceptorManager may take over the request when the network is flagged
 * ready. destroy() cancels whatever is still tracked and drops the shared listener.
 */
package com.taobao.ecoupon.network.callback;

import android.content.Context;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.parse.MtopResultParser;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public abstract class BaseRemoteBusiness2 {
    private static final String TAG = "com.taobao.ecoupon.network.business.DianRemoteBusinessExt";

    protected Context mContext;
    protected String mInstanceId;
    protected RequestListener mRequestListener;

    /**
     * Only ListenerWrapper callbacks and destroy() remove entries from this queue.
     */
    private ConcurrentLinkedQueue<RemoteRequest> mRemoteBusiness = new ConcurrentLinkedQueue<RemoteRequest>();

    public BaseRemoteBusiness2(Context context) {
        mContext = context;
    }

    public void setInstanceId(String instanceId) {
        this.mInstanceId = instanceId;
    }

    public void setRemoteBusinessRequestListener(RequestListener requestListener) {
        this.mRequestListener = requestListener;
    }

    /**
     * Destroys each non-null tracked request and clears the queue. Because mRequestListener
     * becomes null, requests started later have no listener unless a new one is set.
     */
    public void destroy() {
        if (mRemoteBusiness != null && mRemoteBusiness.size() > 0) {
            Iterator<RemoteRequest> iter = mRemoteBusiness.iterator();
            while (iter.hasNext()) {
                RemoteRequest remoteBusinessExt = iter.next();
                if (remoteBusinessExt == null) {
                    continue;
                }
                remoteBusinessExt.destroy();
            }
            mRemoteBusiness.clear();
        }
        mRequestListener = null;
    }

    protected boolean isNeedUseWua(DianApiInData inData) {
        return inData._useWua;
    }

    protected MtopResponse startSyncRequest(ProtocolEnum protocolEnum, MethodEnum methodEnum, DianApiInData pojo) {
        // No listener is attached, so the response is returned directly and the request stays
        // queued until destroy().
        RemoteRequest request = RemoteRequest.create(mContext, pojo, null, mInstanceId).setProtocol(protocolEnum).setMethod(methodEnum);
        if (isNeedUseWua(pojo)) {
            request.useWua();
        }
        mRemoteBusiness.add(request);
        return request.executeSync();
    }

    /**
     * Shorthand for an HTTP GET with no tag that parses the data into clazz.
     */
    protected RemoteRequest startRequest(DianApiInData pojo, Class<?> clazz, int seq) {
        MtopResultParser parser = new MtopResultParser(clazz);

        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, null, pojo, parser, seq);
    }

    protected RemoteRequest startRequest(DianApiInData pojo, Class<?> clazz, int seq, Object tag) {
        MtopResultParser parser = new MtopResultParser(clazz);

        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, tag, pojo, parser, seq);
    }

    protected RemoteRequest startRequest(MtopResultParser parser, DianApiInData pojo, int seq) {
        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, null, pojo, parser, seq);
    }

    protected RemoteRequest startRequest(ProtocolEnum protocolEnum, MethodEnum methodEnum, Object tag,
            DianApiInData pojo, MtopResultParser parser, int seq, RequestListener listener) {
        RemoteRequest request = RemoteRequest.create(mContext, pojo, null, mInstanceId)
                .setMethod(methodEnum).setProtocol(protocolEnum).setTag(tag);

        // The listener is fixed when the request starts, so changing mRequestListener later does
        // not affect requests already running.
        RequestListener requestListener = listener == null ? mRequestListener : listener;
        ListenerWrapper wrapper = new ListenerWrapper(request, requestListener);
        // The wrapper is attached before the interceptor sees the request, so any completion that
        // goes through it still removes the request from the queue.
        request.setListener(wrapper);
        if (isNeedUseWua(pojo)) {
            request.useWua();
        }
        mRemoteBusiness.add(request);
        // When the interceptor returns true, the request is returned without startAsync, so its
        // parser stays unset and it stays queued until a callback or destroy() removes it.
        if (GlobalConfig.networkReady &&
                InterceptorManager.getInstance().intercept(request, pojo, parser, seq)) {
            return request;
        }
        request.startAsync(seq, parser);
        return request;
    }

    protected RemoteRequest startRequest(ProtocolEnum protocolEnum, MethodEnum methodEnum, Object tag,
            DianApiInData pojo, MtopResultParser parser, int seq) {
        return startRequest(protocolEnum, methodEnum, tag, pojo, parser, seq, null);
    }


    private class ListenerWrapper implements RequestListener {

        private RequestListener nextListener;
        private RemoteRequest remoteRequest;

        public ListenerWrapper(RemoteRequest remoteRequest, RequestListener listener) {
            this.remoteRequest = remoteRequest;
            this.nextListener = listener;
        }

        /**
         * Removes and destroys the tracked request first, then forwards the call. The callback's
         * remoteRequest parameter is passed on because the field has just been set to null.
         */
        @Override
        public void onError(RemoteRequest remoteRequest, Object tag, int seq, MtopResponse response) {
            mRemoteBusiness.remove(this.remoteRequest);
            this.remoteRequest.destroy();
            this.remoteRequest = null;

            if (null != nextListener) {
                nextListener.onError(remoteRequest, tag, seq, response);
            }
        }

        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object tag, int seq, Object data) {
            mRemoteBusiness.remove(this.remoteRequest);
            this.remoteRequest.destroy();
            this.remoteRequest = null;

            if (null != nextListener) {
                nextListener.onSuccess(remoteRequest, tag, seq, data);
            }
        }
    }
}
