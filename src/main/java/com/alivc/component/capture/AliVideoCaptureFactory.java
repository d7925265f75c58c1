/*
 * Chooses between a camera2-based capturer and a camera1-based one (VideoPusher). Both create and
 * isUseCamera2 resolve an application context, then require two checks to pass: isLReleaseOrLater
 * (API level, forced mode, device list) and isHardwareLegacy returning false. The hardware level
 * from the first successful query is cached in a static field and reused by every later call,
 * whatever camera id is passed. setAndroidCameraAPI must run before create for a forced mode to
 * apply.
 */
package com.alivc.component.capture;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import org.webrtc.ali.ContextUtils;
import org.webrtc.utils.AlivcLog;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AliVideoCaptureFactory {
    private static final String TAG = "AliVideoCaptureFactory";
    /**
     * Read only by isLReleaseOrLater; the setter ignores values outside 0 to 2.
     */
    private static int mForceCameraAPI = 0; // 0: auto  1:camera1  2:camera2
    /**
     * -1 means no level has been read yet; any value of 0 or more is a cached hardware level, also
     * printed in create's logs.
     */
    private static int sHARDWARE_LEVEL_LEGACY = -1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AliVideoCapture create(Context context, int cameraId, AliVideoCapture.CameraAPI api) throws Throwable{
        // Use the application context of the given one; if none is given or it yields null, fall
        // back to the context ContextUtils holds.
        Context con = context;
        if(null != con) {
            con = context.getApplicationContext();
        }
        if(null == con){
            con = ContextUtils.getApplicationContext();
            Log.d(TAG, "create context is null, use util save context : " + con);
        }
        // Example: on SDK 28 in auto mode with level FULL this returns a camera2 capturer; the
        // same device reporting level LEGACY gets VideoPusher.
        if ((isLReleaseOrLater() && !isHardwareLegacy(con, cameraId))) {
            AlivcLog.i(TAG, "create using camera2, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT +", INFO_SUPPORTED_HARDWARE_LEVEL:" + sHARDWARE_LEVEL_LEGACY);
            return new AliVideoCaptureCamera2();
        } else {
            AlivcLog.i(TAG, "create using camera 1, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT +", INFO_SUPPORTED_HARDWARE_LEVEL:" + sHARDWARE_LEVEL_LEGACY);
            return new VideoPusher();
        }
    }

    public static void setAndroidCameraAPI(int type) {
        AlivcLog.i(TAG, "csetAndroidCameraAPI:" + type);
        // Any other value leaves the current mode unchanged.
        if (type == 0 || type == 1 || type == 2) {
            mForceCameraAPI = type;
        }
    }

    /**
     * Runs the same decision as create without building a capturer, so callers can learn which
     * path create would take.
     */
    public static boolean isUseCamera2(Context context,int cameraId) throws Throwable {
        Context con = context;
        if(null != con) {
            con = context.getApplicationContext();
        }
        if(null == con){
            con = ContextUtils.getApplicationContext();
            Log.d(TAG, "isUseCamera2 context is null, use util save context : " + con);
        }
        return isLReleaseOrLater() && !isHardwareLegacy(con, cameraId);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isHardwareLegacy(Context context,int camerId) {
        // On a cache hit, a call with a different camera id gets the first camera's answer.
        if(sHARDWARE_LEVEL_LEGACY >= 0){
            return sHARDWARE_LEVEL_LEGACY == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
        // Only ids 0, 1 and 2 are queried; any other id counts as legacy and nothing is cached.
        if (camerId != Camera.CameraInfo.CAMERA_FACING_BACK && camerId != Camera.CameraInfo.CAMERA_FACING_FRONT && camerId!=2) {
            AlivcLog.i(TAG, "isHardwareLegacy error,  camera id: " + camerId);
            return true;
        }
        CameraManager mgr =(CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics characteristics = mgr.getCameraCharacteristics(Integer.toString(camerId));
            // Missing characteristics count as legacy, which steers the caller to camera1.
            if(characteristics == null){
                AlivcLog.i(TAG, "isHardwareLegacy, getCameraCharacteristics return null " +camerId);
                return true;
            }
            Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            // A null level caches nothing and falls through to false, so camera2 is allowed and
            // the next call queries again.
            if(level != null){
                sHARDWARE_LEVEL_LEGACY = level;
                if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return true;
                }
            }

        } catch (CameraAccessException e) {
            // Any failure to read the characteristics counts as legacy, without caching, so a
            // later call retries.
            AlivcLog.i(TAG, "isHardwareLegacy, getCameraCharacteristics " + e.toString());
            return true;
        }  catch (Exception e) {
            AlivcLog.i(TAG, "isHardwareLegacy, getCameraCharacteristics " + e.toString());
            return true;
        }

        return false;
    }

    private static boolean isLReleaseOrLater() throws Throwable {
        AlivcLog.i(TAG, "DEVICE:"+android.os.Build.DEVICE +", MANUFACTURER:" +
                com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMANUFACTURER() +", MODEL:"+com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL());
        // Below Lollipop this returns false even when mode 2 is forced.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        // The forced mode skips the device list below, but callers still apply the hardware-level
        // check.
        if(mForceCameraAPI==1){
            return false;
        }else if(mForceCameraAPI==2){
            return true;
        }

        // Devices matched by DEVICE and model stay on camera1; the first four checks ignore case.
        if("ocean".equalsIgnoreCase(android.os.Build.DEVICE) && "oe106".equalsIgnoreCase(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())){
            return false;
        }
        if("trident".equalsIgnoreCase(android.os.Build.DEVICE) && "de106".equalsIgnoreCase(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())){
            return false;
        }
        if("shark".equalsIgnoreCase(Build.DEVICE) && "skr-a0".equalsIgnoreCase(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())){
            return false;
        }
        if("hnnem-h".equalsIgnoreCase(Build.DEVICE)){
            return false;
        }
        // This pair is compared case-sensitively.
        if ("on7xelte".equals(android.os.Build.DEVICE) &&  "SM-G610F".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())) {
            return false;
        }


        // Uses OR, so a match on either the device or the model alone keeps camera1.
        if ("m2c".equals(android.os.Build.DEVICE) || "M578CA".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())) {
            return false;
        }

        // Camera2 unless the manufacturer matches and the model contains one of four prefixes or
        // equals a listed code; a null model keeps camera2. Example: model "SM-G950F" contains
        // "SM-G950", so the result is false.
        return !"samsung".equalsIgnoreCase(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMANUFACTURER())
                || com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL() == null
                || (!com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL().contains("SM-G930")
                && !com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL().contains("SM-G935")
                && !com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL().contains("SM-G950")
                && !com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL().contains("SM-G955")
                && !"SC-02H".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
                && !"SCV33".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
                && !"SC-02J".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
                && !"SCV36".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
                && !"SM-G892A".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
                && !"SM-G892U".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
                && !"SC-03J".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
                && !"SCV35".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())
        );

    }
}
