// Stand-in for the file downloader SDK (com.taobao.downloader): a request under the name some callers use (a = files, b = storage parameters;
// c_2(url) = a request for one url, stored under its file name in the downloader's cache folder).
package com.taobao.downloader.d;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public List<d> a = new ArrayList<>();
    public e b = new e();

    public c_2() {
    }

    public c_2(String url) {
        d task = new d();
        task.a = url;
        task.d = Integer.toHexString(url.hashCode());
        a.add(task);
        b.g = new java.io.File(System.getProperty("java.io.tmpdir"), "downloader").getAbsolutePath();
    }
}
