/*
 * Takes selected web resource requests out of the web view. interceptRequest classifies the
 * request URL with TMClassifier, and only the order confirm category (2) is opened through
 * Util.openSelvodor. The single instance is created when getInstance first loads the holder class.
 */
package com.taobao.selvodor.utils;

import android.content.Context;

import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.uc.webview.export.WebResourceRequest;

public class TMUrlInterceptor {

    public static final String TAG = "TMUrlInterceptor";

    private static final class SingletonHolder {
        public final static TMUrlInterceptor INSTANCE = new TMUrlInterceptor();
    }

    public static TMUrlInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TMUrlInterceptor() {

    }

    public boolean interceptRequest(Context context, WebResourceRequest resourceRequest) {
        TMClassifier classifier = TMClassifier.getInstance();
        // The WebResourceRequest's Uri is turned into a String so it can be classified the same
        // way page URLs are.
        int index = classifier.classify(resourceRequest.getUrl().toString());
        return interceptRequest(index, context, resourceRequest);
    }

    /**
     * Only category 2 is intercepted. That request is handed to Util.openSelvodor and true is
     * returned. Every other category returns false, so the web view loads it itself.
     */
    private boolean interceptRequest(int index, Context context, WebResourceRequest resourceRequest) {
        // The starting value is always overwritten by the switch, so the result depends only on
        // the category.
        boolean intercepted = true;
        switch (index) {
            // order confirm page
            case 2:
                intercepted = true;
                TaoLog.Logd(TAG, "SELVODOR_ORDER_CONFIRM resourceRequest:" + resourceRequest.toString());
                Util.openSelvodor(context, resourceRequest.getUrl().toString(), false);
                break;
            default:
                intercepted = false;
                break;
        }
        return intercepted;
    }


    /**
     * Appends paraAttached after a separator unless its text already occurs in the builder.
     * Example: "p?a=1" becomes "p?a=1&" followed by paraAttached.
     */
    private void appendParameter(StringBuilder builder, String paraAttached) {
        Integer index = builder.indexOf(paraAttached);
        // check if contains
        if (index < 0) {
            appendConnectChar(builder);
            builder.append(paraAttached);
        }
    }

    private void appendQuestionMark(StringBuilder builder) {
        int queueIndex = builder.indexOf("?");
        if (queueIndex < 0) {
            builder.append("?");
        }
    }

    /**
     * Expects a non-empty builder, since it reads the last character. No '&' is added directly
     * after '?'.
     */
    private void appendConnectChar(StringBuilder builder) {
        int len = builder.length();
        if (builder.charAt(len - 1) != '?') {
            builder.append("&");
        }
    }

}
