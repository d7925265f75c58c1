package com.briretec.client.config.provider;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

/**
 * mtop 域名provider
 *
 */
public interface IMtopProvider {

    /**
     * 环境域名
     * @param env
     * @return
     */
    public String getEnvDomain(int env);

    /**
     * 获取APi的服务地址
     * @param inData
     * @return
     */
    public String getCustomDomain(DianApiInData inData);

    /**
     * 获取API的自定义请求头
     * @param inData
     * @return
     */
    public Map<String, String> getCustomHeaders(DianApiInData inData);

}
