/*
 * Performs one JSON HTTP request on a worker thread and hands the outcome to the callback through
 * UcHttpClient, which posts it to the main thread. A 200 response is read in full and parsed into
 * responseType. Other status codes are reported as errors with that code, and any thrown exception
 * is reported with code 0.
 */
package com.briretec.im.upload.uc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.upload.uc.UcHttpClient.SuccessCallback;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpRequestTask implements Runnable {

    final String url;
    final String method;
    final Map body;
    final SuccessCallback callback;
    final Class responseType;

    HttpRequestTask(String url, String method, Map body, SuccessCallback callback, Class responseType) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public void run() {
        OutputStreamWriter streamWriter = null;
        URL usedUrl = null;
        HttpURLConnection conn = null;
        try {
            usedUrl = new URL(url);
            conn = (HttpURLConnection) usedUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(method);
            // Connect and read timeouts are 5000 ms each; a timeout throws and is reported with
            // code 0.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);

            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();

            // A null body, as when buildFileParams finds no regular file, sends the request with
            // no payload.
            if (body != null) {
                JSONObject object = new JSONObject(body);
                streamWriter = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                streamWriter.write(object.toString());
                streamWriter.flush();
            }

            int responseCode = conn.getResponseCode();

            if (responseCode == 200) {
                String result = UcHttpClient.readStream(conn.getInputStream());
                // If readStream returns null after an I/O error, no callback fires for this
                // request.
                if (result != null && callback != null) {
                    UcHttpClient.deliverResult(callback, JSON.parseObject(result, responseType));
                }
            } else if (callback != null) {
                UcHttpClient.deliverError(callback, responseCode, new Exception("请求数据失败：" + responseCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                UcHttpClient.deliverError(callback, 0, e);
            }
        } finally {
            // Disconnect runs on every path, so the connection is released even after a failure.
            if (conn != null) {
                conn.disconnect();
            }

            if (streamWriter != null) {
                try {
                    streamWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
