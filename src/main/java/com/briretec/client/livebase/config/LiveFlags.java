package com.briretec.client.livebase.config;

/**
 * Process-wide switches, read and written directly as static fields.
 */
public class LiveFlags {
    public static boolean debugEnabled = false;
    public static boolean animationEnabled = true;
    public static boolean cacheEnabled = true;
}
