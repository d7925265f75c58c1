/*
 * Base for request helpers that build wrapped RemoteBusiness requests from DianApiInData,
 * optionally turn on wua, start them, and keep them so destroy can stop them all. Every
 * startRequest overload funnels into the six-argument version, which attaches the shared listener
 * and request context and then runs the request asynchronously. startSyncRequest blocks and
 * attaches no listener. Every request that is started goes into a concurrent queue, and only
 * destroy empties it. Set the listener before starting requests, because each request takes the
 * listener value it sees when it is built.
 */
package com.taobao.ecoupon.network.business;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.config.provider.ConfigHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.response.DdtResponseHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

/**
 * 点点请求类，如果需要在网络请求层生成请求或者处理请求返回，继承生成一个实现类.
 *
 */
public abstract class DianRemoteBusinessExt {
    /**
     * 请求的Context.
     */
    public Context mContext;
    /**
     * 监听器.
     */
    public IRemoteBusinessRequestListener mRequestListener;

    /**
     * Holds each request started through this object until destroy. Because it is a concurrent
     * queue, adding from one thread while another iterates does not throw
     * ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<RemoteBusiness> mRemoteBusiness = new ConcurrentLinkedQueue<RemoteBusiness>();

    /**
     * @param context 请求的context
     */
    public DianRemoteBusinessExt(Context context) {
        mContext = context;
    }

    /**
     * 当前请求的监听器.
     *
     * @param listener 监听器
     */
    public void setRemoteBusinessRequestListener(IRemoteBusinessRequestListener listener) {
        this.mRequestListener = listener;
    }

    /**
     * 销毁请求.
     */
    public void destroy() {
        // Each queued request is cancelled and unhooked from its listener before the queue is
        // cleared. Clearing mRequestListener afterwards means requests started later get a null
        // listener and deliver no callbacks.
        if (mRemoteBusiness != null && mRemoteBusiness.size() > 0) {
            for (RemoteBusiness value : mRemoteBusiness) {
                if (value != null) {
                    value.destroy();
                }
            }
            mRemoteBusiness.clear();
        }
        mRequestListener = null;
    }

    /**
     * 判断请求是否需要使用wua：请求自身指定，或配置中全部开启，或配置中对该接口开启.
     */
    public boolean isNeedUseWua(DianApiInData request) {
        boolean isNeedUseWua = false;
        // Three checks run in order and the first match wins: the request's own _useWua flag, then
        // "1" under all_use_wua in motp_wua_config, then "1" under a key equal to the API name.
        // Example: with _useWua false, all_use_wua "0" and the API-name key "1", the result is
        // true.
        if (request._useWua) {
            isNeedUseWua = true;
        } else if ("1".equals(ConfigHelper.getConfig("motp_wua_config",
                        "all_use_wua"))) {
            isNeedUseWua = true;
        } else if (!TextUtils.isEmpty(request.getAPI_NAME())) {
            if ("1".equals(ConfigHelper.getConfig("motp_wua_config",
                            request.getAPI_NAME()))) {
                isNeedUseWua = true;
            }
        }
        // The decision is logged only when tracking is enabled.
        if (GlobalConfig.enableTracking) {
            AHLog.Logi("mtopsdk.MtopBusiness", "isNeedUseWua=" + isNeedUseWua + " [apiName="
                            + request.getAPI_NAME() + "]");
        }
        return isNeedUseWua;
    }

    /**
     * 发起一个同步请求.
     *
     * @param protocolEnum 网络协议，主要有HTTP和HTTPS
     * @param methodEnum 网络请求方式，主要有GET和POST
     * @param request 请求的model实体
     * @return 返回的MtopResponse对象
     */
    public MtopResponse startSyncRequest(ProtocolEnum protocolEnum, MethodEnum methodEnum,
                    DianApiInData request) {
        // The sync path sets no listener and no request context, because the response is returned
        // directly to the caller.
        RemoteBusiness mRemoteBusinessInstance = RemoteBusiness.build(mContext, request, null)
                        .protocol(protocolEnum).reqMethod(methodEnum);
        if (isNeedUseWua(request)) {
            mRemoteBusinessInstance.useWua();
        }
        // It is tracked like an async request so that destroy covers it too.
        mRemoteBusiness.add(mRemoteBusinessInstance);
        return mRemoteBusinessInstance.syncRequest();
    }

    /**
     * 发起一个请求，使用默认的请求方式(HTTP/GET).
     *
     * @param request 请求的model实体
     * @param modelType 请求返回的model类型
     * @param requestType 请求类别，按需区分
     * @return 当前的请求实例
     */
    public RemoteBusiness startRequest(DianApiInData request, Class<?> modelType, int requestType) {
        // Defaults are HTTP, GET and no request context. A DdtResponseHelper built from modelType
        // parses the response.
        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, null, request, new DdtResponseHelper(
                        modelType), requestType);
    }

    /**
     * 发起一个请求，使用默认的请求方式(HTTP/GET).
     *
     * @param request 请求的model实体
     * @param modelType 请求返回的model类型
     * @param requestType 请求类别，按需区分
     * @param requestContext 请求的请求Context，回调的时候丢到回调方法
     * @return 当前的请求实例
     */
    public RemoteBusiness startRequest(DianApiInData request, Class<?> modelType, int requestType,
                    Object requestContext) {
        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, requestContext, request,
                        new DdtResponseHelper(modelType), requestType);
    }

    /**
     * 发起一个请求，使用默认的请求方式(HTTP/GET).
     *
     * @param mParser 请求返回解析类
     * @param request 请求的model实体
     * @param requestType 请求类别，按需区分
     * @return 当前的请求实例
     */
    public RemoteBusiness startRequest(DdtResponseHelper mParser, DianApiInData request,
                    int requestType) {
        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, null, request, mParser, requestType);
    }

    /**
     * 发起一个请求.
     *
     * @param protocolEnum 网络协议，主要有HTTP和HTTPS
     * @param methodEnum 网络请求方式，主要有GET和POST
     * @param requestContext 用于产品线传值给回调，用于回调的context判断
     * @param request 请求的model实体
     * @param responseParser 请求返回解析类
     * @param requestType 请求类别，按需区分
     * @return 当前的请求实例
     */
    public RemoteBusiness startRequest(ProtocolEnum protocolEnum, MethodEnum methodEnum,
                    Object requestContext, DianApiInData request, DdtResponseHelper responseParser,
                    int requestType) {
        // The listener is fixed here from the current mRequestListener, so changing it later does
        // not affect this request.
        RemoteBusiness mRemoteBusinessInstance = RemoteBusiness.build(mContext, request, null)
                        .reqMethod(methodEnum).protocol(protocolEnum)
                        .setRequestContext(requestContext)
                        .setRemoteBusinessRequestListener(mRequestListener);
        if (isNeedUseWua(request)) {
            mRemoteBusinessInstance.useWua();
        }
        // The request is added to the queue before it starts, so destroy can reach it as soon as
        // it is running.
        mRemoteBusiness.add(mRemoteBusinessInstance);
        // The parser is handed over at start time and kept by the wrapper for use in its success
        // callback.
        mRemoteBusinessInstance.asyncRequest(requestType, responseParser);
        return mRemoteBusinessInstance;
    }
}
