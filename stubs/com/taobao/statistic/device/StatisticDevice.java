// Stand-in for the older analytics SDK's device record.
package com.taobao.statistic.device;

public class StatisticDevice {
    private final String deviceId;

    StatisticDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
