package com.taobao.selvodor.ac;

import android.text.TextUtils;

public class VersionParser {
    public static VersionInfo2 parse(String ver) {
        if (TextUtils.isEmpty(ver)) {
            return null;
        }
        VersionInfo2 versionInfo2 = null;
        String[] as = ver.split("\\.");
        // Only three or four parts are accepted. "1.2" and "1.2.3.4.5" return null, as do null and
        // empty input.
        if (as.length >= 3 && as.length <= 4) {
            versionInfo2 = new VersionInfo2(as[0], as[1], as[2], "0", as[2], as[1]);
            if (as.length == 4) {
                versionInfo2.setBuildNumber(as[3]);
                versionInfo2.setFullVersion(ver);
                versionInfo2.setVersionName(ver.substring(0, ver.lastIndexOf(".")));
            } else {
                versionInfo2.setVersionName(ver);
            }
        }
        return versionInfo2;
    }
}
