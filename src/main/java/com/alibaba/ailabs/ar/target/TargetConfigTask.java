/*
 * Runs one HTTP GET on the AsyncTask worker thread, reads the whole body, parses it as a JSON
 * object, and then reports to the callback on the main thread. A non-200 status, an I/O error or
 * unparsable JSON all yield null, which onPostExecute passes on with isCancelled false. A
 * cancelled task reports true with null instead.
 */
package com.alibaba.ailabs.ar.target;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the content config of one target (GET url, JSON body) and hands it to the callback.
 */
public class TargetConfigTask extends AsyncTask<String, Void, JSONObject> {
    private static final int TIMEOUT_MS = 10000;

    private final ITargetConfigCallback callback;
    private final String targetName;

    public TargetConfigTask(ITargetConfigCallback callback, String targetName) {
        this.callback = callback;
        this.targetName = targetName;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL passed to execute is used.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The whole body is buffered before decoding, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early null return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (callback != null) {
            callback.onResult(false, targetName, json);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(true, targetName, null);
        }
    }
}
