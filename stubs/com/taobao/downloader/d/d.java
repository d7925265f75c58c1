// Stand-in for the file downloader SDK (com.taobao.downloader): one file to fetch under the name some callers use (a = url, c = expected md5, not checked here, d = stored name).
package com.taobao.downloader.d;

public class d {
    public String a;
    public String c;
    public String d;
}
