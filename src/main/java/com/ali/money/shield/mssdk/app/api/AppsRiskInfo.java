/*
 * Describes one risky app as a record with public fields, next to a set of short key strings; no
 * code here reads those keys.
 */
package com.ali.money.shield.mssdk.app.api;

import com.android.alibaba.ip.runtime.IpChange;

public class AppsRiskInfo {
    public static transient IpChange $ipChange;
    public static final String APP_NAME = "nm";
    public static final String CTU = "ctu";
    public static final String OFFICIAL_PKG_NAME = "opn";
    public static final String PKG_NAME = "pn";
    public static final String VIRUS_DESC = "vd";
    public static final String VIRUS_DIGEST = "dig";
    public static final String VIRUS_LEVEL = "vl";
    public static final String VIRUS_NAME = "vn";
    public static final String VIRUS_TYPE = "vt";
    public String appName;
    public String genuinePkgName;
    public boolean isCTU;
    public String pkgName;
    public String virusDesc;
    /**
     * Nothing here checks the range of virusLevel or virusType; both start at 0 until assigned.
     */
    public int virusLevel;
    public String virusName;
    public int virusType;

    public AppsRiskInfo() {
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppsRiskInfo{appName='");
        stringBuilder.append(this.appName);
        stringBuilder.append('\'');
        stringBuilder.append(", pkgName='");
        stringBuilder.append(this.pkgName);
        stringBuilder.append('\'');
        stringBuilder.append(", virusName='");
        stringBuilder.append(this.virusName);
        stringBuilder.append('\'');
        stringBuilder.append(", virusType=");
        stringBuilder.append(this.virusType);
        stringBuilder.append(", virusLevel=");
        stringBuilder.append(this.virusLevel);
        stringBuilder.append(", genuinePkgName='");
        stringBuilder.append(this.genuinePkgName);
        stringBuilder.append('\'');
        stringBuilder.append(", virusDesc='");
        stringBuilder.append(this.virusDesc);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
