// Stand-in for the violation monitor's global holder (obfuscated name c): a() is the single
// instance, a(context) keeps the application context the monitor works in.
package com.taobao.monitor.olympic.common;

import android.content.Context;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private Context context;

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context b() {
        return context;
    }
}
