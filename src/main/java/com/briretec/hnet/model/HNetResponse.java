/*
 * Result of one request as decoded from a received frame: status code, request mid, raw body, an
 * optional error, headers and timing. Success means exactly status 200; protocol starts as "j" and
 * JsonMessageCodec overwrites it with its own data type.
 */
package com.briretec.hnet.model;

import java.util.List;
import java.util.Map;

/**
 * Http响应
 *
 *
 */
public class HNetResponse {
    /**
     * http status code
     */
    public int statusCode;

    /**
     * client内部请求的编号
     */
    public String mid;

    /**
     * http response body
     */
    public String body;

    public String getProtocol() {
        return protocol;
    }

    /**
     * http error
     */
    public HNetError error;

    public Map<String, List<String>> headers;//绑定此次请求的headers

    public long timestamp;//绑定此次请求的时间

    public long elapsed;// 耗时

    //服务器session
    private String sessionId;

    protected String protocol = "j";

    public HNetResponse() {

    }

    /**
     * Sets only mid, sessionId, statusCode and error; body, headers and timing stay at their
     * defaults.
     */
    public HNetResponse(String mid, String sessionId, int statusCode, HNetError error) {
        this.mid = mid;
        this.sessionId = sessionId;
        this.statusCode = statusCode;
        this.error = error;
    }

    /**
     * Only 200 counts, so other 2xx statuses are failures too, and JsonMessageCodec attaches an
     * error to each of them.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "[mid:" + mid + "] [t:" + timestamp + "] HNetResponse{" +
                "statusCode=" + statusCode +
                "error=" + error +
                '}';
    }
}
