/*
 * Holds a debug flag fixed as a constant that parses to true.
 */
package com.briretec.video;

public final class VideoConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
