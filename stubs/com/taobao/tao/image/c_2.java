// Stand-in for the image strategy library's setup under its obfuscated name (tao.image.c_2,
// a() = the instance): a(application, supplier) keeps the app's supplier; d() tells the strategy
// its config changed (the listeners given are called).
package com.taobao.tao.image;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private Application application;
    private b_2 supplier;
    private final List<Runnable> configListeners = new CopyOnWriteArrayList<Runnable>();

    public static c_2 a() {
        return INSTANCE;
    }

    public static void a(Application application, b_2 supplier) {
        INSTANCE.application = application;
        INSTANCE.supplier = supplier;
    }

    public b_2 getSupplier() {
        return supplier;
    }

    public boolean isSupportWebP() {
        return supplier != null && supplier.isSupportWebP();
    }

    public void addConfigListener(Runnable listener) {
        configListeners.add(listener);
    }

    public void d() {
        for (Runnable listener : configListeners) {
            listener.run();
        }
    }
}
