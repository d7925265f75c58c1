// Stand-in for the native crash SDK's version record (the version, sub version and build id a
// native crash report is filed under). The native crash SDK itself is not here.
package com.uc.crashsdk.export;

public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildId;
}
