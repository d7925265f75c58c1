// Stand-in for the APM adapter's switches (obfuscated name c): h = whether the APM's own page
// speed upload is on, k = the page visible algorithm. They are only kept here.
package com.taobao.monitor.adapter.a;

import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

public class c_2 {
    public static boolean h = true;
    public static PageVisibleAlgorithm k = PageVisibleAlgorithm.DEFAULT;
}
