/*
 * Sends the request described by a TMCacheItem and wraps the reply in a TMCacheNetResponse holding
 * a UTF-8 string and a success flag. send branches on item.type: "mtop" and "ya" go through
 * TMCacheMtopRequest and TMCacheYaRequest, while "external" is fetched over HttpURLConnection by
 * handleExternalTypeNetRequest. Any other type, a null or unsuccessful mtop or ya reply, or an
 * external item without a url leaves success false and result null.
 */
package com.tmall.wireless.cache.data;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.cache.api.TMACacheUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TMCacheNetRequest {

    public static transient IpChange $ipChange;
    public TMCacheItem item;

    public TMCacheNetRequest(TMCacheItem i){
        item = i;
    }

    /**
     * The type match ignores case, so "MTOP" also takes the mtop path; the checked exception is
     * declared for the UTF-8 String decode.
     */
    public TMCacheNetResponse send() throws UnsupportedEncodingException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TMCacheNetResponse) ipChange.ipc$dispatch("send.()Lcom/tmall/wireless/cache/data/TMCacheNetResponse;", new Object[]{this});
        } else {
            TMCacheNetResponse tmCacheNetResponse = new TMCacheNetResponse();
            if ("mtop".equalsIgnoreCase(item.type)) {
                TMCacheMtopResponse tmCacheMtopResponse = new TMCacheMtopRequest(item).sendRequest_2();
                // Only a non-null reply that reports success is decoded; sendRequest_2 returns
                // null whenever it refuses to send.
                if (tmCacheMtopResponse != null && tmCacheMtopResponse.isSuccess()) {
                    tmCacheNetResponse.result = new String(tmCacheMtopResponse.data, "utf-8");
                    tmCacheNetResponse.success = true;
                }
            } else if ("ya".equalsIgnoreCase(item.type)) {
                TMCacheYaResponse tmCacheYaResponse = new TMCacheYaRequest(item).sendRequest_2();
                if (tmCacheYaResponse != null && tmCacheYaResponse.isSuccess()) {
                    tmCacheNetResponse.result = new String(tmCacheYaResponse.data, "utf-8");
                    tmCacheNetResponse.success = true;
                }
            } else if ("external".equalsIgnoreCase(item.type)) {
                // Success is set as soon as a url exists, without looking at the HTTP status.
                if (item.url != null) {
                    tmCacheNetResponse.result = new String(handleExternalTypeNetRequest(this.item), "utf-8");
                    tmCacheNetResponse.success = true;
                }
            }

            // Logs the key and result only when DEBUG is on; result may be null here.
            if (TMACacheUtil.DEBUG) {
                Log.w("tma_cache", "["+item.key+"] net response =>" + tmCacheNetResponse.result);
            }

            return tmCacheNetResponse;
        }
    }

    /**
     * Reads the whole body at item.url into memory in 2048-byte chunks until read returns -1. It
     * returns those bytes, or null after printing the stack trace if opening or reading throws.
     * Both streams are closed in finally, and close errors are ignored.
     */
    private byte[] handleExternalTypeNetRequest(TMCacheItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("handleExternalTypeNetRequest.(Lcom/tmall/wireless/cache/data/TMCacheItem;)[B", new Object[]{this, item});
        } else {
            InputStream in = null;
            ByteArrayOutputStream outStream = null;
            try {
                URL url = new URL(item.url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, to 5 seconds; reads keep the connection's
                // default.
                urlConnection.setConnectTimeout(5000);
                in = urlConnection.getInputStream();

                byte[] buffer = null;
                outStream = new ByteArrayOutputStream();
                byte[] data = new byte[2048];
                int count = -1;
                while ((count = in.read(data, 0, 2048)) != -1)
                    outStream.write(data, 0, count);
                // For example, a 5000-byte body takes reads of 2048, 2048 and 904 bytes before -1
                // ends the loop.
                buffer = outStream.toByteArray();
                return buffer;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ioe) {
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException ioe) {
                    }
                }
            }

            return null;
        }
    }
}
