// Stand-in for the older analytics SDK's device identity (obfuscated name a_2): a = device id,
// b = subscriber id, c = the analytics device id (utdid). No phone identifiers are read here, so
// a and b are empty.
package com.taobao.statistic.a;

public class a_2 {
    private final String utdid;

    a_2(String utdid) {
        this.utdid = utdid;
    }

    public String a() {
        return "";
    }

    public String b() {
        return "";
    }

    public String c() {
        return utdid == null ? "" : utdid;
    }
}
