/*
 * Connects Java to a native liveness library. A static block tries to load it, load(Context)
 * retries through LibraryLoader, and static native methods handle setup, per-frame detection,
 * parameters and release. DoDetect sends two ints and two floats in fixed-size arrays, calls
 * DoDetectJni, and on a zero return copies flags, scores, sizes, images and logs by fixed index
 * into a DetectResult. DoDetectContinue does the same for a small recap-only output set. DoDetect
 * reads feedbackValue from the DetectResult and writes it back, so reusing one DetectResult across
 * frames carries that value forward.
 */
package com.alibaba.security.facelivenessjni;

import android.content.Context;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class LivenessJni {
    public static transient IpChange $ipChange;
    /**
     * Size of the boolean output array; DoDetect copies indices 0 to 8, one per flag.
     */
    private static final int BOOLEAN_VALUE_COUNT = 9;
    /**
     * Also the count of keypoint floats DoDetect copies: floats 0 to 35 go to keypoints and 52 to
     * 87 to recapKeypoints, and 52 + 36 ends exactly at FLOAT_VALUE_COUNT 88.
     */
    private static final int CONTINUE_FLOAT_VALUE_COUNT = 36;
    private static final int CONTINUE_IMAGE_OUT_COUNT = 1;
    /**
     * Ints 0 to 5 of the continue call: width, height and four recap parameters.
     */
    private static final int CONTINUE_INT_VALUE_COUNT = 6;
    private static final int FLOAT_VALUE_COUNT = 88;
    /**
     * Image slots 0 to 7 of DoDetect, each read below, some only when non-null.
     */
    private static final int IMAGE_OUT_COUNT = 8;
    /**
     * Added to LOG_OUT_COUNT for the int array, giving 46 slots; DoDetect reads indices up to 45.
     */
    private static final int INT_VALUE_COUNT = 43;
    /**
     * GetVersion returns this Java constant; it is not asked of the native library.
     */
    private static final String LIVENESS_SDK_VERSION = "1.0.0";
    /**
     * The logs array gets one slot more than this, 4 in all: slots 0 to 2 become Strings and slot
     * 3 is Base64-encoded.
     */
    private static final int LOG_OUT_COUNT = 3;
    private static final int LONG_VALUE_COUNT = 1;
    private static final String TAG = "LivenessJni";
    public static final int TRACK_KEYPOINT_NUM = 18;
    /**
     * Set by the static block or load(); once true, load() returns at once without loading again.
     */
    public static boolean isLoaded;

    static {
        isLoaded = false;
        Log.d(TAG, "System.loadLibrary(LivenessModule)");
        try {
            // Loading is tried only when LibraryLoader.isSupported() is true; otherwise isLoaded
            // stays false until load(Context) succeeds.
            if (LibraryLoader.isSupported()) {
                System.loadLibrary("LivenessModule");
                isLoaded = true;
                Log.d(TAG, "System.loadLibrary(LivenessModule) success");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static native int GetCombinedRecapScore(float[] scores);

    public static native int GetRecapPatch(byte[] patch);

    public static native int Init(
            int LogLevel,
            int LogMode,
            int detectType,
            String licenseFile,
            String ALILicenseFile,
            String alipayAppId,
            String alipayPublicKey,
            String alipayRsaPrivateKey);

    public static native boolean IsEnabled();

    public static native int Release();

    public static native int Replay(byte[] frame, byte[] data, int[] intValues, float[] floatValues);

    public static native int Reset();

    public static native int SetParamter(int key, float value);

    public static native int SetRecapResult(
            float[] results, float first, float second, float third, float fourth);

    public static native byte[] getKeyToken(String input);

    public static native byte[] getVersionTag(String input);

    /**
     * Private, reached through ChangeDetectType, which passes the enum's getValue().
     */
    private static native int ChangeDetectTypeJni(int detectType);

    /**
     * Private, reached through DoDetectContinue, which sizes every output array before the call.
     */
    private static native int DoDetectContinueJni(
            byte[] frame,
            float[] floatValues,
            int[] intValues,
            byte[][] images);

    /**
     * Private, reached through DoDetect, which sizes the arrays from the count constants and reads
     * them back by fixed index.
     */
    private static native int DoDetectJni(
            byte[] frame,
            boolean[] boolValues,
            float[] floatValues,
            int[] intValues,
            long[] longValues,
            byte[][] images,
            byte[][] logs);

    /**
     * On x86 the x86 build is tried first; the generic name is tried only if that attempt failed
     * or was skipped, and the result is stored for later calls.
     */
    public static boolean load(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("load.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        if (!isLoaded && LibraryLoader.isX86()) {
            isLoaded = LibraryLoader.get(context).load("LivenessModule_x86");
        }
        if (!isLoaded) {
            isLoaded = LibraryLoader.get(context).load("LivenessModule");
        }
        return isLoaded;
    }

    /**
     * With no dispatch set, a null detectType throws NullPointerException at getValue().
     */
    public static int ChangeDetectType(DetectResult.DetectType detectType) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("ChangeDetectType.(Lcom/alibaba/security/facelivenessjni/a$b;)I", new Object[]{detectType})).intValue() : ChangeDetectTypeJni(detectType.getValue());
    }

    public static int DoDetect(byte[] frame, DetectResult detectResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("DoDetect.([BLcom/alibaba/security/facelivenessjni/a;)I", new Object[]{frame, detectResult})).intValue();
        }
        boolean[] boolValues = new boolean[BOOLEAN_VALUE_COUNT];
        float[] floatValues = new float[FLOAT_VALUE_COUNT];
        // Ints go both ways: slots 0 and 1 carry feedbackValue and inputValue in and come back
        // overwritten with outputs.
        int[] intValues = new int[(INT_VALUE_COUNT + LOG_OUT_COUNT)];
        long[] longValues = new long[LONG_VALUE_COUNT];
        byte[][] images = new byte[IMAGE_OUT_COUNT][];
        // One slot more than LOG_OUT_COUNT, for the extra log that is Base64-encoded below.
        byte[][] logs = new byte[LOG_OUT_COUNT + 1][];
        // feedbackValue holds what the previous successful call wrote from int 38, so a fresh
        // DetectResult sends its initial value.
        intValues[0] = detectResult.feedbackValue;
        intValues[1] = detectResult.inputValue;
        floatValues[0] = detectResult.inputFloat0;
        floatValues[1] = detectResult.inputFloat1;
        Log.d(TAG, "DoDetectJni");
        int result = DoDetectJni(frame, boolValues, floatValues, intValues, longValues, images, logs);
        // A non-zero result leaves detectResult untouched, feedbackValue included, so the next
        // call resends the previous feedback.
        if (result == 0) {
            Log.d(TAG, "DoDetectJni end");
            detectResult.valid = boolValues[0];
            detectResult.faceDetected = boolValues[1];
            detectResult.eyeOpen = boolValues[2];
            detectResult.mouthOpen = boolValues[3];
            detectResult.headPose = boolValues[4];
            detectResult.nodded = boolValues[5];
            detectResult.shaken = boolValues[6];
            detectResult.integrityOk = boolValues[7];
            detectResult.reserved = boolValues[8];
            // The keypoints array must hold at least 36 floats, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(floatValues, 0, detectResult.keypoints, 0, CONTINUE_FLOAT_VALUE_COUNT);
            detectResult.yaw = floatValues[36];
            detectResult.pitch = floatValues[37];
            detectResult.roll = floatValues[38];
            detectResult.motionBlur = floatValues[39];
            detectResult.gaussianBlur = floatValues[40];
            detectResult.brightness = floatValues[41];
            detectResult.integrity = floatValues[42];
            detectResult.eyeOpenScore = floatValues[43];
            detectResult.mouthOpenScore = floatValues[44];
            detectResult.faceScore = floatValues[45];
            detectResult.faceSize = floatValues[46];
            detectResult.quality = floatValues[51];
            detectResult.timestamp = longValues[0];
            detectResult.intOutput0 = intValues[0];
            detectResult.intOutput1 = intValues[1];
            detectResult.intOutput2 = intValues[2];
            detectResult.intOutput3 = intValues[3];
            detectResult.intOutput4 = intValues[4];
            detectResult.intOutput5 = intValues[5];
            detectResult.intOutput6 = intValues[6];
            detectResult.intOutput7 = intValues[7];
            detectResult.intOutput8 = intValues[8];
            detectResult.intOutput9 = intValues[9];
            detectResult.intOutput10 = intValues[10];
            // face rectangle comes as left, top, width, height
            detectResult.faceRect = new Rect(intValues[25], intValues[26], intValues[25] + intValues[27], intValues[26] + intValues[28]);
            detectResult.intOutput11 = intValues[11];
            detectResult.intOutput12 = intValues[12];
            // A recap image brings its size from ints 13 and 14, four parameters from 19 to 22 and
            // 36 floats from index 52; when slot 0 is null those fields keep values from earlier
            // calls.
            if (images[0] != null) {
                detectResult.recapImage = images[0];
                detectResult.recapImageWidth = intValues[13];
                detectResult.recapImageHeight = intValues[14];
                detectResult.recapParam0 = intValues[19];
                detectResult.recapParam1 = intValues[20];
                detectResult.recapParam2 = intValues[21];
                detectResult.recapParam3 = intValues[22];
                System.arraycopy(floatValues, 52, detectResult.recapKeypoints, 0, CONTINUE_FLOAT_VALUE_COUNT);
            }
            // The pair is set only when slots 1 and 2 are both non-null; if only one is present,
            // neither is kept.
            if (!(images[1] == null || images[2] == null)) {
                detectResult.imagePair = new byte[2][];
                detectResult.imagePair[0] = images[1];
                detectResult.imagePair[1] = images[2];
                detectResult.imagePairWidth = intValues[15];
                detectResult.imagePairHeight = intValues[16];
            }
            // Images 3 and 4 both take their width and height from ints 17 and 18.
            if (images[3] != null) {
                detectResult.image3 = images[3];
                detectResult.image3Width = intValues[17];
                detectResult.image3Height = intValues[18];
            }
            if (images[4] != null) {
                detectResult.image4 = images[4];
                detectResult.image4Width = intValues[17];
                detectResult.image4Height = intValues[18];
            }
            if (images[5] != null) {
                detectResult.image5 = images[5];
                detectResult.image5Width = intValues[23];
                detectResult.image5Height = intValues[24];
            }
            // new String(byte[]) decodes with the platform default charset.
            if (logs[0] != null) {
                detectResult.logOutput0 = new String(logs[0]);
            }
            detectResult.intOutput29 = intValues[29];
            detectResult.intOutput30 = intValues[30];
            detectResult.floatOutput47 = floatValues[47];
            detectResult.intOutput31 = intValues[31];
            detectResult.intOutput32 = intValues[32];
            detectResult.floatOutput48 = floatValues[48];
            detectResult.intOutput33 = intValues[33];
            detectResult.intOutput34 = intValues[34];
            detectResult.intOutput35 = intValues[35];
            detectResult.intOutput36 = intValues[36];
            detectResult.intOutput37 = intValues[37];
            // passed back to the native side on the next call
            detectResult.feedbackValue = intValues[38];
            detectResult.intOutput39 = intValues[39];
            detectResult.intOutput40 = intValues[40];
            detectResult.intOutput41 = intValues[41];
            detectResult.intOutput42 = intValues[42];
            // Slots 6 and 7 are copied without null checks, so a null here replaces any image left
            // from an earlier call.
            detectResult.image6 = images[6];
            detectResult.image7 = images[7];
            if (logs[1] != null) {
                detectResult.logOutput1 = new String(logs[1]);
            }
            if (logs[2] != null) {
                detectResult.logOutput2 = new String(logs[2]);
            }
            detectResult.intOutput43 = intValues[43];
            detectResult.intOutput44 = intValues[44];
            detectResult.intOutput45 = intValues[45];
            if (logs[3] != null) {
                // Flag 2 is Base64.NO_WRAP, so the encoded log is a single line with no line
                // breaks.
                detectResult.encodedLog = Base64.encodeToString(logs[3], 2);
            }
            Log.d(TAG, "DoDetect end");
        }
        return result;
    }

    /**
     * Sends only the frame; feedbackValue and the input values are neither sent nor updated.
     */
    public static int DoDetectContinue(byte[] frame, DetectResult detectResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("DoDetectContinue.([BLcom/alibaba/security/facelivenessjni/a;)I", new Object[]{frame, detectResult})).intValue();
        }
        float[] floatValues = new float[CONTINUE_FLOAT_VALUE_COUNT];
        int[] intValues = new int[CONTINUE_INT_VALUE_COUNT];
        byte[][] images = new byte[CONTINUE_IMAGE_OUT_COUNT][];
        Log.d(TAG, "DoDetectContinueJni");
        int result = DoDetectContinueJni(frame, floatValues, intValues, images);
        if (result == 0) {
            Log.d(TAG, "DoDetectContinueJni end");
            // On success, valid tells whether a recap image came back; other fields are replaced
            // only when it did, and a non-zero result leaves valid unchanged.
            if (images[0] != null) {
                detectResult.valid = true;
                detectResult.recapImage = images[0];
                detectResult.recapImageWidth = intValues[0];
                detectResult.recapImageHeight = intValues[1];
                detectResult.recapParam0 = intValues[2];
                detectResult.recapParam1 = intValues[3];
                detectResult.recapParam2 = intValues[4];
                detectResult.recapParam3 = intValues[5];
                System.arraycopy(floatValues, 0, detectResult.recapKeypoints, 0, CONTINUE_FLOAT_VALUE_COUNT);
            } else {
                detectResult.valid = false;
            }
        }
        return result;
    }

    /**
     * With no dispatch set, this always returns LIVENESS_SDK_VERSION and never calls native code.
     */
    public static String GetVersion() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("GetVersion.()Ljava/lang/String;", new Object[0]) : LIVENESS_SDK_VERSION;
    }
}
