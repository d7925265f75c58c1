// Stand-in for the remote native-library loader (callers name its classes by short letters): one library file to download: a = name, b = url, d = md5.
package com.youku.arch.solid.download;

public class e {
    private final String name;
    private final String url;
    private final String md5;

    public e(String name, String url, String md5) {
        this.name = name;
        this.url = url;
        this.md5 = md5;
    }

    public String a() {
        return name;
    }

    public String b() {
        return url;
    }

    public String d() {
        return md5;
    }
}
