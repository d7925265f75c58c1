/*
 * Holds one log tag constant for the skin package.
 */
package com.tmall.wireless.maintab.skin;

/**
 * @description: Util类
 */
public class InnerUtils {

    public static final String sLogTag = "tm_skin";

}
