// Stand-in for the analytics SDK's device record (com.ta.utdid2); see DeviceInfo.
package com.ta.utdid2.device;

public class Device {
    private final String utdid;

    Device(String utdid) {
        this.utdid = utdid;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getDeviceId() {
        return utdid;
    }
}
