/*
 * Holds one shared ARGB color constant with full opacity.
 */
package com.briretec.consult.utils;

public class ColorUtils {
    public static final int CONSULT_GREEN = 0xFF00BFAF;
}
