// Stand-in for the image loader compat's network callback under its obfuscated name
// (compat.mtop.e): hands the network library's answer on to the image loader's listener, with
// the extras given.
package com.taobao.phenix.compat.mtop;

import anetwork.channel.NetworkListener;

import com.taobao.phenix.loader.network.b_2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class e implements NetworkListener {
    private final b_2.a_2 listener;
    private final Map<String, String> extras;

    public e(b_2.a_2 listener, Map<String, String> extras) {
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        if (listener == null) {
            return;
        }
        if (statusCode >= 200 && statusCode < 300) {
            listener.onFinished(statusCode, body, extras);
        } else {
            listener.onError(new IOException("HTTP " + statusCode));
        }
    }

    @Override
    public void onFailed(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }
}
