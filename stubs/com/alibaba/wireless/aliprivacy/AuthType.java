// Stand-in for the privacy-permission SDK's kinds of authorization, each with the Android
// permissions it stands for.
package com.alibaba.wireless.aliprivacy;

import android.Manifest;

public enum AuthType {
    ALBUM(Manifest.permission.READ_EXTERNAL_STORAGE),
    CONTACTS(Manifest.permission.READ_CONTACTS),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    MICROPHONE(Manifest.permission.RECORD_AUDIO),
    CAMERA(Manifest.permission.CAMERA),
    CALENDAR(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
    UNKNOWN();

    final String[] permissions;

    AuthType(String... permissions) {
        this.permissions = permissions;
    }
}
