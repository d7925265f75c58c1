// Stand-in for the security store's lookup key: the index of the entry (and an optional extra).
package com.taobao.securityjni.tools;

public class DataContext {
    public int index;
    public String extData;

    public DataContext(int index, String extData) {
        this.index = index;
        this.extData = extData;
    }
}
