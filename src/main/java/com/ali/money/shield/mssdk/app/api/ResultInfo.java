/*
 * Plain record for a check summary: its five public fields start at false or 0, and the key
 * strings declared beside them are not read here.
 */
package com.ali.money.shield.mssdk.app.api;

public class ResultInfo {
    public static final String APPS = "apps";
    public static final String CLIENT_TYPE = "ctype";
    public static final String CTU = "ctu";
    public static final String EXTENSION = "ext";
    public static final String MESSAGE = "message";
    public static final String MS_INSTALLED = "ms";
    public static final String MS_VERSION = "ver";
    public static final String RESULT = "result";
    public static final String SAFE = "safe";
    public boolean isCTU;
    public boolean isMSInstalled;
    public boolean isSafe;
    public int msVersion;
    public int result;

    public ResultInfo() {
    }
}
