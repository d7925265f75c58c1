/*
 * Image network loader that turns each image URL into one request sent asynchronously through a
 * DegradableNetwork client. Each request gets the timeouts stored by connectTimeout and
 * readTimeout, a fixed picture referer header, an optional business id from the extras map, and
 * optional Authorization and Date headers taken from the URL's own query. The timeout setters must
 * run before load for their values to be used, because load reads the fields each time it builds a
 * request.
 */
package com.tmall.wireless.ui.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import anetwork.channel.c.l;
import anetwork.channel.c_2;
import anetwork.channel.degrade.DegradableNetwork;

import com.taobao.phenix.compat.mtop.e;
import com.taobao.phenix.loader.network.b_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * network by degrade client
 */
public class JKMtopHttpLoader implements b_2 {
    public static final String MTOP_PREFIX = "JKMtopHttpLoader";
    private final c_2 mHttpClient;
    /**
     * Both timeouts stay 0 until their setters are called, and a later change affects only
     * requests built after it.
     */
    private int mConnectTimeout;
    private int mReadTimeout;

    public JKMtopHttpLoader(Context context) {
        mHttpClient = new DegradableNetwork(context);
    }

    @Override
    public void connectTimeout(int timeout) {
        mConnectTimeout = timeout;
    }

    @Override
    public void readTimeout(int timeout) {
        mReadTimeout = timeout;
    }

    @Override
    public Future<?> load(String imageUrl, Map<String, String> extras, a_2 listener) {
        com.taobao.phenix.e.c_2.a("Network", imageUrl, "%s async download image", MTOP_PREFIX);
        l httpRequest = new l(imageUrl);
        httpRequest.setCookieEnabled(false);
        httpRequest.setFollowRedirects(true);
        httpRequest.setConnectTimeout(mConnectTimeout);
        httpRequest.setReadTimeout(mReadTimeout);
        httpRequest.addHeader("f-refer", "picture");
        if (extras != null) {
            // A missing key or a null extras map leaves the business id unset.
            String bizCode = extras.get("bundle_biz_code");
            if (bizCode != null) {
                // A numeric code such as "12" becomes 12, while a value like "abc" is only logged
                // and the request still goes out without a business id.
                try {
                    httpRequest.setBizId(Integer.parseInt(bizCode));
                } catch (NumberFormatException numberFormatException) {
                    com.taobao.phenix.e.c_2.a("Network", imageUrl, "%s get biz code from extras error=%s", MTOP_PREFIX, numberFormatException);
                }
            }
        }

        String authorization = "";
        String date = "";
        Uri uri = Uri.parse(imageUrl);
        // Uri.getQueryParameter can throw on URIs that are not hierarchical, so the lookups are
        // wrapped, and a failure just leaves the auth headers off.
        try {
            authorization = uri.getQueryParameter("HealthAuth");
            date = uri.getQueryParameter("HealthDate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two headers are added only as a pair: a URL carrying HealthAuth but no HealthDate
        // gets neither header.
        if(!TextUtils.isEmpty(authorization) && !TextUtils.isEmpty(date)){
            httpRequest.addHeader("Authorization",authorization);
            httpRequest.addHeader("Date", date);
        }

        // The Future returned by asyncSend goes straight back to the caller, and the listener is
        // handed to the callback object in the last argument.
        return mHttpClient.asyncSend(httpRequest, null, (Handler) null, new e(listener, new HashMap<String, String>()));
    }

}
