// Stand-in for the file downloader SDK (com.taobao.downloader): a request under the name some callers use (a = files, b = storage parameters).
package com.taobao.downloader.d;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public List<d> a = new ArrayList<>();
    public e b = new e();
}
