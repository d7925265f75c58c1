/*
 * A web view that forwards page error messages to a registered listener while keeping the parent's
 * own handling. handleMessage checks for message code 402 and calls the listener set through
 * setOnHandlePageMsgListener, if any. It then always passes the message to the parent and returns
 * the parent's result. Only one listener is held: setting another replaces it, and null removes
 * it.
 */
package com.briretec.lights.uc;

import android.content.Context;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

public class LightsCustomWebView extends WVUCWebView {

    public interface PageMsgListener {
        void onHandelError(Message msg);
    }

    private PageMsgListener pageMsgListener;


    public LightsCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LightsCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightsCustomWebView(Context context) {
        super(context);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 402: page error message
        if (msg.what == 402) {
            if (pageMsgListener != null) {
                pageMsgListener.onHandelError(msg);
            }

        }
        return super.handleMessage(msg);
    }

    public void setOnHandlePageMsgListener(PageMsgListener listener) {
        pageMsgListener = listener;
    }
}
