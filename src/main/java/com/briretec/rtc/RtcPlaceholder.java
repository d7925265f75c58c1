package com.briretec.rtc;

/**
 * Empty placeholder class.
 */
class RtcPlaceholder {
}
