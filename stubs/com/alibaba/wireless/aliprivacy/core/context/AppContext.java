// Stand-in for the privacy-permission SDK's application context holder (set by AuthCore.init).
package com.alibaba.wireless.aliprivacy.core.context;

import android.content.Context;

public class AppContext {
    private static volatile Context context;

    public static void set(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }
}
