// Stand-in for the PHA container's manifest cache (obfuscated core.e.d, a() = the instance):
// a(uri) notes a manifest url the app is about to open and returns the key it is kept under.
package com.taobao.pha.core.e;

import android.net.Uri;

import java.util.concurrent.ConcurrentHashMap;

public class d {
    private static final d INSTANCE = new d();
    private final ConcurrentHashMap<Integer, String> manifests = new ConcurrentHashMap<Integer, String>();

    public static d a() {
        return INSTANCE;
    }

    public int a(Uri uri) {
        String url = uri == null ? "" : uri.toString();
        int key = url.hashCode();
        manifests.put(key, url);
        return key;
    }

    public String get(int key) {
        return manifests.get(key);
    }
}
