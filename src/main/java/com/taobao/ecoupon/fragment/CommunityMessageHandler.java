/*
 * Message interceptor that records web page status in the host's errorCount and never overrides
 * URL loading.
 */
package com.taobao.ecoupon.fragment;

import android.os.Handler;
import android.os.Message;

import com.uc.alijkwebview.taobao.utils.MessageUrlInterceptor;

class CommunityMessageHandler extends MessageUrlInterceptor {
    final CommunityManageFragment host;

    CommunityMessageHandler(CommunityManageFragment host, Handler handler) {
        super(handler);
        this.host = host;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // A 401 moves errorCount from 0 to 1 but leaves any other value, including -1 from a 402,
        // unchanged; other message codes are ignored.
        if (msg.what == 401) {
            if (host.errorCount == 0) {
                host.errorCount = 1;
            }
        } else if (msg.what == 402) {
            host.errorCount = -1;
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }
}
