/*
 * Runnable that performs one blocking multipart POST on whatever thread runs it. It then hands
 * back either the response body or an error on the main looper through the callback, using the
 * shared UcHttpClient helpers to read the stream and deliver errors.
 */
package com.briretec.im.upload.uc;

import android.os.Handler;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 上传：先写各表单字段，再以 "file" 写入文件内容。
 * 只有 200 算成功，响应体原样交给 StringCallback；结果在主线程回调。
 */
final class FormRequestTask implements Runnable {

    final String url;
    final Map<String, String> fields;
    final String filePath;
    final UcHttpClient.StringCallback callback;

    FormRequestTask(String url, Map<String, String> fields, String filePath, UcHttpClient.StringCallback callback) {
        this.url = url;
        this.fields = fields;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // A random UUID without dashes makes it unlikely that the boundary occurs inside the
            // field values or the file bytes.
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            // Connecting gives up after 5 s and reading the response after 30 s; a timeout
            // surfaces as an exception below.
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (fields != null) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    out.writeBytes("--" + boundary + "\r\n");
                    // Field names go through writeBytes, which keeps only the low byte of each
                    // char, while values are encoded as UTF-8; a null value is sent as the text
                    // null.
                    out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n");
                    out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
                    out.writeBytes("\r\n");
                }
            }
            File file = new File(filePath);
            out.writeBytes("--" + boundary + "\r\n");
            // The file name is UTF-8 encoded here, unlike the other header lines.
            out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // The leading CRLF ends the file part, and the boundary with a trailing -- closes the
            // whole body.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            // The body must be complete and closed before getResponseCode, which sends the request
            // and waits for the reply.
            out.close();

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                final String result = UcHttpClient.readStream(conn.getInputStream());
                if (callback != null) {
                    // Posting through a main-looper Handler moves the callback off this worker
                    // thread.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
                }
            } else if (callback != null) {
                // Any status other than 200, including other 2xx codes, is reported as an error
                // carrying that code.
                UcHttpClient.deliverError(callback, responseCode, new Exception("请求数据失败：" + responseCode));
            }
        } catch (Exception e) {
            if (callback != null) {
                // Code 0 marks failures that have no HTTP status, such as a missing file, a
                // timeout or a refused connection.
                UcHttpClient.deliverError(callback, 0, e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
