/*
 * Device event adding an integer OS version to the common event fields.
 */
package com.alibaba.mobileim.fulllink.events;

public interface IDeviceEvent extends IEvent {
    int getOsVer();
}
