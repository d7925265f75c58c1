// Stand-in for the web offline-package cache's prefetch entry (callers name it b_2): a(names)
// asks for the named page packages ahead of use. No package service is reachable and no packages
// are installed (see WVPackageAppManager), so pages load from the network and nothing is fetched.
package com.taobao.zcache;

import java.util.List;

public class b_2 {
    public static void a(List<String> appNames) {
    }
}
