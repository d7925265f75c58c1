// Stand-in for the RTC engine's USB camera event callback (only named in engine signatures; the
// in-process engine has no devices).
package com.alivc.rtc;

public interface AliRtcUsbDeviceEvent {
}
