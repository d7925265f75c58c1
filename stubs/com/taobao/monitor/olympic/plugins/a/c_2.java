// Stand-in for the violation monitor's subject (obfuscated name c): a() is the single instance,
// a(sender) sets the sender every reported violation goes to.
package com.taobao.monitor.olympic.plugins.a;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private com.taobao.monitor.olympic.c.a_2 sender;

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(com.taobao.monitor.olympic.c.a_2 sender) {
        this.sender = sender;
    }

    public void a(String type, Throwable violation) {
        if (sender != null) {
            sender.a(type, violation);
        }
    }
}
