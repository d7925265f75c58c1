// Stand-in for the sign-in SDK's scan-to-sign-in response.
package com.ali.user.mobile.scan.model;

public class CommonScanResponse {
    public int code;
    public String message;
}
