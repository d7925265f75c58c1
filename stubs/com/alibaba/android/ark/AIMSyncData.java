// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public class AIMSyncData {
    public String data;
    public int bizType;
    public int objectType;
}
