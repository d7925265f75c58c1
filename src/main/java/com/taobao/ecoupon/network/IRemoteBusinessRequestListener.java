package com.taobao.ecoupon.network;

import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 网络请求结果的回调.
 */
public interface IRemoteBusinessRequestListener {


    /**
     * 请求成功的回调.
     * @param request 请求实例
     * @param requestContext 请求的上下文
     * @param requestType 请求类型
     * @param resultObject 返回对象（已解析）
     */
    public void onSuccess(RemoteBusiness request, Object requestContext, int requestType,
                    Object resultObject);

    /**
     * 请求失败的回调.
     * @param request 请求实例
     * @param requestContext 请求的上下文
     * @param requestType 请求类型
     * @param mtopResponse 返回响应（原始响应）
     */
    public void onError(RemoteBusiness request, Object requestContext, int requestType,
                    MtopResponse mtopResponse);


}
