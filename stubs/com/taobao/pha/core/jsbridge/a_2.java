// Stand-in for the PHA container's JS bridge dispatcher (obfuscated core.jsbridge.a_2): a call
// "module.method" (or "module" with a method param) goes to the handler the app's provider gives for
// the module; a_3 is told the result (a) or the error (b).
package com.taobao.pha.core.jsbridge;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.n;

public class a_2 {

    /** Told a call's result (a) or its error message (b). */
    public interface a_3 {
        void a(Object result);

        void b(Object error);
    }

    public static void a(Context context, String call, JSONObject params, a_3 callback) {
        String module = call;
        String method = params == null ? null : params.getString("method");
        int dot = call == null ? -1 : call.indexOf('.');
        if (dot > 0) {
            module = call.substring(0, dot);
            method = call.substring(dot + 1);
        }
        com.taobao.pha.core.g.a_2 handler = null;
        if (module != null && n.config() != null && n.config().pluginProvider != null) {
            handler = n.config().pluginProvider.a(module);
        }
        if (handler == null) {
            callback.b("no handler for " + call);
            return;
        }
        handler.a(context, method, params, callback);
    }
}
