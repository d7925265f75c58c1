package com.briretec.client.livebase.config;

/**
 * Process-wide switches, read and written directly as static fields.
 */
public class LiveFlags {
    public static boolean debugEnabled = false;
    public static boolean animationEnabled = true;
    public static boolean cacheEnabled = true;
    /** Camera switches of a link-mic guest, kept between openings of the settings panel. */
    public static boolean mirrorEnabled = false;
    public static boolean beautyEnabled = false;
    public static boolean flipEnabled = false;
}
