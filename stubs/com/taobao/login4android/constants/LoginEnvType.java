// Stand-in for the sign-in SDK's environment setting; the number is the SDK's env type (1: daily).
package com.taobao.login4android.constants;

public enum LoginEnvType {
    DEV(1),
    PRE(2),
    ONLINE(3);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
