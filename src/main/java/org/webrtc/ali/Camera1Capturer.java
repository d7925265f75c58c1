/*
 * Builds Camera1 capture sessions on top of CameraCapturer. The constructor gives the base class a
 * Camera1Enumerator built with the same texture flag. createCameraSession turns the camera name
 * into an index and passes it to Camera1Session.create. When the static $ipChange hook is set, it
 * takes over createCameraSession before any local logic runs. The static ipc$super reaches the
 * inherited CameraCapturer behaviour by routing a method name through the private super$ bridges.
 */
package org.webrtc.ali;

import android.content.Context;
import android.media.MediaRecorder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class Camera1Capturer extends CameraCapturer {

    /**
     * Static and transient, so one hook is shared by every instance and is never serialized. While
     * it is null, each overriding method runs its own body; once set, the call is forwarded to it
     * instead.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Fixed at construction and read on every session creation, so each session of one capturer
     * uses the same capture mode unless a media recorder forces texture capture.
     */
    private final boolean captureToTexture;

    public Camera1Capturer(String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler, boolean captureToTexture) {
        // The enumerator gets the same flag as this capturer, which keeps the formats it reports
        // in line with the mode the sessions are later created in.
        super(cameraName, eventsHandler, new Camera1Enumerator(captureToTexture));
        this.captureToTexture = captureToTexture;
    }

    @Override // org.webrtc.ali.CameraCapturer
    public void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events, Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, MediaRecorder mediaRecorder, String cameraName, int width, int height, int framerate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook receives the method's JVM descriptor and the arguments in declaration order
            // with this first. The ints are boxed, and the early return skips the local session
            // creation entirely.
            ipChange.ipc$dispatch("createCameraSession.(Lorg/webrtc/ali/CameraSession$CreateSessionCallback;Lorg/webrtc/ali/CameraSession$Events;Landroid/content/Context;Lorg/webrtc/ali/SurfaceTextureHelper;Landroid/media/MediaRecorder;Ljava/lang/String;III)V", new Object[]{this, createSessionCallback, events, applicationContext, surfaceTextureHelper, mediaRecorder, cameraName, new Integer(width), new Integer(height), new Integer(framerate)});
            return;
        }
        // Texture capture is forced whenever a MediaRecorder is attached. For example,
        // captureToTexture false with a non-null recorder still passes true, and only false with a
        // null recorder passes false.
        Camera1Session.create(createSessionCallback, events, this.captureToTexture || mediaRecorder != null, applicationContext, surfaceTextureHelper, mediaRecorder, Camera1Enumerator.getCameraIndex(cameraName), width, height, framerate);
    }

    // Hot-patch entry point: calls a superclass method selected by the hash code of its name.
    public static Object ipc$super(Camera1Capturer capturer, String methodName, Object... args) {
        try {
            // Each case compares only the name's hash code, not the name itself. A different name
            // with a colliding hash would run that case's bridge.
            switch (methodName.hashCode()) {
                case -2139264168:
                    // Arguments are cast by position, so a caller must pass them in the listed
                    // order and types or a ClassCastException or ArrayIndexOutOfBoundsException is
                    // thrown.
                    capturer.super$initialize((SurfaceTextureHelper) args[0], (Context) args[1], (VideoCapturer.CapturerObserver) args[2]);
                    return null;
                case -1648991104:
                    // The only case with a result; it boxes the boolean, and every other case
                    // returns null.
                    return new Boolean(capturer.super$isScreencast());
                case -947073615:
                    capturer.super$printStackTrace();
                    return null;
                case -866386195:
                    capturer.super$addMediaRecorderToCamera((MediaRecorder) args[0], (CameraVideoCapturer.MediaRecorderHandler) args[1]);
                    return null;
                case -341433493:
                    capturer.super$stopCapture();
                    return null;
                case -199928904:
                    // Any Number is accepted and narrowed with intValue, so a Long or Double
                    // argument is truncated to int.
                    capturer.super$startCapture(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
                    return null;
                case 453207823:
                    capturer.super$changeCaptureFormat(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
                    return null;
                case 577536806:
                    capturer.super$dispose();
                    return null;
                case 909695483:
                    capturer.super$removeMediaRecorderFromCamera((CameraVideoCapturer.MediaRecorderHandler) args[0]);
                    return null;
                case 1958131688:
                    capturer.super$switchCamera((CameraVideoCapturer.CameraSwitchHandler) args[0]);
                    return null;
                default:
                    // Unknown names fail loudly, with the name and its hash in the message, rather
                    // than being ignored.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "org/webrtc/ali/Camera1Capturer"));
            }
        } catch (Throwable undeclared) {
            // The InstantReloadException thrown above also passes through this catch and is
            // rethrown unchanged.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no cast check happens and the original throwable,
        // checked or not, propagates as is. The RuntimeException return type exists only so
        // callers can write throw before the call.
        throw (T) thrown;
    }

    /**
     * The super$ methods exist because the static ipc$super cannot use super on an instance. Each
     * one simply forwards to the CameraCapturer implementation and bypasses any override in this
     * class.
     */
    private void super$initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, VideoCapturer.CapturerObserver capturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
    }

    private boolean super$isScreencast() {
        return super.isScreencast();
    }

    private void super$printStackTrace() {
        super.printStackTrace();
    }

    private void super$addMediaRecorderToCamera(MediaRecorder mediaRecorder, CameraVideoCapturer.MediaRecorderHandler resultHandler) {
        super.addMediaRecorderToCamera(mediaRecorder, resultHandler);
    }

    private void super$stopCapture() {
        super.stopCapture();
    }

    private void super$startCapture(int width, int height, int framerate) {
        super.startCapture(width, height, framerate);
    }

    private void super$changeCaptureFormat(int width, int height, int framerate) {
        super.changeCaptureFormat(width, height, framerate);
    }

    private void super$dispose() {
        super.dispose();
    }

    private void super$removeMediaRecorderFromCamera(CameraVideoCapturer.MediaRecorderHandler resultHandler) {
        super.removeMediaRecorderFromCamera(resultHandler);
    }

    private void super$switchCamera(CameraVideoCapturer.CameraSwitchHandler switchHandler) {
        super.switchCamera(switchHandler);
    }
}
