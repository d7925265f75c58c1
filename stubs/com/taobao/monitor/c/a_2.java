// Stand-in for the APM SDK's procedure factory (obfuscated name a_2): a() is the shared factory,
// a(name) starts a custom procedure.
package com.taobao.monitor.c;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public e a(String name) {
        return new e(name);
    }
}
