/*
 * Mutable holder for one integer flag that starts at zero.
 */
package com.briretec.rtc.engine;

public class RtcIntHolder {
    public int handsFreeFlag = 0;
}
