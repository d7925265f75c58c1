/*
 * An empty class with no fields or methods; nothing in it runs.
 */
package com.briretec.rtc.test;

public class VoiceCallTest {
}
