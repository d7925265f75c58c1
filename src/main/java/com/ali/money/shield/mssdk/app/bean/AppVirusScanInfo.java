/*
 * Collects what is known about one scanned app in public fields: identity and version, file and
 * signature digests, times, the virus verdict and bookkeeping flags. The three booleans start
 * false, so a fresh instance reads as not a virus until a caller sets them, and toString renders
 * most fields into one debug line.
 */
package com.ali.money.shield.mssdk.app.bean;

import com.android.alibaba.ip.runtime.IpChange;

public class AppVirusScanInfo {
    public static transient IpChange $ipChange;
    public String appName;
    /**
     * checkTime, firstInstallTime and latestUpdateTime are plain longs, and this code fixes no
     * unit for them.
     */
    public long checkTime;
    public String fileMD5String;
    public String fileSHA1String;
    public long fileSize;
    public long firstInstallTime;
    public String genuinePkgName;
    public boolean isCtu = false;
    public boolean isVirus = false;
    public long latestUpdateTime;
    public boolean needUpdate = false;
    public String pkgName;
    public String sigMD5String;
    public String sourceDir;
    public int uid;
    public int verCode;
    public String verName;
    public String virusDesc;
    public int virusLevel;
    public String virusName;
    public int virusType;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppVirusScanInfo{appName='");
        stringBuilder.append(this.appName);
        stringBuilder.append('\'');
        stringBuilder.append(", pkgName='");
        stringBuilder.append(this.pkgName);
        stringBuilder.append('\'');
        stringBuilder.append(", sourceDir='");
        stringBuilder.append(this.sourceDir);
        stringBuilder.append('\'');
        stringBuilder.append(", verCode=");
        stringBuilder.append(this.verCode);
        // verName is appended without quotes, so a null value prints as verName=null.
        stringBuilder.append(",verName=");
        stringBuilder.append(this.verName);
        stringBuilder.append(", firstInstallTime=");
        stringBuilder.append(this.firstInstallTime);
        stringBuilder.append(", latestUpdateTime=");
        stringBuilder.append(this.latestUpdateTime);
        stringBuilder.append(", fileMD5String='");
        stringBuilder.append(this.fileMD5String);
        stringBuilder.append('\'');
        stringBuilder.append(", sigMD5String='");
        stringBuilder.append(this.sigMD5String);
        stringBuilder.append('\'');
        stringBuilder.append(", fileSize='");
        stringBuilder.append(this.fileSize);
        stringBuilder.append('\'');
        stringBuilder.append(", isVirus=");
        stringBuilder.append(this.isVirus);
        stringBuilder.append(", virusType=");
        stringBuilder.append(this.virusType);
        stringBuilder.append(", virusLevel=");
        stringBuilder.append(this.virusLevel);
        stringBuilder.append(", virusName='");
        stringBuilder.append(this.virusName);
        stringBuilder.append('\'');
        stringBuilder.append(", genuinePkgName='");
        stringBuilder.append(this.genuinePkgName);
        stringBuilder.append('\'');
        stringBuilder.append(", virusDesc='");
        stringBuilder.append(this.virusDesc);
        stringBuilder.append('\'');
        stringBuilder.append(", checkTime=");
        stringBuilder.append(this.checkTime);
        stringBuilder.append(", isCtu=");
        stringBuilder.append(this.isCtu);
        stringBuilder.append(", needUpdate=");
        stringBuilder.append(this.needUpdate);
        // A null string field shows as the text null, e.g. virusName='null', because
        // StringBuilder.append writes null that way.
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
