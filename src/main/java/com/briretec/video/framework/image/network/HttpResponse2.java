/*
 * Mutable holder for one HTTP response: status, reason, content type and length, headers, and a
 * body stream. The fields are public and also have setters. isSuccess classifies the status code,
 * and close releases the body.
 */
package com.briretec.video.framework.image.network;

import com.briretec.video.framework.util.IoUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class HttpResponse2 {
    public int statusCode;
    public String reason;
    public String contentType;
    public long contentLength;
    /**
     * addHeader with a repeated name keeps only the last value.
     */
    public HashMap<String, String> headers = new HashMap<>();
    public InputStream body;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public InputStream getBody() {
        return body;
    }

    public void setBody(InputStream body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * 判断网络请求是否成功. 状态码为2xx表示成功
     */
    public boolean isSuccess() {
        // Only 200 through 299 count as success, e.g. 204 is true and 304 is false.
        return statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    /**
     * 关闭body流
     */
    public void close() {
        // Closes the body stream, so the body must be read before calling this.
        IoUtils.close(body);
    }
}
