// Stand-in for the network library's RequestImpl: the plain Request.
package anetwork.channel.entity;

import anetwork.channel.Request;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestImpl implements Request {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private boolean cookieEnabled = true;
    private boolean followRedirects = true;
    private int connectTimeout;
    private int readTimeout;
    private int bizId;
    private String method = "GET";
    private int retryTime;

    public RequestImpl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setCookieEnabled(boolean enabled) {
        cookieEnabled = enabled;
    }

    @Override
    public boolean isCookieEnabled() {
        return cookieEnabled;
    }

    @Override
    public void setFollowRedirects(boolean follow) {
        followRedirects = follow;
    }

    @Override
    public boolean getFollowRedirects() {
        return followRedirects;
    }

    @Override
    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    @Override
    public int getRetryTime() {
        return retryTime;
    }

    public int getBizId() {
        return bizId;
    }
}
