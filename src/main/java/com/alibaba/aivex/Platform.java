/*
 * Loads the AivexMagicAR native library once, when the class is first used, and declares the
 * native lifecycle and touch-input entry points. A load failure is logged as a warning rather than
 * thrown. That leaves isPrepared false, so callers can check it before calling the natives.
 */
package com.alibaba.aivex;

import android.content.res.AssetManager;
import android.util.Log;

public class Platform {
    private static boolean isPrepared = false;

    static {
        try {
            System.loadLibrary("AivexMagicAR");
            isPrepared = true;
        } catch (Throwable exp) {
            Log.w("Aivex", exp.getLocalizedMessage());
        }
    }

    public static boolean isPrepared() {
        return isPrepared;
    }

    public static native void create();
    public static native int init(AssetManager asset);
    public static native void resize(int width, int height);
    public static native void exit();
    public static native void pause();
    public static native void resume();
    public static native void update();
    
    public static native void    actionDown(int pointerId, float xPos, float yPos);
    public static native void    actionUp(int pointerId, float xPos, float yPos);
    public static native void    actionPointerDown(int pointerId, float xPos, float yPos);
    public static native void    actionPointerUp(int pointerId, float xPos, float yPos);
    /**
     * Reports all pointers at once as parallel arrays indexed alike, while the other touch calls
     * take a single pointer.
     */
    public static native void    actionMove(int[] pointerId, float[] xPos,float[] yPos);
}
