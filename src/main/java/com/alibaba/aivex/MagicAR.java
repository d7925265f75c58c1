/*
 * Static bridge to native entry points for an AR scene. Camera frames and camera, view and
 * projection parameters go in. Scene objects are created, moved, shown or hidden, given video or
 * image content, and deleted by string name. A second group manages speech-bubble overlays and a
 * watermark. The listener is only stored here, and no shown code calls it.
 */
package com.alibaba.aivex;

import android.graphics.Bitmap;

public class MagicAR {
    private static final String TAG = MagicAR.class.getSimpleName();
    /**
     * Static, so one listener is shared by all callers; each setListener call replaces the
     * previous one, and passing null clears it.
     */
    private static MagicAR.Listener listener = null;

    public static void setListener(MagicAR.Listener userlistener) {
        listener = userlistener;
    }

    public static native void cameraData(byte[] cameradata, int width, int height);
    public static native boolean cameraParams(int width, int height, int rotate);
    public static native void viewParams(float k[], float viewM[], float viewport[]);
    public static native void setProjection(float nearPlane, float farPlane, float fov);
    public static native boolean updateObjectTransform(String name, float model[]);
    public static native int updateVideo(String name, int videoId, int resourceId, int type);
    public static native void updateImage(String name, Bitmap image, float width, float height);
    public static native boolean createObject(String name, int type, float width, float height, float length, float depth, String animation);
    public static native boolean setObjectVisible(String name, boolean visible);
    public static native boolean deleteObject(String name);
    public static native void resetScene();
    public static native void lostFocus(int hasFocus);

    // Bubble
    public static native boolean createBubble();
    public static native boolean destroyBubble();
    public static native boolean updateBubbleText(byte[] bytes, int width, int height);
    public static native boolean setBubbleAnchorPos(int id, int pos);
    public static native int getBubbleCount();
    public static native boolean showWaterMask(boolean show);

    /**
     * Declares no methods, so it serves only as the parameter type for setListener.
     */
    public interface Listener {
    }
}
