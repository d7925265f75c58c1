/*
 * Holds one shared constant, a default slide duration of 300.
 */
package com.tmall.wireless.util;

public class TMAnimationUtil {

    public static final int DEFAULT_SLIDE_DURATION = 300;
}
