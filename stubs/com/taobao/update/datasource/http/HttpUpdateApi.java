// Stand-in for the update SDK's HTTP client: GETs a url and returns the body (okhttp).
package com.taobao.update.datasource.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUpdateApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The body, or null when the request fails. */
    public String getResponse(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
