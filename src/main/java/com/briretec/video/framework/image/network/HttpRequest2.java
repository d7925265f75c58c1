/*
 * Mutable holder of one HTTP request: public fields with getters, and setters only for method and
 * url. Method starts as GET and headers as an empty map that getHeaders returns itself; url,
 * content type and body start null.
 */
package com.briretec.video.framework.image.network;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request as an HttpClient executes it: method, url, headers and an optional body.
 */
public class HttpRequest2 {
    public String method = "GET";
    public String url;
    public String contentType;
    public byte[] body;
    public Map<String, String> headers = new HashMap<>();

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
