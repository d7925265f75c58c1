// Stand-in for the security SDK's hook manager: holds the one hook bridge (see AopBridge).
package com.alibaba.wireless.security.aopsdk;

public class AopManager {
    private static final AopManager INSTANCE = new AopManager();
    private final AopBridge bridge = new AopBridge();

    public static AopManager getInstance() {
        return INSTANCE;
    }

    public AopBridge getBridge() {
        return bridge;
    }
}
