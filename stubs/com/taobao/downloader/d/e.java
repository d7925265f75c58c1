// Stand-in for the file downloader SDK (com.taobao.downloader): the storage parameters under the name some callers use (g = store path, m = retry count; one attempt is made here).
package com.taobao.downloader.d;

public class e {
    public String g;
    public int m;
}
