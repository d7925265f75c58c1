// Stand-in for AndroidVideoCache's proxy cache server (com.danikula.videocache, under the name its callers use; not served by Maven
// Central). No local proxy runs: a(url) answers the cached file's uri when the video is in the cache folder, else the url itself
// (what the library answers while its proxy is down); b(url) tells whether the video is in the cache folder.
package com.danikula.videocache;

import android.net.Uri;

import java.io.File;

public class f {
    private final File cacheRoot;

    public f(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    public String a(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public boolean b(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, Integer.toHexString(url.hashCode()));
    }
}
