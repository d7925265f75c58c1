package com.briretec.client.service.spi;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

/**
 * 数据服务
 *
 */
public interface ApiDataProvider {

    /**
     * 数据请求
     *
     * @param dianApiInData     请求参数
     * @return 请求返回
     */
    String requestData(DianApiInData dianApiInData);

    /**
     * 构造吐出参数
     *
     * @param dianApiInData     API 参数
     * @return 吐出参数
     */
    Map<String, String> buildParams(DianApiInData dianApiInData);

    /**
     * 根据APIID 获取对应的API URL
     *
     * @param APIID     APIID
     * @return 对应的URL
     */
    String getString(int APIID);
}
