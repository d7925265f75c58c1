// Stand-in for the analytics SDK's device info (com.ta.utdid2): hands on to the utdid of the
// com.ut.device.UTDevice stand-in, the one device id of this installation.
package com.ta.utdid2.device;

import android.content.Context;

public class DeviceInfo {
    public static Device getDevice(Context context) {
        return new Device(com.ut.device.UTDevice.getUtdid(context));
    }
}
