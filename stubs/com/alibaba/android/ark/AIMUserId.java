// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public class AIMUserId {
    public String uid;
    public String domain;

    public AIMUserId() {
    }

    public AIMUserId(String uid, String domain) {
        this.uid = uid;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AIMUserId{uid=" + uid + ",domain=" + domain + "}";
    }
}
