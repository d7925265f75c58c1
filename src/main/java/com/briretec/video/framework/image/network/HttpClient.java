package com.briretec.video.framework.image.network;

/**
 * Runs one request and returns its response. Callers should close the response body when done.
 */
public interface HttpClient {
    /**
     * 实际的http执行方法接口
     *
     * @param request HTTP请求request
     * @return HTTP响应response
     */
    HttpResponse2 execute(HttpRequest2 request);
}
