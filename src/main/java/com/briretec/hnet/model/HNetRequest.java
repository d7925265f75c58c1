package com.briretec.hnet.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Http请求
 *
 */
public class HNetRequest {

    /**
     * 请求地址
     */
    private String url;

    /**
     * 自定义请求头
     */
    private Map<String, String> headers;

    /**
     * 请求内容，必须是可以用MessagePack编码
     */
    private List<Object> body;

    /**
     * client内部编号
     */
    private String mid;

    /**
     * 是否有效
     */
    private boolean enabled = true;

    /**
     * 请求超时时间，默认10000
     */
    public long timeout = 10000;

    /**
     * 重试次数
     */
    public int retryCount = 0;

    private boolean cacheable = false;

    /**
     * 添加自定义请求头，键或值为空时忽略
     */
    public void addHeader(String k, String v) {
        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
            return;
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(k, v);
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param bodyValue the value in message pack to add.
     */
    public void addBody(Object bodyValue) {
        if (body == null) {
            body = new JSONArray();
        }
        body.add(bodyValue);
    }

    /**
     * @return the body
     */
    public List<Object> getBody() {
        return body;
    }

    /**
     * @return the customHeaders
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * @param mid the mid to set
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * @return the mid
     */
    public String getMid() {
        return mid;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    @Override
    public String toString() {
        return "HNetRequest{" +
                "url='" + url + '\'' +
                ", customHeaders=" + headers +
                ", body=" + body +
                ", mid='" + mid + '}';
    }

}
