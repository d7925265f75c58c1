/*
 * Process-wide singleton that drives two native libraries: an image AR tracking service, held as a
 * native handle, and an object detector reached through static native calls. Both libraries load
 * once when the class initialises. createARService starts both under serviceLock and
 * destroyARService tears them down; the tracking and result methods reach native code only while
 * the handle is non-zero and state is SERVICE_RUNNING. The on-screen focus region is turned into
 * camera-frame crop coordinates once both setFocusRegion and setWidthHeight have supplied data, in
 * either order, and is then published to Session.
 */
package com.alibaba.ailabs.ar.service;

import android.util.Log;

import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.result.track3d.AIRRecognizeResult;
import com.alibaba.ailabs.ar.result.track3d.Track3DResult;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.taobao.tbarmagic.nativeWrapper.AIRObjectDetector;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.util.ArrayList;

public class ARServiceControl {

    private static final String TAG = ARServiceControl.class.getSimpleName();
    private static ARServiceControl INSTANCE = null;

    /**
     * Stays false if either load throws, so callers can check isLibraryReady before touching any
     * native method.
     */
    private static boolean libraryReady ;
    static {
        // load cpp so
        libraryReady = false;
        try {
            // Loads run in order, so if the first library fails the second is never attempted.
            System.loadLibrary("ImageArSdk1.0");
            System.loadLibrary("AIRObjectDetection");
            libraryReady = true;
        } catch (Throwable er) {
            ArLog.d("jni_onload","load library err:"+er.getMessage());
        }
    }
    public static boolean isLibraryReady(){
        return libraryReady;
    }


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ARServiceControl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ARServiceControl();
        }
        return INSTANCE;
    }

    /**
     * Only drops the reference; it neither stops nor frees the native service or the detector.
     */
    public static synchronized void deleteInstance(){
       INSTANCE = null;
    }

    public enum STATE {
        SERVICE_UNINITIALIZED, SERVICE_RUNNING, SERVICE_PAUSED;
    }

    /**
     * Moves UNINITIALIZED to RUNNING in createARService, then RUNNING to PAUSED to UNINITIALIZED
     * in destroyARService.
     */
    private STATE state = STATE.SERVICE_UNINITIALIZED;
    private final Object serviceLock = new Object();


    private String mParContent = "";
    private String mExternDir = "";

    private boolean isInit = false;
    /**
     * Zero means no native service exists; every native-backed method checks this before passing
     * the handle on.
     */
    private long nativeService = 0;


    private boolean enableDetectRequest = false;
    /**
     * detect requests are suppressed while this is set
     */
    private boolean moveOnScreen = false;


    private boolean isCameraReady = false;
    private boolean isFocusReady = false;
    
    /**
     * These hold screen coordinates until recalculateFocusRegion overwrites them with camera-frame
     * values.
     */
    private int focusX = 0;
    private int focusY = 0;
    private int focusWidth = 0;
    private int focusHeight = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    public int cameraWidth;
    public int cameraHeight;
    
    /**
     * scaleRatio is screen pixels per camera pixel; deflateRatio is 1 or 2 and divides every size
     * and offset sent to native code.
     */
    private float scaleRatio = 1.0f;
    private int deflateRatio = 1;

    /**
     * Only the first call stores the directory; later calls are ignored until destroy clears
     * isInit.
     */
    public synchronized void init(String cacheDirPath) {

        if (!isInit) {
            mExternDir = cacheDirPath;
            isInit = true;
        }
    }


    /**
     * Acts only from UNINITIALIZED, so repeated calls while running do nothing; the native handle
     * is created only if none exists yet.
     */
    public void createARService(float focalLength) {
        synchronized (serviceLock) {

            if (state == STATE.SERVICE_UNINITIALIZED) {

                if (nativeService == 0) {
                    nativeService = createARService(0, focalLength, mParContent, mExternDir);
                    startARService(nativeService);
                    ArLog.d(TAG,"start ImageAR SDK");
                }
                // Detection is disabled before the detector starts.
                AIRObjectDetector.nativeDisableDetection();
                int ret = AIRObjectDetector.nativeAIRStart(mExternDir+ "/cascadeClassConfig.xml");
                ArLog.d(TAG,"start AIR SDK "+ret);
                state = STATE.SERVICE_RUNNING;
            }
        }

    }

    /**
     * state is set to PAUSED before the lock is taken, so the running-only methods stop reaching
     * native code while stopARService is still working.
     */
    public void destroyARService() {
        state = STATE.SERVICE_PAUSED;
        if (nativeService != 0) {
            stopARService(nativeService);
        }
        synchronized (serviceLock) {
            // Teardown happens only if the state is still PAUSED once the lock is held; resetting
            // nativeService to 0 lets a later createARService build a new handle.
            if (state == STATE.SERVICE_PAUSED) {
                state = STATE.SERVICE_UNINITIALIZED;                
                AIRObjectDetector.nativeAIRStop();
                if (nativeService != 0) {
                    deleteARService(nativeService);
                    nativeService = 0;
                }
            }
        }
    }


    /**
     * Returns null until a focus region exists; otherwise it returns only the first detected
     * object. The frame is described as the crop size divided by deflateRatio.
     */
    public DetectedObject detectAirService(byte frameData[]) {
        
        if(focusWidth == 0 || focusHeight == 0)
            return null;

        ArrayList<DetectedObject> tmpOutput = new ArrayList<DetectedObject>();

        AIRObjectDetector.nativeAIRDetect(frameData, focusWidth/deflateRatio, focusHeight/deflateRatio, System.currentTimeMillis(), tmpOutput);
        ArLog.d(TAG,"detectAirService: "+focusWidth+", "+focusHeight);
        if (tmpOutput != null && tmpOutput.size() != 0)
            return tmpOutput.get(0);
        
        return  null;
    }

    /**
     * Sends the recognised result's position to the detector, using the same deflated crop size;
     * the native return code is only logged.
     */
    public void setAIRDetectObject(AIRRecognizeResult ret, byte frameData[]){
        if (ret != null) {
            DetectedObject tmp = new DetectedObject(ret, focusWidth/deflateRatio, focusHeight/deflateRatio);
            int iResult = AIRObjectDetector.nativeAIRSetDetectObjectPosition(tmp, frameData, focusWidth/deflateRatio, focusHeight/deflateRatio);
            ArLog.d(TAG,"setAIRDetectObject: "+iResult+", "+focusWidth+", "+focusHeight);
        }
    }

    private native long createARService(int type, float focalLength, String parContent, String externDir);

    private native int deleteARService(long arservice);

    private native int startARService(long arservice);

    private native int stopARService(long arservice);

    private native int pauseARService(long arservice);

    private native TrackResult[] getArTrackResult(long arservice);

    private native Track3DResult[] get3DTrackResult(long arservice);

    private native AIRRecognizeResult[] getAIRRecognizeResult(long arservice);

    private native byte[] getAIRRecognizeFrame(long arservice);

    private native int clearAIRRecognizeResults(long arservice);

    private native int doTrackFrame(long arservice, long timestamp,boolean enable3DTrack);

    private native int setTrackFrameParam(long arservice, int cropwidth, int cropheight, int startx, int starty);

    private native int addFrame(byte frameData[]);



    public native int setHasCameraData(boolean hasCameraData);

    public native int initCameraBuffer(int mCameraPreviewWidth , int mCameraPreviewHeight);

    
    /**
     * Clears only the init and detect flags; the native service and the detector are left
     * untouched.
     */
    public synchronized void destroy() {

        if (isInit) {
            enableDetectRequest = false;
            isInit = false;
        }
    }


    /**
     * Returns 0 without a native call until the crop is computed and the service exists. Otherwise
     * it passes the full camera size and the crop origin, each divided by deflateRatio; for
     * example, a 1280x720 camera with deflateRatio 2 gives 640x360.
     */
    public int setTrackFrameParam() {
        if (!isFocusReady || nativeService == 0)
            return 0;
        return setTrackFrameParam(nativeService,
                cameraWidth/deflateRatio,
                cameraHeight/deflateRatio,
                focusX/deflateRatio,
                focusY/deflateRatio);
    }



    /**
     * Height comes before width in the parameters. All four focus values must be above zero, so an
     * origin at 0 is rejected; the view size is not checked. Returns true even when the conversion
     * is deferred until the camera size is known.
     */
    public boolean setFocusRegion(int focusX, int focusY, int focusHeight, int focusWidth, int viewWidth, int viewHeight) {
        if (focusX > 0 && focusY > 0 && focusHeight > 0 && focusWidth > 0) {
            ArLog.d(TAG,"setFocusRegion:focusWidth=" + focusHeight + ",focusHeight=" + focusWidth);



            this.focusX = focusX;
            this.focusY = focusY;
            this.focusWidth = focusWidth;
            this.focusHeight = focusHeight;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            recalculateFocusRegion();
            return true;

        }
        return false;
    }

    private void recalculateFocusRegion() {
        // maps the on-screen focus region into camera frame coordinates
    	if(isCameraReady && !isFocusReady){
    		
    		if(focusHeight == 0 || focusWidth == 0){
    			Log.i(TAG, "recalculateFocusRegion: width = 0, height = 0");
    			return;
    		}
    		
    		float relativeVViewHeight = 0;
    		float relativeVViewWidth = 0;
    		
            // Orientation 0 swaps the view's width and height and the focus x and y, so screen
            // focusX ends up on the camera y axis.
            if(Session.getInstance().getOrientation() == 0){
            	relativeVViewHeight = (float)viewWidth;
                relativeVViewWidth = (float)viewHeight;
                
                float scaleX = relativeVViewWidth / cameraWidth;
                float scaleY = relativeVViewHeight / cameraHeight;
                // The larger scale makes the scaled preview cover the whole view, so one axis
                // overflows. For example, with a 2340x1080 view and a 1280x720 camera, scaleX is
                // 1.828 and scaleY is 1.5; visualScale is 1.828 and visualHeight is 1316.
                float visualScale = Math.max(scaleX, scaleY);

                int visualWidth = Math.round(cameraWidth * visualScale);
                int visualHeight = Math.round(cameraHeight * visualScale);

                float saveFocusX = 0;
                float saveFocusY = 0;
                // When width drives the scale the overflow is vertical, so the whole overflow is
                // added to the y offset; in the 2340x1080 example that adds 1316 - 1080 = 236.
                if (visualScale == scaleX ) {
                    saveFocusX = focusY;
                    saveFocusY = focusX + visualHeight - relativeVViewHeight;
                } else {
                    saveFocusX = focusY + visualWidth - relativeVViewWidth;
                    saveFocusY = focusX;
                }
                

                scaleRatio = visualScale;
                focusX = Math.round(saveFocusX);
                focusY = Math.round(saveFocusY);
                
                
            }else{
            	relativeVViewHeight = (float)viewHeight;
                relativeVViewWidth = (float)viewWidth;
    	        
                float scaleX = relativeVViewWidth / cameraWidth;
                float scaleY = relativeVViewHeight / cameraHeight;
                float visualScale = Math.max(scaleX, scaleY);

                int visualWidth = Math.round(cameraWidth * visualScale);
                int visualHeight = Math.round(cameraHeight * visualScale);

                float saveFocusX = 0;
                float saveFocusY = 0;
                // Same choice as the orientation 0 branch, but the view and focus axes are not
                // swapped.
                if (visualScale == scaleX) {
                	saveFocusX = focusX;
                	saveFocusY = focusY + visualHeight - relativeVViewHeight ;
                } else {
                	saveFocusY = focusY;
                	saveFocusX = focusX + visualWidth - relativeVViewWidth;
                }
                

                scaleRatio = visualScale;
                focusX = Math.round(saveFocusX);
                focusY = Math.round(saveFocusY);
                
            }
            
            // Dividing by scaleRatio turns the screen-space offsets and sizes into camera pixels.
            focusX = (int) (focusX / scaleRatio);
            focusY = (int) (focusY / scaleRatio);
            // Division by 32 followed by a shift of 5 rounds down to a multiple of 32; for
            // example, 500 / 1.828 gives 273, which becomes 256.
            focusWidth = ((int) (focusWidth / scaleRatio) / 32) << 5;
            focusHeight = ((int) (focusHeight / scaleRatio)  / 32) << 5;
            
            
            // If either side exceeds 600, all later native sizes are halved; nothing in this class
            // sets deflateRatio back to 1.
            if(focusWidth > 600 || focusHeight > 600){
            	deflateRatio = 2;
            }

            // The crop is published to Session before isFocusReady is set.
            Session.getInstance().setCropData(focusX, focusY, focusWidth, focusHeight, deflateRatio);
            
            isFocusReady = true;
    	}
    }

    public float getScaleRatio(){
    	return scaleRatio;
    }
    
    public float getDeflateRatio(){
    	return deflateRatio;
    }
    

    /**
     * Marks the camera ready and retries the conversion, so this and setFocusRegion may be called
     * in either order.
     */
    public void setWidthHeight(int width, int height) {
        cameraWidth = width;
        cameraHeight = height;
        isCameraReady = true;
        recalculateFocusRegion();
    }

    public int getCameraWidth(){
        return cameraWidth;
    }

    public int getCameraHeight(){
        return cameraHeight;
    }

    public int getFocusHeight(){
        return focusHeight;
    }

    /**
     * Returns -1 when the service is not running, without touching native code.
     */
    public int doTrackingWork(boolean enable3DTrack) {
        if (nativeService != 0 && state == STATE.SERVICE_RUNNING) {
            return doTrackFrame(nativeService, System.currentTimeMillis(),enable3DTrack);
        }
        else
            return -1;

    }

    public TrackResult[] getTrackResult() {
        if (nativeService != 0 && state == STATE.SERVICE_RUNNING) {
            return getArTrackResult(nativeService);
        }
        else
            return null;
    }

    public Track3DResult[] get3DTrackResult(){
        if (nativeService != 0 && state == STATE.SERVICE_RUNNING) {
            return get3DTrackResult(nativeService);
        }
        else
            return null;
    }

    public AIRRecognizeResult[] getAIRRecognizeResult(){
        if (nativeService != 0 && state == STATE.SERVICE_RUNNING) {
            return getAIRRecognizeResult(nativeService);
        }
        else
            return null;
    }

    public byte[] getAIRRecognizeFrame(){
        if (nativeService != 0 && state == STATE.SERVICE_RUNNING) {
            return getAIRRecognizeFrame(nativeService);
        }
        else
            return null;
    }

    /**
     * Returns 1 rather than -1 when the service is not running.
     */
    public int clearAIRRecognizeResults() {
        if (nativeService != 0 && state == STATE.SERVICE_RUNNING) {
            return clearAIRRecognizeResults(nativeService);
        }
        else
            return 1;
    }

    /**
     * Frames are dropped silently unless the service is running.
     */
    public void addCameraFrame(byte frameData[]){
        if (nativeService != 0 && state == STATE.SERVICE_RUNNING) {
            addFrame(frameData);
        }
    }

    /**
     * Always returns true; the stored flag only matters through isEnableDetectRequest.
     */
    public boolean enableDetectRequest(boolean enable) {
        enableDetectRequest = enable;
        return true;
    }

    /**
     * Requests count as enabled only when enabled and no on-screen move is in progress.
     */
    public boolean isEnableDetectRequest() {
        return enableDetectRequest && (moveOnScreen == false);
    }

    /**
     * Passing true suppresses detect requests until it is called again with false.
     */
    public void notifyARServiceMoveOnScreen(boolean moveOut) {
        moveOnScreen = moveOut;
    }
}
