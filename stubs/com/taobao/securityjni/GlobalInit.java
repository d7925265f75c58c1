// Stand-in for the security store's global settings: the app key the security calls sign with.
package com.taobao.securityjni;

public class GlobalInit {
    private static volatile String globalAppKey;

    public static void SetGlobalAppKey(String appKey) {
        globalAppKey = appKey;
    }

    public static String GetGlobalAppKey() {
        return globalAppKey;
    }
}
