/*
 * Runs HTTP work on a shared pool of five threads and returns outcomes on the Android main thread.
 * JSON requests go through HttpRequestTask and form uploads through FormRequestTask. Those tasks
 * call deliverResult or deliverError, which wrap the callback in a Runnable posted to the main
 * looper's handler. All three callback interfaces share onError, so both request kinds report
 * failures the same way.
 */
package com.briretec.im.upload.uc;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UcHttpClient {

    /**
     * At most five requests run at once; any further requests queue until a pool thread is free.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Bound to the main looper, so posted deliveries run on the UI thread whichever worker
     * produced them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface SuccessCallback<T> extends ErrorCallback {
        void onSuccess(T responseResult);
    }

    public interface StringCallback extends ErrorCallback {
        void onResult(String results);
    }

    public interface ErrorCallback {
        void onError(int code, Exception e);
    }

    public static <T> void postJson(String url, Map<String, Object> body, Class<T> cls, SuccessCallback<T> callback) {
        postJsonWithMethod("POST", url, body, cls, callback);
    }

    /**
     * Returns immediately; the callback fires later on the main thread.
     */
    public static <T> void postJsonWithMethod(String method, String url, Map<String, Object> body, Class<T> cls, SuccessCallback<T> callback) {
        executor.execute(new HttpRequestTask(url, method, body, callback, cls));
    }

    public static void postForm(String url, Map<String, String> fields, String filePath, StringCallback callback) {
        executor.execute(new FormRequestTask(url, fields, filePath, callback));
    }

    static <T> void deliverResult(SuccessCallback<T> callback, T result) {
        mainHandler.post(new SuccessDeliveryTask(callback, result));
    }

    static void deliverError(ErrorCallback callback, int code, Exception e) {
        mainHandler.post(new ErrorDeliveryTask(callback, code, e));
    }

    /**
     * Reads in 1024-byte chunks until end of stream and decodes with the platform default charset.
     * Returns null on an I/O error and closes the input stream in every case.
     */
    static String readStream(InputStream inputStream) {
        String result;
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            result = new String(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
