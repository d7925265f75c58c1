/*
 * Holds one mutable setting, handFreeStatus, which starts at 0.
 */
package com.briretec.rtc.engine;

public class AHRtcConfig {
    public int handFreeStatus = 0;
}
