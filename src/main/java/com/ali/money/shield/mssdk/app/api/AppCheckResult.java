/*
 * Holds the outcome of one device risk check: result is RESULT_SUCCESS (0) or one of the negative
 * failure codes, alongside a message, a brief and a detail string; the JS bridge call returns
 * detail.
 */
package com.ali.money.shield.mssdk.app.api;

public class AppCheckResult {
    public static final int VIRUS_RISK_LEVEL_HIGH = 1;
    public static final int VIRUS_RISK_LEVEL_LOW = 2;
    public static final int VIRUS_RISK_LEVEL_WEAK = 3;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_TIMEOUT = -1;
    public static final int RESULT_EXCEPTION = -2;
    public static final int RESULT_NO_NETWORK = -3;
    public int result;
    public String detailMessage;
    public String brief;
    public String detail;

    public AppCheckResult(int result, String msg, String brief, String detail) {
        this.result = result;
        this.detailMessage = msg;
        this.brief = brief;
        this.detail = detail;
    }
}
