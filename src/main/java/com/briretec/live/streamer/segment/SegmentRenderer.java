/*
 * Blends a downloaded mask image into frames with OpenGL ES. start() creates a BlendFilter and
 * queues SegmentInitTask, which copies the model and license assets when missing and records
 * success in initialized. downloadImage() starts a download whose callback calls setImage(), which
 * loads the bitmap, crops it to the frame aspect, rotates it and hands it to the filter.
 * segmentFrame() then uploads pixelBuffer as the mask texture, draws through the filter and
 * restores the previously bound framebuffer. Progress reaches observers through the shared
 * renderState LiveData.
 */
package com.briretec.live.streamer.segment;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.briretec.client.livebase.chat.LiveMarker;
import com.briretec.live.streamer.segment.filter.BlendFilter;
import com.briretec.live.streamer.segment.filter.TextureFilter;
import com.briretec.live.streamer.segment.ui.CardImageLoader;
import com.briretec.live.streamer.segment.ui.VBImageType;
import com.briretec.live.streamer.segment.util.BitmapUtil;
import com.briretec.live.streamer.segment.util2.AssetCopier;
import com.briretec.live.streamer.segment.util2.AsyncExecutor;
import com.briretec.live.streamer.segment.util2.ImageDownloader;
import com.briretec.live.streamer.segment.util2.ResourcePaths;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.video.framework.component.c.GlUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Display Render
 */
public class SegmentRenderer{

    public static final String TAG = "";

    /**
     * Filter that receives the rotated mask bitmap and draws each frame; created in start() and
     * released and nulled in release().
     */
    private TextureFilter engine;
    /**
     * Passed as the last drawFrame argument; it starts as the shared GlUtils.TEXTURE_MATRIX and is
     * not reassigned in this class.
     */
    private float[] transformMatrix=GlUtils.TEXTURE_MATRIX;//变换 Mat
    /**
     * GL texture id of the mask, with -1 meaning none; loadTexture gets it back for reuse and
     * releaseMask deletes it.
     */
    private int maskHandle=-1;

    private ByteBuffer pixelBuffer;
    private LiveMarker session;
    private long copyTimeMs ;
    private long processTimeMs ;

    /**
     * Path of the current mask image, compared in setImage to detect a change.
     */
    private String imagePath;
    /**
     * Uncropped source image; its cropped and rotated variants live in bitmapCache.
     */
    private Bitmap maskBitmap;
    /**
     * Cropped and rotated mask bitmaps keyed by rotation in degrees; cleared whenever the image
     * path or the frame size changes.
     */
    private HashMap<Integer, Bitmap> bitmapCache;

    /**
     * Size of the last frame given to segmentFrame, used by applyRotation as the crop target; both
     * start at 0.
     */
    private int frameHeight ;
    private int frameWidth ;

    // Rendering context
    private Context context;

    /**
     * Set by the notifiers on the main thread and nulled by destroy().
     */
    MutableLiveData<SegmentRenderState> renderState;
    /**
     * Nulled by destroy(), which turns downloadImage into a no-op.
     */
    ImageDownloader downloader;
    private Object lock;
    /**
     * Written by initSegment on the worker thread and read by segmentFrame on the render thread,
     * hence atomic.
     */
    AtomicBoolean initialized;

    // Process Stage
    private int renderStage;//状态

    /**
     * The filter is built only when absent, so repeated start() calls reuse it, while
     * initialization is queued on every call.
     */
    public void start(){
        if(engine == null) {
            engine = new BlendFilter();
            engine.setTextureTransform(GlUtils.TEXTURE_MATRIX);
        }

        AsyncExecutor.getInstance().execute(new SegmentInitTask(this));
    }

    /**
     * init the segment Resource
     */
    final void initSegment() {
        // Check it has been initialized
        if(initialized.get()){
            // A second start() ends here without copying assets again.
            return;
        }

        String modelPath = ResourcePaths.getVideoSegModelPath();
        String licensePath = ResourcePaths.getLicensePath();

        // Copy Supplier Resources to StoragePath
        boolean modelExists = new File(modelPath).exists();
        boolean licenseExists = new File(licensePath).exists();

        // If either the model or the license file is missing, the whole resource directory is
        // copied from the app assets into the base directory.
        if(!modelExists || !licenseExists){
            String assetFolder = ResourcePaths.getResourceDirName();
            String destFolder = ResourcePaths.getBaseDir();
            try {
                AssetCopier.copyAssets(GlobalConfig.getApplication().getAssets(),assetFolder,destFolder);
            } catch (IOException e) {
                // A copy failure is only logged; the result check below still decides the flag.
                LogFacade.errorWithThrowable(TAG,"SegmentRender -> copy Assets error|", e);
            }
        }

        Integer[] ret = new Integer[1];
        // barrier on the lock
        synchronized(lock) {
        }

        // A result of 0 marks success; any other value leaves initialized false and is logged, so
        // SegmentInitTask posts no notifier.
        if(ret[0] == 0){
            initialized.set(true);
            LogFacade.warn(TAG,"VIRenderer -> initSegment ok!! ! " );
            return;
        }

        initialized.set(false);
        LogFacade.error(TAG,"SegmentRender -> segment initProcess error = "+ ret[0]);
    }

    // 初始化上下文对象
    public SegmentRenderer(LiveMarker session, MutableLiveData<SegmentRenderState> renderState) {
        // Both constructors create a private lock and a false initialized flag; this one builds
        // its own ImageDownloader.
        this.context = GlobalConfig.getApplication();
        this.lock = new Object();
        this.session = session;
        this.renderState = renderState;
        this.downloader = new ImageDownloader();
        this.initialized = new AtomicBoolean(false);
    }

    /**
     * Uses the given downloader and leaves session null.
     */
    public SegmentRenderer(ImageDownloader imageDownloader, MutableLiveData<SegmentRenderState> renderState) {
        this.context = GlobalConfig.getApplication();
        this.lock = new Object();
        this.renderState = renderState;
        this.downloader = imageDownloader;
        this.initialized = new AtomicBoolean(false);
    }

    /**
     * Also stores the result in maskBitmap, so a failed load clears the current mask reference.
     */
    private Bitmap loadBitmap(String imagePath) {
        maskBitmap = CardImageLoader.loadBitmap(context,imagePath);
        return  maskBitmap;
    }

    /**
     * Clears initialized first so segmentFrame returns -1 from then on, drops shared references,
     * recycles the mask bitmap, then takes lock, waiting for any current holder. GL objects are
     * freed separately by release().
     */
    public void destroy() {
        initialized.set(false);

        renderStage = 0;
        pixelBuffer=null;
        session = null;
        downloader = null;
        renderState = null;

        if(bitmapCache != null){
            bitmapCache.clear();
        }
        if(maskBitmap != null){
            maskBitmap.recycle();
        }
        synchronized (lock){
            LogFacade.warn(TAG,"VIRenderer -> segmentDestroy ok!! ! " );
        }
    }
    /**
     * Deletes the mask texture and releases the filter; a later start() builds a new filter.
     */
    public void release() {
        releaseMask();
        if(engine !=null){
            engine.release();
            engine = null;
        }
    }

    /**
     * Resetting to -1 makes a second call delete nothing.
     */
    private void releaseMask() {
        if (maskHandle != -1) {
            GlUtils.deleteTextures(new int[]{maskHandle});
            maskHandle=-1;
        }
    }

    // 分割接口
    public synchronized int segmentFrame(byte[] data, int width, int height, int format, int previewOrientation) {
        // -1 is returned while the model is not loaded or no mask image is set, meaning no texture
        // was drawn.
        if (!initialized.get()) {//Model not load
            return -1;
        }
        if(maskBitmap != null) {

            // A size change invalidates the texture, the buffer and every cached rotation, then
            // rebuilds rotation 0 for the new size. Example: going from 640x480 to 480x640 deletes
            // the texture, allocates 480*640*4 = 1,228,800 bytes and re-crops the mask for
            // 480x640.
            if(frameHeight != height || frameWidth != width){
                releaseMask();
                frameHeight = height;
                frameWidth = width;
                pixelBuffer = ByteBuffer.allocateDirect( width * height << 2);
                bitmapCache.clear();
                applyRotation(0);
            }

            // Covers the case where the size check did not fire but the buffer is null, as after
            // destroy().
            if(pixelBuffer == null){
                pixelBuffer = ByteBuffer.allocateDirect( width * height << 2);
            }
            // Resets position and limit so the upload covers the whole buffer.
            pixelBuffer.clear();
            long start = System.currentTimeMillis();
            // barrier on the lock
            synchronized(lock) {
            }
            copyTimeMs = System.currentTimeMillis() - start;

            if(renderStage == 0){
                renderStage = 1;
            }

            start = System.currentTimeMillis();

            // The previous handle is passed in, -1 after a size change, and the returned id
            // becomes the new handle.
            maskHandle = GlUtils.loadTexture(pixelBuffer,width,height,maskHandle);

            int[] oldFB = new int[1];
            // The caller's framebuffer binding is saved so it can be rebound after drawFrame.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFB, 0);

            // drawFrame returns the id of the texture holding the blended result, which becomes
            // this method's return value.
            int targetIndex = engine.drawFrame(maskHandle,
                    width,
                    height,
                    GlUtils.TEXTURE_MATRIX,
                    transformMatrix);
            processTimeMs = System.currentTimeMillis() - start;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFB[0]);
            //  Render mask on the frame, and return the id of this texture
            return targetIndex;
        }
        return -1;
    }

    /**
     * A changed or empty path drops the cached rotations; an empty path or the NONE card name
     * recycles and clears the mask, so segmentFrame returns -1 until a new image is set.
     */
    public void setImage(String filePath,int rotation ) {


        boolean needUpdate = !filePath.equals(imagePath);

        // Check if need pic or Reload
        if(TextUtils.isEmpty(filePath) || needUpdate) {
            bitmapCache.clear();
            imagePath = filePath;
        }

        if (TextUtils.isEmpty(imagePath) || VBImageType.NONE.getCardName().equals(imagePath)){
            if(maskBitmap != null) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
            return;
        }

        // Load the image segment bitmap and Apply the rotation angle
        Bitmap bitmap = loadBitmap(imagePath);
        if (bitmap != null) {
            LogFacade.warn(TAG," Segment read Bitmap for " +
                    "width : " + bitmap.getWidth() + "| " +
                    "height : " + bitmap.getHeight());
            // Builds or reuses the cropped and rotated copy for this rotation and passes it to the
            // filter.
            applyRotation(rotation);
        } else {
            maskBitmap = null;
        }
    }

    /**
     * Does nothing before start() has created the filter; a mask set earlier reaches the filter
     * through a later applyRotation call.
     */
    public void submitMask(Bitmap rotatedBitmap) {//2.提交进各自的 engine
        if(engine != null) {
            engine.setBitmap(rotatedBitmap);
        }
    }

    /**
     * For 90 or 270 degrees the crop target is frameHeight by frameWidth, so the rotated bitmap
     * matches the frame. Example: a 1280x720 frame at rotation 90 crops to a 720x1280 aspect, then
     * rotation gives a 1280x720 shape. A cache hit skips cropping and rotating.
     */
    public void applyRotation(int totalRotation) {
        if (maskBitmap == null) {
            return;
        }
        Bitmap rotated = bitmapCache.get(totalRotation);
        if (rotated == null) {
            LogFacade.warn(TAG," Segment reset Bitmap with " +
                    "width : " + frameWidth + "| " +
                    "height : " + frameHeight);
            if (totalRotation == 90 || totalRotation == 270){
                rotated = BitmapUtil.cropToAspect(maskBitmap, frameHeight, frameWidth);
            }else{
                rotated = BitmapUtil.cropToAspect(maskBitmap, frameWidth, frameHeight);
            }
            rotated = rotateBitmap(rotated, totalRotation);
            bitmapCache.put(totalRotation, rotated);
        }
        submitMask(rotated);
    }

    /**
     * Takes the no-flip path, which hands rotateAndFlip the negated angle, so 90 here becomes -90.
     */
    public Bitmap rotateBitmap(Bitmap source, int rotation) {
        return rotateBitmapWithFlip(source, rotation, false);
    }

    /**
     * With flip the angle is passed unnegated; the three flag arguments are interpreted by
     * BitmapUtil.
     */
    public Bitmap rotateBitmapWithFlip(Bitmap source, int rotation, boolean needFlip) {
        if(needFlip){
            return BitmapUtil.rotateAndFlip(source, rotation, true, false,true);
        } else {
            return BitmapUtil.rotateAndFlip(source, -rotation , false, false,true);
        }
    }

    /**
     * Returns silently once destroy() has nulled the downloader; otherwise posts a
     * SegmentDownloadTask to the main-thread executor, and that task starts the download.
     */
    public void downloadImage(final String path) {
        // download Image
        if(downloader == null){
            return;
        }
        LogFacade.warn(TAG," download :" + path);
        MainThreadExecutor2.getInstance().post(new SegmentDownloadTask(this,path));
    }

}
