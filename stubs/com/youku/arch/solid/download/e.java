// Stand-in for the remote native-library loader (callers name its classes by short letters): one library file to download: a = url, b = md5, d = file name.
package com.youku.arch.solid.download;

public class e {
    private final String url;
    private final String md5;
    private final String name;

    public e(String url, String md5, String name) {
        this.url = url;
        this.md5 = md5;
        this.name = name;
    }

    public String a() {
        return url;
    }

    public String b() {
        return md5;
    }

    public String d() {
        return name;
    }
}
