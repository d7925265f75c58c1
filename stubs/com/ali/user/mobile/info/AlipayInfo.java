// Stand-in for the sign-in SDK's payment-partner device info; no partner SDK is present here.
package com.ali.user.mobile.info;

public class AlipayInfo {
    private static final AlipayInfo INSTANCE = new AlipayInfo();

    public static AlipayInfo getInstance() {
        return INSTANCE;
    }

    public String getApdid() {
        return null;
    }
}
