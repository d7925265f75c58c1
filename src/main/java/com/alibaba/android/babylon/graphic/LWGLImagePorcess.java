/*
 * Renders one bitmap through a filter off-screen and reads the result back as a new bitmap, on the
 * thread that set the engine up. The calls go in order: initial fixes the frame size, starts the
 * native engine and the surface context, and records the calling thread's name. setImageSource
 * uploads the bitmap as a texture and attaches the engine to it. setImageFilter detaches the
 * engine and maps a filter loaded from an XML asset into it through the engine token. getBitmap
 * draws one frame and copies the pixels out; destroy releases the texture, engine and surface
 * context.
 */
package com.alibaba.android.babylon.graphic;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;

/**
 * 描 述：<br/>
 * 离屏操作，不显示
 * <p/>
 * ----------------------------------<br/>
 * 使 用：<br/>
 * <p/>
 * LWGLImagePorcess lwglImagePorcess = new LWGLImagePorcess();
 * lwglImagePorcess.initial(640,640);
 * <p/>
 * lwglImagePorcess.setImageSource(BitmapFactory.decodeFile(strImagePath));
 * <p/>
 * lwglImagePorcess.setImageFilter(this,"LW_DeFace.xml");
 * <p/>
 * lwglImagePorcess.getBitmap();
 * <p/>
 */

public class LWGLImagePorcess {
    /**
     * Static hook: when it is non-null, each method hands its signature string and arguments to
     * ipc$dispatch, returns that result and skips its own body.
     */
    public static transient IpChange $ipChange;
    private LWGLEngine mLWGLEngine = new LWGLEngine();
    private LWGLSurfaceContext mLWGLSurfaceContext = new LWGLSurfaceContext();

    private int mInputTexture;
    private int mInputWidth;
    private int mInputHeight;
    /**
     * Name of the thread that called initial; getBitmap compares the current thread's name against
     * it before touching GL.
     */
    private String mThreadOwner;
    private Bitmap mBitmap;

    public int initial(int nWidth, int nHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return
                    ((Number) ipChange.ipc$dispatch("initial.(II)I",
                            new Object[]{this, new Integer(nWidth), new Integer(nHeight)})).intValue();
        } else {
            // This size is later used as the engine input size, the output size and the size of
            // the returned bitmap, whatever the source bitmap's own dimensions are.
            mInputWidth = nWidth;
            mInputHeight = nHeight;
            mLWGLEngine.nativeInitial();
            mLWGLSurfaceContext.initial(nWidth, nHeight);

            mThreadOwner = Thread.currentThread().getName();
        }
        return 0;
    }


    public int destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("destroy.()I", new Object[]{this})).intValue();
        } else {
            // A texture id of 0 means no texture is held, so only a real texture is deleted.
            if (mInputTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{mInputTexture}, 0);
                mInputTexture = 0;
            }
            mLWGLEngine.nativeDestroy();
            mLWGLSurfaceContext.destroy();
        }
        return 0;
    }

    public int setImageSource(android.graphics.Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("setImageSource.(Landroid/graphics/Bitmap;)I", new Object[]{this, bitmap})).intValue();
        } else {
            // Deleting the previous texture first means repeated calls keep at most one input
            // texture alive.
            if (mInputTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{mInputTexture}, 0);
                mInputTexture = 0;
            }
            mInputTexture = LWGLHelper.makeBitmapTexture(bitmap);
            // Input and output both take the size from initial, not the bitmap's size;
            // CENTER_INSIDE scaling then fits the image within that frame.
            mLWGLEngine.setInputSource(mInputTexture, mInputWidth, mInputHeight);
            mLWGLEngine.setOutputSource(mInputWidth, mInputHeight);
            // Vertically flipped rotation is used here, while the on-screen renderer uses plain
            // Rotate0.
            mLWGLEngine.setRotation(LWGLHelper.RotationMode.Rotate0FlipV.getValue());
            mLWGLEngine.setScaleType(LWGLHelper.ScaleType.CENTER_INSIDE.getValue());
            mLWGLEngine.nativeAttach();
        }
        return 0;
    }

    public int setImageFilter(Context context, String filterFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("setImageFilter.(Landroid/content/Context;Ljava/lang/String;)I", new Object[]{this, context, filterFilePath})).intValue();
        } else {
            /**
             * 只使用素材包里的素材
             */
            mLWGLEngine.nativeDetach();
            LWGLFilterObject filterObject = LWGLAssetsUtil.getInstance().loadFilterXML(context, filterFilePath);
            filterObject.nativeMapbuffer(mLWGLEngine.getToken());
        }
        return 0;
    }

    /**
     * @return bitmap
     */
    public Bitmap getBitmap() {
        LWGLHelper.Size size;
        Bitmap bitmap;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("getBitmap.()Landroid/graphics/Bitmap;", new Object[]{this});
        } else {
            // Rendering and pixel read-back must happen on the thread that created the context, so
            // other threads get null and an error log.
            if (!Thread.currentThread().getName().equals(mThreadOwner)) {
                Log.e("LWGLImagePorcess", "getBitmap: This thread does not own the OpenGL context.");
                return null;
            }
            mLWGLEngine.onDrawFrame();
            size = new LWGLHelper.Size(mInputWidth, mInputHeight);
            ByteBuffer bf = mLWGLEngine.renderToByteBuffer(size);
            if (bf != null) {
                // A fresh bitmap is made on each call; at 640x640 ARGB_8888 the buffer must supply
                // 640*640*4 = 1,638,400 bytes for copyPixelsFromBuffer.
                mBitmap = Bitmap.createBitmap(mInputWidth, mInputHeight, Bitmap.Config.ARGB_8888);
                mBitmap.copyPixelsFromBuffer(bf);
                bitmap = mBitmap;
                return bitmap;
            }
        }
        // Reached when the read-back returns no buffer.
        return null;
    }
}
