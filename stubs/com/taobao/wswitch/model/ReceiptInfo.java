// Stand-in for the config center's receipt record: group name g, version v, time t, id i and the
// error text e of one applied (or failed) config, as ReceiptUtil stores and reports it.
package com.taobao.wswitch.model;

import java.io.Serializable;

public class ReceiptInfo implements Serializable {
    public String g;
    public Long v;
    public Long t;
    public Long i;
    public String e;

    public ReceiptInfo() {
    }

    public ReceiptInfo(String g, Long v, Long t, Long i, String e) {
        this.g = g;
        this.v = v;
        this.t = t;
        this.i = i;
        this.e = e;
    }
}
