/*
 * Declares an empty TBSpeedXVSLauncher class with no fields or methods.
 */
package com.taobao.android.speed;

public class TBSpeedXVSLauncher {
}
